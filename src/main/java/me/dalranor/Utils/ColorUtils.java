/*
 * Turns config text into chat colours with BungeeCord's ChatColor, handling hex colours as well as
 * the classic &-codes.
 */
package me.dalranor.Utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;

public class ColorUtils {
    private static final Pattern HEX_PATTERN = Pattern.compile("&#([A-Fa-f0-9]{6})");

    // &#rrggbb becomes a hex colour, then &-codes become colours
    public static String hex(String message) {
        Matcher matcher = HEX_PATTERN.matcher(message);
        StringBuilder buffer = new StringBuilder();
        while (matcher.find()) {
            // Each match is swapped for the § codes of that colour. For example, &#ff0000 becomes
            // ChatColor.of("#ff0000").
            matcher.appendReplacement(buffer, ChatColor.of("#" + matcher.group(1)).toString());
        }
        matcher.appendTail(buffer);
        // This pass runs after the hex pass, so the &-codes left in the text, such as &a, become §
        // codes.
        return ChatColor.translateAlternateColorCodes('&', buffer.toString());
    }
}
