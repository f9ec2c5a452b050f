/*
 * Disables the plugin if either the PlayerPoints hook or the Vault hook reports that it is not
 * initialized.
 */
package wtf.n1zamu.nbossfight.util;

import java.util.Arrays;

import org.bukkit.Bukkit;

import wtf.n1zamu.nbossfight.NBossfight;
import wtf.n1zamu.nbossfight.hook.IHook;
import wtf.n1zamu.nbossfight.hook.impl.PlayerPointsHook;
import wtf.n1zamu.nbossfight.hook.impl.VaultHook;

public class HookUtil {
    public void setupHooks() {
        Arrays.<IHook>asList(new PlayerPointsHook(), new VaultHook()).forEach(iHook -> {
            // Both hooks are checked, because the loop does not stop after a failure.
            if (!iHook.initialized()) {
                Bukkit.getPluginManager().disablePlugin(NBossfight.getInstance());
            }
        });
    }
}
