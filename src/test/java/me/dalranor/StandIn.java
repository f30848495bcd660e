package me.dalranor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

import me.dalranor.Main.NoOneRodsMain;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import standin.Main;

// Starts the stand-in server with the plugin from the class path, in a fresh plugins/ folder, and types lines into it.
public class StandIn {
    /**
     * Relative to the working directory.
     */
    public static final File DATA = new File("plugins/NoOneRods");
    public static String startLog;

    // config, when given, is the user's config.yml, there before the first start; an update server answers version 9.9
    public static void start(String config) throws Exception {
        // Deleted first so each start begins with no data; the user config is written after.
        delete(new File("plugins"));
        if (config != null) write("config.yml", config);
        // Port 0 takes a free port; getAddress gives the one chosen.
        HttpServer updates = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        updates.createContext("/", exchange -> {
            // Length 3 is the byte count of "9.9".
            exchange.sendResponseHeaders(200, 3);
            exchange.getResponseBody().write("9.9".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        updates.start();
        System.setProperty("noonefishing.updateurl", "http://127.0.0.1:" + updates.getAddress().getPort() + "/?resource=");
        // Kept for tests that check what the start logged.
        startLog = capture(() -> Main.start(List.of()));
        // the update check answers off the server's thread; its log line should not fall into a later capture
        for (int i = 0; i < 100 && !NoOneRodsMain.newUpdate; i++) {
            // At most 100 × 50 ms = 5 s; no answer in that time is not an error here.
            Thread.sleep(50);
        }
    }

    public static String run(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                Main.handle(line);
            }
        });
    }

    public static String capture(Action action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // While swapped, output from any thread lands in this capture.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } catch (Exception e) {
            // Checked exceptions are wrapped so callers need no throws clause.
            throw new IllegalStateException(e);
        } finally {
            // Restored even on failure, so later output reaches the console.
            System.setOut(console);
        }
        // Echoed so the captured text still shows in the test log.
        console.print(out.toString(StandardCharsets.UTF_8));
        return out.toString(StandardCharsets.UTF_8);
    }

    public static Player steve() {
        // Null when no player named Steve is online.
        return Bukkit.getPlayer("Steve");
    }

    // Steve holds the rod alone, then the lines are typed
    public static String with(String rod, String... lines) {
        // Cleared so the given rod lands in slot 0, which "hold 0" selects.
        steve().getInventory().clear();
        run("nrgive Steve " + rod, "hold 0");
        return run(lines);
    }

    // a rod file copied from a default one, each pair of strings replaced
    public static void copyRod(String from, String to, String... replacements) throws IOException {
        String text = Files.readString(new File(DATA, "rods/" + from).toPath());
        // Strings come in pairs; an odd count throws ArrayIndexOutOfBoundsException, and a search
        // text not found changes nothing.
        for (int i = 0; i < replacements.length; i += 2) {
            text = text.replace(replacements[i], replacements[i + 1]);
        }
        write("rods/" + to, text);
    }

    public static void write(String path, String text) throws IOException {
        File file = new File(DATA, path);
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    // the slot of the first line in a printed inventory that holds the text
    public static int slotOf(String printed, String text) {
        for (String line : printed.split("\n")) {
            // Only lines like "  4: ..." count, so a title holding the text is skipped; "  4:
            // FISHING_ROD x1" gives 4.
            if (line.contains(text) && line.matches(" +\\d+: .*")) return Integer.parseInt(line.trim().split(":")[0]);
        }
        throw new AssertionError(text + " not in " + printed);
    }

    private static void delete(File file) {
        // Null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /**
     * Unlike Runnable, it may throw checked exceptions.
     */
    public interface Action {
        void run() throws Exception;
    }
}
