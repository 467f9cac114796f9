/*
 * Counts a crack down on the player's screen in tenths of a second. At zero it rolls the payout
 * and the success chance, then pays through the Vault economy and/or the ZwartGeld balance in
 * config2. It then fires PlayerKraaktEvent and releases the player and block from ATMKraak's
 * shared state.
 */
package be.quaritec.atmkraak.Utils;

import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Events.PlayerKraaktEvent;
import be.quaritec.atmkraak.Listener.ATMKraak;
import be.quaritec.atmkraak.Logger;
import be.quaritec.atmkraak.Main;

import java.util.Random;

import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Bukkit;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CountDownTask extends BukkitRunnable {

    /**
     * Tenths digit, cycling from 9 down to 0.
     */
    private int time;
    private int seconds;

    private Main plugin;
    private Player player;
    private Block block;



    public CountDownTask(Main plugin, Player player, Block b) {
        this.plugin = plugin;
        this.time = 9;
        this.block = b;
        // One is subtracted because the first pass through the tenths already belongs to that
        // second: with Tijd 5 the titles run 4.8, 4.7 down to 0.0, which is 49 runs of 2 ticks.
        this.seconds = Config.getCustomConfig1().getInt("Settings.Kraken.Tijd")-1;
        this.player = player;
    }

    public void run() {
        // Aftellen in tienden van een seconde (taak draait elke 2 ticks)
        time--;
        if(time == -1) {
            time = 9;
            seconds--;
        }
        if(seconds != -1){
            player.sendTitle(Logger.color( Config.getCustomConfig1().getString("Settings.Messages.Title")), seconds + "." + time, 0, 60, 0);
        }
        // The crack ends on the run that shows 0.0.
        if(seconds == 0 && time == 0) {
            Random random = new Random();
            int min = Config.getCustomConfig1().getInt("Settings.Money.Min");
            int max = Config.getCustomConfig1().getInt("Settings.Money.Max");
            // With Min 100 and Max 200 the amount lies between 100 and 199.
            int result = random.nextInt(max - min) + min;
            // Ranges from 0 to 99. A Kans of 100 always succeeds, and a Kans of 0 never does.
            int chance = random.nextInt(100);
            if (chance < Config.getCustomConfig1().getInt("Settings.Money.Kans")) {
                player.sendTitle(Logger.color(Config.getCustomConfig1().getString("Messages.Gelukt")), "", 1, 60, 15);
                if ("true".equals(Config.getCustomConfig1().getString("Settings.Money.enabeld"))) {
                    EconomyResponse trans = Main.getEconomy().depositPlayer(player, result);
                    if(trans.transactionSuccess()) {
                        String messageGeld = Config.getCustomConfig1().getString("Messages.Ontvangen");
                        messageGeld = messageGeld.replaceAll("%geld%", String.valueOf(result));
                        player.sendMessage(Logger.color(messageGeld));
                    }
                }
                // Adds to the balance at the same path API_MANAGER.getZwartGeld reads, and saves
                // the file at once.
                if ("true".equals(Config.getCustomConfig1().getString("Settings.GebruikZwartGeld"))) {
                    int Money = Config.getCustomConfig2().getInt("Players." + player.getUniqueId() + ".ZwartGeld");
                    Money += result;
                    Config.getCustomConfig2().set("Players." + player.getUniqueId() + ".ZwartGeld", Money);
                    Config.saveConfig2();
                }
            } else {
                player.sendTitle(Logger.color(Config.getCustomConfig1().getString("Messages.Mislukt")), "", 1, 60, 15);
            }
            // Fired on success and failure alike, carrying the rolled amount.
            Bukkit.getServer().getPluginManager().callEvent(new PlayerKraaktEvent(player, result));
            // Releasing the player and block lets them crack again; the cooldown entry stays.
            ATMKraak.kraken.remove(player.getUniqueId());
            Main.locabezig.remove(block.getLocation());
            cancel();
        }
    }

}
