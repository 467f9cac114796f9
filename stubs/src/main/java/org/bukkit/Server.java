// Stand-in for a Minecraft server: loads the plug-in from its plugin.yml, delivers events, runs
// the scheduler's ticks and serves an in-memory Vault Economy.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    public final List<String> commands = new ArrayList<>();

    public Server() {
        // Every server registers an Economy here; in Bukkit one exists only after an economy
        // plugin registers it.
        servicesManager.register(Economy.class, new Economy());
        // Each new server replaces the last one; Bukkit's setServer throws once a server is set.
        Bukkit.setServer(this);
    }

    /** Creates the main class that plugin.yml names and enables it. */
    public void loadPlugin() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, (String) description.get("name"));
        plugin.onEnable();
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public boolean dispatchCommand(ConsoleCommandSender sender, String commandLine) {
        // Commands are only recorded and printed, and true is returned; Bukkit runs them and
        // returns false when no command matches.
        commands.add(commandLine);
        System.out.println("[console] " + commandLine);
        return true;
    }

    /** Arguments: player name, held item's material, its display name, the clicked block's material. */
    public static void main(String[] args) throws ReflectiveOperationException {
        Server server = new Server();
        server.loadPlugin();
        Player player = new Player(args[0]);
        ItemStack item = new ItemStack(Material.valueOf(args[1]));
        item.getItemMeta().setDisplayName(args[2]);
        player.getInventory().setItemInMainHand(item);
        player.setOnGround(true);
        Block block = new Block(Material.valueOf(args[3]), new Location(0, 64, 0));
        server.pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, block, EquipmentSlot.HAND));
        PlayerMoveEvent move = new PlayerMoveEvent(player);
        server.pluginManager.callEvent(move);
        System.out.println("move cancelled: " + move.isCancelled());
        server.scheduler.runAll();
        System.out.println("balance: " + server.servicesManager.getRegistration(Economy.class).getProvider().getBalance(player));
    }
}
