/*
 * Runs the plugin on a fresh Server per test, fires right-click and move events at an iron-block
 * ATM, and checks the messages, titles, Vault balances, data.yml contents, PlayerKraaktEvents and
 * tool damage that follow.
 */
package be.quaritec.atmkraak;

import static org.junit.jupiter.api.Assertions.*;

import be.quaritec.atmkraak.API.API_MANAGER;
import be.quaritec.atmkraak.Config.Config;
import be.quaritec.atmkraak.Events.PlayerKraaktEvent;
import be.quaritec.atmkraak.Listener.ATMKraak;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ATMKraakTest {

    Server server;
    /**
     * The ATM most tests click; an iron block at (1, 64, 0) serves as a second ATM while this one
     * is busy.
     */
    Block atm = new Block(Material.IRON_BLOCK, new Location(0, 64, 0));

    @BeforeEach
    void start() throws Exception {
        // Deleting both files makes saveDefaultConfig write fresh defaults and leaves data.yml
        // empty, so no earlier test's settings or money leak in.
        new File("plugins/ATMKraak/config.yml").delete();
        new File("plugins/ATMKraak/data.yml").delete();
        // These static collections live as long as the JVM, so a busy location, cooldown or freeze
        // left by the previous test would refuse this test's clicks or cancel its moves.
        Main.locabezig.clear();
        ATMKraak.cooldowns.clear();
        ATMKraak.kraken.clear();
        ATMKraak.freeze.clear();
        server = new Server();
        server.loadPlugin();
    }

    /**
     * Builds a grounded player holding tool with display name naam; the tests accept both the
     * coloured default name and plain KraakTool, and ignore Schaar.
     */
    Player speler(String name, Material tool, String naam) {
        Player p = new Player(name);
        ItemStack item = new ItemStack(tool);
        item.getItemMeta().setDisplayName(naam);
        p.getInventory().setItemInMainHand(item);
        p.setOnGround(true);
        return p;
    }

    Player speler() {
        return speler("Steve", Material.SHEARS, "§cKraakTool");
    }

    void klik(Player p, Block b) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, b, EquipmentSlot.HAND));
    }

    boolean beweegt(Player p) {
        PlayerMoveEvent move = new PlayerMoveEvent(p);
        server.getPluginManager().callEvent(move);
        return !move.isCancelled();
    }

    String bericht(String path) {
        return Logger.color(Config.getCustomConfig1().getString(path));
    }

    @Test
    void startSchrijftConfigEnNeemtEconomy() {
        assertTrue(new File("plugins/ATMKraak/config.yml").exists());
        assertEquals("IRON_BLOCK", Config.getCustomConfig1().getString("Settings.ATM"));
        assertSame(server.getServicesManager().getRegistration(Economy.class).getProvider(), Main.getEconomy());
    }

    @Test
    void geslaagdeKraakBetaaltEnBewaartZwartGeld() {
        List<PlayerKraaktEvent> events = new ArrayList<>();
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(PlayerKraaktEvent e) { events.add(e); }
        }, null);
        Player p = speler();
        klik(p, atm);
        // Before the scheduler runs, the click has only sent the start message and marked the
        // ATM's location busy.
        assertEquals(List.of(bericht("Messages.AanHetKraken")), p.messages);
        assertTrue(Main.locabezig.contains(atm.getLocation()));
        server.getScheduler().runAll();

        int geld = (int) Main.getEconomy().getBalance(p);
        // Under the default config the payout lies between 100 and 499.
        assertTrue(geld >= 100 && geld < 500);
        // 49 countdown titles, 4.8 down to 0.0 in steps of 0.1 (4.8 / 0.1 + 1 = 49), then one
        // result title; the trailing space is the empty subtitle that sendTitle appends.
        assertEquals(49 + 1, p.titles.size());
        assertEquals("§aKraken... 4.8", p.titles.get(0));
        assertEquals("§aKraken... 0.0", p.titles.get(48));
        assertEquals("§aGelukt! ", p.titles.get(49));
        assertEquals(List.of(bericht("Messages.AanHetKraken"), Logger.color("&aJe hebt &f" + geld + " &aontvangen!"),
                bericht("Messages.TerugKraken")), p.messages);
        // Reading data.yml back from disk shows the ZwartGeld total was saved, not only kept in
        // memory.
        assertEquals(geld, YamlConfiguration.loadConfiguration(new File("plugins/ATMKraak/data.yml"))
                .getInt("Players." + p.getUniqueId() + ".ZwartGeld"));
        assertEquals(geld, API_MANAGER.getZwartGeld(p));
        assertEquals(1, events.size());
        assertSame(p, events.get(0).getPlayer());
        assertEquals(geld, events.get(0).getGeld());
        // The location is released when the crack ends.
        assertFalse(Main.locabezig.contains(atm.getLocation()));
    }

    @Test
    void mislukteKraakBetaaltNiets() {
        // A Kans of 0 forces a failed crack; the in-memory change is enough for the next click.
        Config.getCustomConfig1().set("Settings.Money.Kans", 0);
        Player p = speler();
        klik(p, atm);
        server.getScheduler().runAll();
        assertEquals("§cMislukt! ", p.titles.get(p.titles.size() - 1));
        assertEquals(0, Main.getEconomy().getBalance(p));
        assertEquals(0, API_MANAGER.getZwartGeld(p));
        assertEquals(0, API_MANAGER.getZwartGeld(null));
    }

    @Test
    void zwartGeldTeltOpBijWatErAlStaat() {
        // A separately built Steve has the same UUID, which Player derives from the name, so this
        // preset 50 belongs to p.
        Config.getCustomConfig2().set("Players." + speler().getUniqueId() + ".ZwartGeld", 50);
        Player p = speler();
        klik(p, atm);
        server.getScheduler().runAll();
        // The payout is added to the existing 50 instead of replacing it.
        assertEquals(50 + (int) Main.getEconomy().getBalance(p), API_MANAGER.getZwartGeld(p));
    }

    @Test
    void weigeringen() {
        Player steen = speler("Alex", Material.STONE, "KraakTool");
        klik(steen, atm);
        // A wrong material is reported, naming the required SHEARS; a wrong tool name below is
        // refused silently.
        assertTrue(steen.messages.contains(Logger.color("&cJe moet een SHEARS vasthebben in je main hand!")));

        Player naam = speler("Notch", Material.SHEARS, "Schaar");
        klik(naam, atm);
        assertEquals(List.of(), naam.messages);

        Player zwevend = speler("Herobrine", Material.SHEARS, "KraakTool");
        zwevend.setOnGround(false);
        klik(zwevend, atm);
        assertTrue(zwevend.messages.contains(Logger.color("&cJe moet op de grond staan om te kunnen kraken!")));

        Player p = speler();
        klik(p, atm);
        // A second player at a busy ATM is refused silently, while the cracking player trying
        // another ATM gets AlAanHetKraken.
        Player ander = speler("Jeb", Material.SHEARS, "KraakTool");
        klik(ander, atm);
        assertEquals(List.of(), ander.messages);
        klik(p, new Block(Material.IRON_BLOCK, new Location(1, 64, 0)));
        assertEquals(bericht("Messages.AlAanHetKraken"), p.messages.get(1));

        server.getScheduler().runAll();
        klik(p, atm);
        // Right after finishing, the cooldown message reports 29 seconds left.
        assertEquals(Logger.color("&cJe moet nog 29 seconden wachten om weer te kraken!"), p.messages.get(p.messages.size() - 1));

        // A Cooldown.time of 0 counts as a bad setting: the click gets only the config-error
        // message, although the ATM is free again.
        Config.getCustomConfig1().set("Settings.Cooldown.time", 0);
        klik(ander, atm);
        assertEquals(List.of(Logger.color("&cSommige settings staan niet juist in de config! &oDus je kan niet kraken")), ander.messages);
    }

    @Test
    void alleenDeMainHandKraakt() {
        Player p = speler();
        // An off-hand click is ignored completely; only the main-hand event counts.
        server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, atm, EquipmentSlot.OFF_HAND));
        assertEquals(List.of(), p.messages);
    }

    @Test
    void toolSlijt() {
        Player p = speler();
        ItemStack tool = p.getInventory().getItemInMainHand();
        // Each crack adds 10 damage to the same ItemStack, so 10 becomes 20, far under the shears'
        // maximum of 238.
        tool.setDurability((short) 10);
        klik(p, atm);
        assertEquals(20, tool.getDurability());
        assertSame(tool, p.getInventory().getItemInMainHand());

        Player q = speler("Alex", Material.SHEARS, "KraakTool");
        // 228 + 10 reaches the shears' 238, so the tool is removed, leaving air in the hand, and
        // KraakToolKapot is sent; q uses the second ATM because p still holds this one.
        q.getInventory().getItemInMainHand().setDurability((short) 228);
        klik(q, new Block(Material.IRON_BLOCK, new Location(1, 64, 0)));
        assertEquals(Material.AIR, q.getInventory().getItemInMainHand().getType());
        assertEquals(bericht("Messages.KraakToolKapot"), q.messages.get(q.messages.size() - 1));
    }

    @Test
    void freeze() {
        Player p = speler();
        klik(p, atm);
        // The cracking player's moves are cancelled, while another player's go through.
        assertFalse(beweegt(p));
        assertTrue(beweegt(speler("Alex", Material.SHEARS, "KraakTool")));

        // With FreezeBijKraken false, a cracking player can move.
        Config.getCustomConfig1().set("Settings.FreezeBijKraken", false);
        Player q = speler("Jeb", Material.SHEARS, "KraakTool");
        klik(q, new Block(Material.IRON_BLOCK, new Location(1, 64, 0)));
        assertTrue(beweegt(q));
    }
}
