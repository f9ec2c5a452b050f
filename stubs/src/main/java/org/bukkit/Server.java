// Stand-in for the Minecraft server: loads the plugin from plugin.yml, runs ticks, events, commands and services.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import net.milkbowl.vault.economy.Economy;
import org.black_ixx.playerpoints.PlayerPoints;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final File folder;
    public final List<String> out = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final List<Listener> listeners = new ArrayList<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long tick;
    final Logger logger = logger("");

    public Server(File folder) throws ReflectiveOperationException {
        this.folder = folder;
        Bukkit.server = this;
        services.put(Economy.class, new Economy());
        enable(new JavaPlugin(), "Vault");
        enable(new PlayerPoints(), "PlayerPoints");
        Map<String, Object> description = new Yaml().load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
        ((Map<String, ?>) description.get("commands")).keySet()
                .forEach(name -> commands.put(name.toLowerCase(), new PluginCommand(name)));
        enable((JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance(),
                (String) description.get("name"));
    }

    private void enable(JavaPlugin plugin, String name) {
        plugin.name = name;
        plugin.dataFolder = new File(folder, "plugins/" + name);
        plugins.put(name, plugin);
        plugin.onEnable();
    }

    public void stop() {
        new ArrayList<>(plugins.values()).forEach(this::disablePlugin);
    }

    public void print(String line) {
        System.out.println(line);
        out.add(line);
    }

    public Logger logger(String prefix) {
        return new Logger(null, null) {
            @Override
            public void log(LogRecord record) {
                print("[" + record.getLevel() + "] " + prefix + record.getMessage());
            }
        };
    }

    public Server getPluginManager() {
        return this;
    }

    public Server getScheduler() {
        return this;
    }

    public Server getServicesManager() {
        return this;
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name);
    }

    /**
     * Only calls onDisable; Bukkit also cancels the plugin's tasks and unregisters its listeners,
     * which stay active here.
     */
    public void disablePlugin(JavaPlugin plugin) {
        if (plugins.values().remove(plugin)) {
            plugin.onDisable();
        }
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> type) {
        return services.containsKey(type) ? new RegisteredServiceProvider<>(type.cast(services.get(type))) : null;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    /**
     * Priority and ignoreCancelled are ignored, and a handler's exception stops dispatch and is
     * rethrown, where Bukkit logs it and calls the remaining handlers.
     */
    public void callEvent(Object event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listener, event);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, tick + Math.max(1, delay), period);
        tasks.add(scheduled);
        return scheduled;
    }

    /**
     * Returns the task list's size, which can repeat once tasks finish; Bukkit returns a unique
     * task id.
     */
    public int scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
        runTaskTimer(plugin, task, delay, 0);
        return tasks.size();
    }

    public void run(long ticks) {
        for (long end = tick + ticks; tick < end; ) {
            tick++;
            for (BukkitTask task : new ArrayList<>(tasks)) {
                if (!task.cancelled && task.next == tick) {
                    task.next += task.period;
                    task.cancelled = task.period == 0;
                    task.task.run();
                }
            }
            tasks.removeIf(task -> task.cancelled);
        }
    }

    public World getWorld(String name) {
        return worlds.computeIfAbsent(name, World::new);
    }

    public Player addPlayer(String name) {
        Player player = new Player(name, new Location(getWorld("world"), 0, 64, 0));
        entities.add(player);
        return player;
    }

    public Entity getEntity(String name) {
        return entities.stream().filter(entity -> entity.getName().equals(name)).findFirst().orElse(null);
    }

    public Player getPlayerExact(String name) {
        Entity entity = getEntity(name);
        return entity instanceof Player ? (Player) entity : null;
    }

    public Collection<Player> getOnlinePlayers() {
        return entities.stream().filter(entity -> entity instanceof Player).map(entity -> (Player) entity)
                .collect(Collectors.toList());
    }

    public List<String> dispatch(CommandSender sender, String line) {
        String[] words = line.substring(1).split(" ", -1);
        PluginCommand command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (line.endsWith(" ")) {
            return command.tabCompleter == null ? null : command.tabCompleter.onTabComplete(sender, command, words[0], args);
        } else {
            // The executor's boolean result is ignored; Bukkit sends the command's usage message
            // when it is false.
            command.executor.onCommand(sender, command, words[0], args);
        }
        return null;
    }

    public void hit(Entity damager, LivingEntity target, double damage) {
        // Damage is applied whatever listeners did to the event; in Bukkit, cancelling it prevents
        // the damage.
        callEvent(new EntityDamageByEntityEvent(damager, target, damage));
        target.setHealth(Math.max(0, target.getHealth() - damage));
        print(damager.getName() + " hits " + target.getName() + " for " + damage + ", health " + target.getHealth());
        // Players get no death event here; Bukkit fires a PlayerDeathEvent for them.
        if (target.getHealth() == 0 && !(target instanceof Player)) {
            callEvent(new EntityDeathEvent(target));
            target.remove();
        }
    }
}
