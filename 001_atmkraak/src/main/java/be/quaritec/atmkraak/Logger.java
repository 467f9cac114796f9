/*
 * Converts ampersand-prefixed colour codes in chat text into Minecraft formatting codes.
 */
package be.quaritec.atmkraak;

import net.md_5.bungee.api.ChatColor;

public class Logger {

    public static String color(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }
}
