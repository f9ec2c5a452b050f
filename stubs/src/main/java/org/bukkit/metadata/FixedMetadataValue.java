// Stand-in for Bukkit's FixedMetadataValue: a value that a plugin sets on an entity.
package org.bukkit.metadata;

import org.bukkit.plugin.java.JavaPlugin;

public class FixedMetadataValue {
    public final Object value;

    /**
     * Owner ignored, unlike Bukkit.
     */
    public FixedMetadataValue(JavaPlugin owner, Object value) {
        this.value = value;
    }
}
