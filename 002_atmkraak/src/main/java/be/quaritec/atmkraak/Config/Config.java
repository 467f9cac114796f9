/*
 * Writes the default config.yml when it is absent and loads it into one static FileConfiguration
 * read through getCustomConfig1. setup must run first, since the field is null until then.
 */
package be.quaritec.atmkraak.Config;

import be.quaritec.atmkraak.Main;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private static FileConfiguration customConfig1;

    /**
     * Writes the default config.yml when it is missing, then loads it.
     */
    public static void setup(Main plugin) {
        plugin.saveDefaultConfig();
        customConfig1 = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
    }

    public static FileConfiguration getCustomConfig1() {
        return customConfig1;
    }
}
