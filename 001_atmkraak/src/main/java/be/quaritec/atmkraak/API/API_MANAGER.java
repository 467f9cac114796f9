package be.quaritec.atmkraak.API;

import be.quaritec.atmkraak.Config.Config;

import org.bukkit.entity.Player;

public class API_MANAGER {

    /**
     * @param p Speler waarvan je het zwart geld wil zien
     * @return Zwart Geld
     */
    public static Integer getZwartGeld (Player p) {
        // Returns 0 for a null player, or when no Players entry exists for their UUID.
        if (p == null) return 0;
        if (Config.getCustomConfig2().getString("Players." + p.getUniqueId()) != null) {
            return Config.getCustomConfig2().getInt("Players." + p.getUniqueId() + ".ZwartGeld");
        }
        return 0;
    }
}
