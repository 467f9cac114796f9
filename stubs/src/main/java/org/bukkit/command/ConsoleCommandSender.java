// Stand-in for Bukkit's console, the sender of commands that the server runs itself.
package org.bukkit.command;

public class ConsoleCommandSender {
}
