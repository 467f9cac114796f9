// Stand-in for Bukkit's PlayerInventory: the main hand alone.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {

    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item;
    }

    public void removeItem(ItemStack... items) {
        for (ItemStack item : items) {
            // Main hand, identity only; Bukkit removes similar items anywhere.
            if (item == mainHand) {
                mainHand = new ItemStack(Material.AIR);
            }
        }
    }
}
