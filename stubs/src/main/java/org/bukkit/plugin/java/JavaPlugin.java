// Stand-in for Bukkit's JavaPlugin: a loaded plugin's name, data folder, config.yml, logger and commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

public class JavaPlugin {
    public String name;
    public File dataFolder;
    private FileConfiguration config;
    private Logger logger;

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        // Gives null when no plugin matches; Bukkit throws instead.
        return type.cast(Bukkit.getServer().plugins.values().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        if (logger == null) {
            logger = getServer().logger("[" + name + "] ");
        }
        return logger;
    }

    public PluginCommand getCommand(String name) {
        return getServer().commands.get(name.toLowerCase());
    }

    public void saveDefaultConfig() {
        File file = new File(dataFolder, "config.yml");
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                Files.copy(getClass().getClassLoader().getResourceAsStream("config.yml"), file.toPath());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public FileConfiguration getConfig() {
        if (config == null) {
            reloadConfig();
        }
        return config;
    }

    public void reloadConfig() {
        // Reads only the file, without the jar's config.yml as defaults, which Bukkit adds.
        config = new FileConfiguration(new File(dataFolder, "config.yml"));
    }
}
