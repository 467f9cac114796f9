/*
 * Runs a timed ATM-cracking action: right-clicking the configured ATM block while holding the
 * configured tool starts a crack, and a delayed task later credits money through a console eco
 * command. onKraak checks the config values, the held tool, the in-progress state, the cooldown
 * and ground contact in that order. It then records the player in the shared cooldowns, kraken and
 * optional freeze collections and schedules two delayed tasks. Freeze cancels movement for players
 * whose freeze expiry is still ahead. All state is held in memory per player UUID, and settings
 * are read from the custom config on each click.
 */
package be.quaritec.atmkraak.Listener;

import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Logger;
import be.quaritec.atmkraak.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;

public class ATMKraak implements Listener {

    /**
     * Looks up the already-loaded plugin instance, which owns the delayed tasks scheduled below.
     */
    private Main plugin = Main.getPlugin(Main.class);

    /**
     * Maps each player to the epoch millisecond when their cooldown ends; a new crack overwrites
     * the entry, and nothing removes it.
     */
    Map<UUID, Long> cooldowns = new HashMap<>();
    /**
     * Maps a player to the epoch millisecond until which Freeze cancels their movement; it is only
     * filled when FreezeBijKraken is "true".
     */
    Map<UUID, Long> freeze = new HashMap<>();

    /**
     * Players with a crack in progress; the payout removes them.
     */
    ArrayList<UUID> kraken = new ArrayList<>();

    @EventHandler
    public void onKraak(PlayerInteractEvent e) {
        Player p = e.getPlayer();
        if (e.getAction() == Action.RIGHT_CLICK_BLOCK) {
            // Settings are read from the config object on every right-click rather than cached in
            // this listener.
            Material ATM = Material.valueOf(Config.getCustomConfig1().getString("Settings.ATM"));
            Material KraakTool = Material.valueOf(Config.getCustomConfig1().getString("Settings.KraakTool"));
            String timecooldown = Config.getCustomConfig1().getString("Settings.Cooldown.time");
            int dura = Config.getCustomConfig1().getInt("Settings.DuraErafBijKraak");
            int time = Config.getCustomConfig1().getInt("Settings.kraak_time");
            if (timecooldown == null || String.valueOf(time) == null || KraakTool == null || ATM == null || String.valueOf(dura) == null) {
                p.sendMessage(Logger.color("&cSommige settings staan niet juist in de config! &oDus je kan niet kraken"));
                return;
            }
            if (e.getClickedBlock().getType() == ATM) {
                // An empty hand ends silently, while a wrong tool gets a message.
                if (p.getInventory().getItemInMainHand().getType() == Material.AIR) {
                    return;
                }
                if (p.getInventory().getItemInMainHand().getType() != KraakTool) {
                    p.sendMessage(Logger.color("&f---------------------"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&cJe moet een " + KraakTool + " vasthebben in je main hand!"));
                    p.sendMessage("");
                    p.sendMessage(Logger.color("&f---------------------"));
                    return;
                }
                // A player still listed in kraken is refused first, even if the cooldown has
                // passed. Otherwise a cooldown end still in the future blocks the crack; for
                // example, 12,500 ms remaining shows 12 because the integer division truncates.
                if (cooldowns.containsKey(p.getUniqueId())) {
                    if(kraken.contains(p.getUniqueId())) {
                        String alkrakenm = Config.getCustomConfig1().getString("Messages.AlAanHetKraken");
                        p.sendMessage(Logger.color(alkrakenm));
                        return;
                    } else {
                        if(cooldowns.get(p.getUniqueId()) > System.currentTimeMillis()) {
                            long timeLeft = (cooldowns.get(p.getUniqueId()) - System.currentTimeMillis()) / 1000;
                            String cooldownm = Config.getCustomConfig1().getString("Messages.Cooldown");
                            // replaceAll treats the pattern as a regex, but %timeLeft% contains no
                            // special characters, so it matches literally.
                            cooldownm = cooldownm.replaceAll("%timeLeft%", String.valueOf(timeLeft));
                            p.sendMessage(Logger.color(cooldownm));
                            return;
                        }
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
                // Cooldown.time is in seconds. A value of "60" sets the end 60,000 ms ahead and
                // makes the TerugKraken reminder fire after 1,200 ticks, at 20 ticks per second.
                cooldowns.put(p.getUniqueId(), System.currentTimeMillis() + (Integer.parseInt(timecooldown) * 1000));
                kraken.add(p.getUniqueId());
                // Only the exact string "true" enables freezing, and the freeze lasts kraak_time
                // seconds, the same length as the payout delay.
                if ("true".equals(Config.getCustomConfig1().getString("Settings.FreezeBijKraken"))) {
                    freeze.put(p.getUniqueId(), System.currentTimeMillis() + (time * 1000));
                }
                // The title fades in and out over 1 tick each and stays for kraak_time converted
                // to ticks.
                e.getPlayer().sendTitle(Logger.color("&aKraken..."), Logger.color("&f") + time + Logger.color(" &fSeconden.."), 1, time * 20, 1);
                String krakenm = Config.getCustomConfig1().getString("Messages.AanHetKraken");
                e.getPlayer().sendMessage(Logger.color(krakenm));
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    p.sendMessage(Logger.color(Config.getCustomConfig1().getString("Messages.TerugKraken")));
                }, (Integer.parseInt(timecooldown) * 20));
                // Pays out after kraak_time and clears the player's entry. The command runs as the
                // console, so the player needs no permission for it.
                Bukkit.getScheduler().runTaskLater(plugin, () -> {
                    kraken.remove(p.getUniqueId());
                    ConsoleCommandSender console = Bukkit.getServer().getConsoleSender();
                    int Geld = Config.getCustomConfig1().getInt("Settings.Geld");
                    Bukkit.getServer().dispatchCommand(console, "eco give " + p.getName() + " " + Geld);
                    String messageGeld = Config.getCustomConfig1().getString("Messages.Ontvangen");
                    messageGeld = messageGeld.replaceAll("%geld%", String.valueOf(Geld));
                    p.sendMessage(Logger.color(messageGeld));
                }, time*20);
                // The held stack is captured before the break check, and dura is added to its
                // damage value afterwards.
                ItemStack itemStack = e.getPlayer().getInventory().getItemInMainHand();
                if(e.getPlayer().getInventory().getItemInMainHand().getType() == KraakTool) {
                    // getDurability returns damage taken, so the tool is removed once damage plus
                    // dura reaches the maximum. For example, with a maximum of 250, damage 240 and
                    // dura 10, the sum is 250 and the item is removed.
                    if(e.getPlayer().getInventory().getItemInMainHand().getDurability() + dura >= KraakTool.getMaxDurability()) {
                        e.getPlayer().getInventory().removeItem(p.getInventory().getItemInMainHand());
                        e.getPlayer().updateInventory();
                        p.sendMessage(Logger.color("&cJe kraak tool is kapot gegaan!"));
                    }
                }
                itemStack.setDurability((short) (itemStack.getDurability() + dura));
                // Cancelling stops the block's own right-click behaviour for this click.
                e.setCancelled(true);
                return;
            }
        }
    }

    @EventHandler
    public void Freeze (PlayerMoveEvent e) {
        if(freeze.containsKey(e.getPlayer().getUniqueId())) {
            if(freeze.get(e.getPlayer().getUniqueId()) > System.currentTimeMillis()) {
                e.setCancelled(true);
            }
        }
    }
}
