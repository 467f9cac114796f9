// Stand-in for Bukkit's Material: a few of its constants.
package org.bukkit;

public enum Material {
    AIR, STONE, IRON_BLOCK, SHEARS;

    public short getMaxDurability() {
        return (short) (this == SHEARS ? 238 : 0);
    }
}
