// Stand-in for Bukkit's Block: a type at a location.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;

public record Block(Material type, Location location) {

    public Material getType() {
        return type;
    }

    public Location getLocation() {
        return location;
    }
}
