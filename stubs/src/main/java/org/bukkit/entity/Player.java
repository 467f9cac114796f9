// Stand-in for Bukkit's Player: keeps and prints what it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.inventory.PlayerInventory;

public class Player {

    private final String name;
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean onGround;
    public final List<String> messages = new ArrayList<>();
    public final List<String> titles = new ArrayList<>();

    public Player(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** As in offline mode, the UUID follows from the name. */
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes());
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean isOnGround() {
        return onGround;
    }

    public void setOnGround(boolean onGround) {
        this.onGround = onGround;
    }

    public void sendMessage(String message) {
        messages.add(message);
        System.out.println("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        titles.add(title + " " + subtitle);
        System.out.println("[" + name + " title] " + title + " " + subtitle);
    }

    /**
     * Empty here, while Bukkit closes the player's open inventory; updateInventory below likewise
     * sends nothing.
     */
    public void closeInventory() {
    }

    public void updateInventory() {
    }
}
