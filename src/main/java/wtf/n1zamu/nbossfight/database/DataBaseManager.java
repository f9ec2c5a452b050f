/*
 * Keeps a list of item types and amounts in a SQLite file, loot.db, in the plugin's data folder.
 * The constructor creates the folder and the items table, saveItems replaces all rows with the
 * given stacks, and getBossfightItems reads them back as BossfightItem objects. Each method opens
 * its own connection and logs SQL errors as warnings instead of throwing.
 */
package wtf.n1zamu.nbossfight.database;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.bossfight.dto.BossfightItem;

public class DataBaseManager {
    private final NBossfight plugin;
    private final String url;

    public DataBaseManager(NBossfight plugin) {
        this.plugin = plugin;
        plugin.getDataFolder().mkdirs();
        this.url = "jdbc:sqlite:" + new File(plugin.getDataFolder(), "loot.db").getPath();
        try (Connection connection = DriverManager.getConnection(url)) {
            connection.createStatement().execute("CREATE TABLE IF NOT EXISTS items (material TEXT NOT NULL, amount INTEGER NOT NULL)");
        } catch (SQLException e) {
            plugin.getLogger().warning("[NBossfight] Не удалось открыть базу данных: " + e.getMessage());
        }
    }

    public void saveItems(ItemStack[] contents) {
        try (Connection connection = DriverManager.getConnection(url)) {
            // With autocommit off, the delete and the inserts form one transaction; if a statement
            // throws, the connection closes uncommitted and SQLite rolls it back, so the old rows
            // survive.
            connection.setAutoCommit(false);
            connection.createStatement().execute("DELETE FROM items");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO items (material, amount) VALUES (?, ?)");
            // Only type and amount are stored, so any other item data is lost; null entries are
            // skipped.
            for (ItemStack item : contents) {
                if (item == null) continue;
                insert.setString(1, item.getType().name());
                insert.setInt(2, item.getAmount());
                insert.executeUpdate();
            }
            connection.commit();
        } catch (SQLException e) {
            plugin.getLogger().warning("[NBossfight] Не удалось сохранить награды: " + e.getMessage());
        }
    }

    public List<BossfightItem> getBossfightItems() {
        List<BossfightItem> items = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(url);
             ResultSet result = connection.createStatement().executeQuery("SELECT material, amount FROM items ORDER BY rowid")) {
            while (result.next()) {
                items.add(new BossfightItem(result.getString("material"), result.getInt("amount")));
            }
        } catch (SQLException e) {
            plugin.getLogger().warning("[NBossfight] Не удалось загрузить награды: " + e.getMessage());
        }
        // After an error the list holds only the rows read before it, possibly none.
        return items;
    }
}
