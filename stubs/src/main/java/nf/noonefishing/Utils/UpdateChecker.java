// Stand-in for NoOneFishing's UpdateChecker: asks Spigot's update API (or the address in the system property
// noonefishing.updateurl) for a resource's newest version, off the server's thread.
package nf.noonefishing.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import org.bukkit.plugin.java.JavaPlugin;

public class UpdateChecker {
    private final JavaPlugin plugin;
    private final int resourceId;

    public UpdateChecker(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    public void getVersion(Consumer<String> consumer) {
        String address = System.getProperty("noonefishing.updateurl", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
        new Thread(() -> {
            try (InputStream in = new URL(address).openStream()) {
                consumer.accept(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (IOException e) {
                plugin.getLogger().info("Cannot look for updates: " + e);
            }
        }).start();
    }
}
