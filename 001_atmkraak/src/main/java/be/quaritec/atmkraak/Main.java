/*
 * On enable, loads the config files, takes Vault's Economy provider and registers the ATMKraak
 * listener, so config is loaded before any event reaches the listener. locabezig and economy are
 * public static state that any class reaches through Main.
 */
package be.quaritec.atmkraak;

import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Listener.ATMKraak;

import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    /**
     * Locations of the ATMs being cracked.
     */
    public static ArrayList<Location> locabezig = new ArrayList<>();
    private static Economy economy;

    @Override
    public void onEnable() {
        Config.setup(this);
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        // getRegistration gives null when no economy is registered with Vault, so an economy
        // plugin must be present before this plugin enables.
        economy = rsp.getProvider();
        getServer().getPluginManager().registerEvents(new ATMKraak(), this);
    }

    public static Economy getEconomy() {
        return economy;
    }
}
