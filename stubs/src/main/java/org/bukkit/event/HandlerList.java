// Stand-in for Bukkit's HandlerList; the stand-in PluginManager finds handlers itself.
package org.bukkit.event;

public class HandlerList {
}
