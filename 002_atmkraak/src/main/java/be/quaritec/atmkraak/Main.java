/*
 * On enable, loads config.yml before registering the ATMKraak listener, so the configuration is
 * ready for its first event.
 */
package be.quaritec.atmkraak;

import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Listener.ATMKraak;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        Config.setup(this);
        getServer().getPluginManager().registerEvents(new ATMKraak(), this);
    }
}
