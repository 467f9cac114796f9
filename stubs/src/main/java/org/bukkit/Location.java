// Stand-in for Bukkit's Location: a block position, equal by its coordinates.
package org.bukkit;

public record Location(double x, double y, double z) {
}
