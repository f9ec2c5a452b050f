// Stand-in server's console: starts the server in this folder, loads the plugin and reads commands until "stop".
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

public class Console {
    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        Server server = new Server(new File("."));
        CommandSender console = new CommandSender();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop"); ) {
            String[] words = line.split(" +");
            try {
                switch (words[0]) {
                    case "player": server.addPlayer(words[1]); break;
                    case "op": server.getPlayerExact(words[1]).op = true; break;
                    case "armor": server.getPlayerExact(words[1]).wear(words[2]); break;
                    case "wait": server.run(Long.parseLong(words[1]) * 20); break;
                    case "hit": server.hit(server.getEntity(words[1]), (LivingEntity) server.getEntity(words[2]),
                            Double.parseDouble(words[3])); break;
                    case "tab": server.print(String.valueOf(server.dispatch(server.getPlayerExact(words[1]),
                            line.substring(line.indexOf('/')) + " "))); break;
                    case "put": server.getPlayerExact(words[1]).openInventory
                            .addItem(new ItemStack(Material.valueOf(words[2]), Integer.parseInt(words[3]))); break;
                    case "close": server.getPlayerExact(words[1]).closeInventory(); break;
                    case "": break;
                    default: server.dispatch(words[0].equals("console") ? console : server.getPlayerExact(words[0]),
                            line.substring(line.indexOf('/')));
                }
            } catch (RuntimeException e) {
                server.print("error: " + e);
            }
        }
        server.stop();
    }
}
