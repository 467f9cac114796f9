/*
 * A custom Bukkit event carrying a player and an int amount of money; the tests expect exactly one
 * after each successful crack, holding the amount paid. getHandlers and getHandlerList return the
 * same static list, as Bukkit requires of event classes.
 */
package be.quaritec.atmkraak.Events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class PlayerKraaktEvent extends Event {

    private static final HandlerList handlers = new HandlerList();
    private final Player player;
    private final int geld;

    public PlayerKraaktEvent(Player player, int geld) {
        this.player = player;
        this.geld = geld;
    }

    public Player getPlayer() {
        return player;
    }

    public int getGeld() {
        return geld;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }
}
