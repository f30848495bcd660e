/*
 * Reads messages from the plugin's config and colours them with ColorUtils.hex. It can return one
 * string, each line of a list, or a string placed behind the msg.prefix value.
 */
package me.dalranor.Utils;

import java.util.ArrayList;
import java.util.List;

import me.dalranor.Main.NoOneRodsMain;

public class SendMessageUtils {

    public static String gcString(String path) {
        return ColorUtils.hex(NoOneRodsMain.instance.getConfig().getString(path));
    }

    public static List<String> gcStringList(String path) {
        List<String> list = new ArrayList<>();
        for (String line : NoOneRodsMain.instance.getConfig().getStringList(path)) {
            list.add(ColorUtils.hex(line));
        }
        return list;
    }

    public static String gcStringWithPrefix(String path) {
        // The prefix and the message are joined before colouring, so a colour code left open in
        // the prefix also tints the message.
        return ColorUtils.hex(NoOneRodsMain.instance.getConfig().getString("msg.prefix") + NoOneRodsMain.instance.getConfig().getString(path));
    }
}
