/*
 * Runs the plugin on a fresh Server per test, clicks a single ATM at (0, 64, 0), and checks the
 * titles, messages, console commands, tool damage and movement freezing that follow. The payout
 * goes out as a console command, which the server records in its commands list.
 */
package be.quaritec.atmkraak;

import static org.junit.jupiter.api.Assertions.*;

import be.quaritec.atmkraak.Config.Config;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ATMKraakTest {

    Server server;
    Block atm = new Block(Material.IRON_BLOCK, new Location(0, 64, 0));

    @BeforeEach
    void start() throws Exception {
        // Only config.yml is removed, so each test starts from the default settings.
        new File("plugins/ATMKraak/config.yml").delete();
        server = new Server();
        server.loadPlugin();
    }

    /**
     * A grounded player holding a plain tool with no display name.
     */
    Player speler(String name, Material tool) {
        Player p = new Player(name);
        p.getInventory().setItemInMainHand(new ItemStack(tool));
        p.setOnGround(true);
        return p;
    }

    void klik(Player p) {
        server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, atm, EquipmentSlot.HAND));
    }

    String bericht(String path) {
        return Logger.color(Config.getCustomConfig1().getString(path));
    }

    @Test
    void startSchrijftConfig() {
        assertTrue(new File("plugins/ATMKraak/config.yml").exists());
        assertEquals("SHEARS", Config.getCustomConfig1().getString("Settings.KraakTool"));
    }

    @Test
    void kraakGeeftGeldViaDeConsole() {
        Player p = speler("Steve", Material.SHEARS);
        klik(p);
        // Before the scheduler runs, there is one countdown title and the start message, and no
        // command yet.
        assertEquals(List.of("§aKraken... §f5 §fSeconden.."), p.titles);
        assertEquals(List.of(bericht("Messages.AanHetKraken")), p.messages);
        assertEquals(List.of(), server.commands);
        server.getScheduler().runAll();
        // The payout is a console command naming the player and the default amount of 1000.
        assertEquals(List.of("eco give Steve 1000"), server.commands);
        assertEquals(List.of(bericht("Messages.AanHetKraken"), Logger.color("&aJe hebt &f1000 &aontvangen!"),
                bericht("Messages.TerugKraken")), p.messages);
    }

    @Test
    void weigeringen() {
        // An empty hand is refused without any message.
        Player leeg = speler("Alex", Material.AIR);
        klik(leeg);
        assertEquals(List.of(), leeg.messages);

        Player steen = speler("Notch", Material.STONE);
        klik(steen);
        assertTrue(steen.messages.contains(Logger.color("&cJe moet een SHEARS vasthebben in je main hand!")));

        Player zwevend = speler("Herobrine", Material.SHEARS);
        zwevend.setOnGround(false);
        klik(zwevend);
        assertTrue(zwevend.messages.contains(Logger.color("&cJe moet op de grond staan om te kunnen kraken!")));

        Player p = speler("Steve", Material.SHEARS);
        klik(p);
        // Clicking again while cracking gives AlAanHetKraken.
        klik(p);
        assertEquals(bericht("Messages.AlAanHetKraken"), p.messages.get(1));
        server.getScheduler().runAll();
        klik(p);
        // Right after finishing, the cooldown shows 29 seconds; exactly one command was sent, so
        // no refused click paid out.
        assertEquals(Logger.color("&cJe moet nog 29 seconden wachten om weer te kraken!"), p.messages.get(p.messages.size() - 1));
        assertEquals(1, server.commands.size());

        // With Cooldown.time 0, q can start again right after finishing, even just after Herobrine
        // clicked the same ATM.
        Config.getCustomConfig1().set("Settings.Cooldown.time", 0);
        Player q = speler("Jeb", Material.SHEARS);
        klik(q);
        server.getScheduler().runAll();
        zwevend.setOnGround(true);
        klik(zwevend);
        klik(q);
        assertEquals(bericht("Messages.AanHetKraken"), q.messages.get(q.messages.size() - 1));
    }

    @Test
    void toolSlijt() {
        Player p = speler("Steve", Material.SHEARS);
        ItemStack tool = p.getInventory().getItemInMainHand();
        // One crack adds 10 damage to the same ItemStack, so 10 becomes 20.
        tool.setDurability((short) 10);
        klik(p);
        assertEquals(20, tool.getDurability());
        assertSame(tool, p.getInventory().getItemInMainHand());

        Player q = speler("Alex", Material.SHEARS);
        // 228 + 10 reaches the shears' maximum of 238, so the tool is replaced by air and the
        // break message is sent.
        q.getInventory().getItemInMainHand().setDurability((short) 228);
        klik(q);
        assertEquals(Material.AIR, q.getInventory().getItemInMainHand().getType());
        assertTrue(q.messages.contains(Logger.color("&cJe kraak tool is kapot gegaan!")));
    }

    @Test
    void freeze() {
        Player p = speler("Steve", Material.SHEARS);
        klik(p);
        PlayerMoveEvent move = new PlayerMoveEvent(p);
        server.getPluginManager().callEvent(move);
        // The cracking player's move is cancelled.
        assertTrue(move.isCancelled());

        PlayerMoveEvent ander = new PlayerMoveEvent(speler("Alex", Material.SHEARS));
        // A move already cancelled for another player stays cancelled; the listener does not clear
        // it.
        ander.setCancelled(true);
        server.getPluginManager().callEvent(ander);
        assertTrue(ander.isCancelled());
    }
}
