/*
 * Loads config.yml and data.yml into static fields that the plugin reads through the getters.
 * setup must run before any getter or saveConfig2, because the fields stay null until then. Only
 * data.yml is ever written back, and only through saveConfig2.
 */
package be.quaritec.atmkraak.Config;

import be.quaritec.atmkraak.Main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Config {

    private static FileConfiguration customConfig1;
    private static FileConfiguration customConfig2;
    private static File customConfig2File;

    /**
     * Writes the default config.yml when it is missing, then loads config.yml and data.yml.
     */
    public static void setup(Main plugin) {
        plugin.saveDefaultConfig();
        customConfig1 = YamlConfiguration.loadConfiguration(new File(plugin.getDataFolder(), "config.yml"));
        customConfig2File = new File(plugin.getDataFolder(), "data.yml");
        // A missing data.yml loads as an empty configuration, so a first start has no player data.
        customConfig2 = YamlConfiguration.loadConfiguration(customConfig2File);
    }

    public static FileConfiguration getCustomConfig1() {
        return customConfig1;
    }

    public static FileConfiguration getCustomConfig2() {
        return customConfig2;
    }

    public static void saveConfig2() {
        try {
            customConfig2.save(customConfig2File);
        } catch (IOException e) {
            // A failed save is only printed, so data.yml on disk can fall behind the values held
            // in memory.
            e.printStackTrace();
        }
    }
}
