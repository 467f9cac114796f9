/*
 * Lets a player crack a configured ATM block by right-clicking it in the main hand with a named
 * tool of the configured material. Before starting, it checks that the block is not already being
 * cracked, that the cooldown has passed, that no crack is running and that the player stands on
 * the ground. A start records the player in the static cooldowns, kraken and optional freeze maps
 * and the block in Main.locabezig, then starts a CountDownTask every 2 ticks and damages the tool.
 * The move handler blocks walking while the freeze time lies ahead.
 */
package be.quaritec.atmkraak.Listener;

import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Logger;
import be.quaritec.atmkraak.Main;
import be.quaritec.atmkraak.Utils.CountDownTask;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class ATMKraak implements Listener {

    File file = new File ("plugins//ATMKraak//data.yml");
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Epoch milliseconds from which each player may crack again; entries are never removed, so an
     * old one simply fails the time comparison.
     */
    public static Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Epoch milliseconds until which each player's movement is cancelled.
     */
    public static Map<UUID, Long> freeze = new HashMap<>();
    /**
     * Players with a running countdown; added here and removed by CountDownTask when it ends.
     */
    public static ArrayList<UUID> kraken = new ArrayList<>();

    @EventHandler
    public void onKraak(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        // These guards let the name comparison below dereference the held item's display name.
        if (p.getInventory().getItemInMainHand() == null) { return; }
        if (p.getInventory().getItemInMainHand().getItemMeta() == null) { return; }
        if (p.getInventory().getItemInMainHand().getItemMeta().getDisplayName() == null) { return; }
        // Only the main-hand event is handled, since the interaction also fires for the off hand.
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK  && e.getHand().equals(EquipmentSlot.HAND)) {
            // A block already being cracked, by this or any player, cannot be started on again.
            if (Main.locabezig.contains(e.getClickedBlock().getLocation())) { return; }
            // Config values must be exact Material constant names, as Material.valueOf throws on
            // any other string.
            Material ATM = Material.valueOf(Config.getCustomConfig1().getString("Settings.ATM"));
            Material KraakTool = Material.valueOf(Config.getCustomConfig1().getString("Settings.KraakTool.Material"));
            String KraakToolNaam = Config.getCustomConfig1().getString("Settings.KraakTool.Naam");
            // Color codes are stripped from both names, so only the visible text of the held item
            // must match.
            if (!ChatColor.stripColor(KraakToolNaam).equals(ChatColor.stripColor(p.getInventory().getItemInMainHand().getItemMeta().getDisplayName()))) { return; }
            int timecooldown = Config.getCustomConfig1().getInt("Settings.Cooldown.time");
            int dura = Config.getCustomConfig1().getInt("Settings.DuraErafBijKraak");
            int time = Config.getCustomConfig1().getInt("Settings.kraak_time");
            // A cooldown of 0 counts as a bad config and refuses the crack.
            if (timecooldown == 0 || String.valueOf(time) == null || KraakTool == null || ATM == null || String.valueOf(dura) == null) {
                p.sendMessage(Logger.color("&cSommige settings staan niet juist in de config! &oDus je kan niet kraken"));
                return;
            }
            if (e.getClickedBlock().getType() == ATM) {
                if(p.getInventory().getItemInMainHand() == null) { return; }
                if(p.getInventory().getItemInMainHand().getItemMeta() == null) { return; }
                if(p.getInventory().getItemInMainHand().getType() == Material.AIR) { return; }
                if(p.getInventory().getItemInMainHand().getType() != KraakTool) {
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&cJe moet een "+ KraakTool +" vasthebben in je main hand!"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return;
                }
                // A running crack always has a cooldown entry, since both are added together
                // below, so the kraken check only needs to happen here.
                if(cooldowns.containsKey(p.getUniqueId())) {
                    if(kraken.contains(p.getUniqueId())) {
                        String alkrakenm = Config.getCustomConfig1().getString("Messages.AlAanHetKraken");
                        p.sendMessage(Logger.color(alkrakenm));
                        return;
                    }
                    if (cooldowns.get(p.getUniqueId()) > System.currentTimeMillis()) {
                        // Integer division floors the remainder, so 4.9 seconds left shows as 4.
                        long timeLeft=((cooldowns.get(p.getUniqueId()) - System.currentTimeMillis()) / 1000);
                        String cooldownm = Config.getCustomConfig1().getString("Messages.Cooldown");
                        cooldownm = cooldownm.replaceAll("%timeLeft%", String.valueOf(timeLeft));
                        p.sendMessage(Logger.color(cooldownm));
                        return;
                    }
                }
                if(!p.isOnGround()) {
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&cJe moet op de grond staan om te kunnen kraken!"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return;
                }
                p.closeInventory();
                // The cooldown counts from the start of the crack, so a time of 60 allows the next
                // one 60000 ms from now.
                cooldowns.put(p.getUniqueId(), System.currentTimeMillis() + (timecooldown*1000));
                kraken.add(p.getUniqueId());
                Main.locabezig.add(e.getClickedBlock().getLocation());
                if ("true".equals(Config.getCustomConfig1().getString("Settings.FreezeBijKraken"))) {
                    // The freeze length comes from kraak_time, while the countdown length comes
                    // from Settings.Kraken.Tijd in CountDownTask.
                    freeze.put(p.getUniqueId(), System.currentTimeMillis() + (time*1000));
                }
                String krakenm = Config.getCustomConfig1().getString("Messages.AanHetKraken");
                e.getPlayer().sendMessage(Logger.color(krakenm));
                // Runs at once and then every 2 ticks; it decides the outcome and releases kraken
                // and locabezig.
                new CountDownTask(plugin, p, e.getClickedBlock()).runTaskTimer(plugin, 0, 2);
                // The delay is in ticks at 20 per second, so a cooldown of 60 sends the message
                // after 1200 ticks, when the cooldown expires.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    p.sendMessage(Logger.color(Config.getCustomConfig1().getString("Messages.TerugKraken")));

                }, timecooldown *20);
                // Kept as a reference before the tool may be removed below.
                ItemStack itemStack = e.getPlayer().getInventory().getItemInMainHand();
                if (e.getPlayer().getInventory().getItemInMainHand().getType() == KraakTool) {
                    // getDurability is damage taken. The tool is removed once its damage plus
                    // dura reaches its maximum durability, or is negative.
                    if (e.getPlayer().getInventory().getItemInMainHand().getDurability() + dura >= KraakTool.getMaxDurability() || p.getInventory().getItemInMainHand().getDurability() < 0) {
                        e.getPlayer().getInventory().removeItem(p.getInventory().getItemInMainHand());
                        e.getPlayer().updateInventory();
                        p.sendMessage(Logger.color(Config.getCustomConfig1().getString("Messages.KraakToolKapot")));
                    }
                }
                itemStack.setDurability((short) (itemStack.getDurability() + dura));
                p.updateInventory();
                // Cancelling keeps the block's normal right-click behaviour from running.
                e.setCancelled(true);
           }
        }
    }

    @EventHandler
    public void Freeze(PlayerMoveEvent e){
        // Cancels every move while the stored time lies ahead; nothing removes the entry
        // afterwards.
        if (freeze.containsKey(e.getPlayer().getUniqueId()) && freeze.get(e.getPlayer().getUniqueId()) > System.currentTimeMillis()) {
            e.setCancelled(true);
        }
    }

}
