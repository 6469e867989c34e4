/*
 * Drives the plugin end to end through the stub Bukkit classes: the Server loads it from
 * plugin.yml, and the test player places, right-clicks and breaks signs, which fire events into
 * the plugin's registered listeners. Each test gets a fresh server, world and player from the
 * instance fields, but the config file on disk is shared, so it is deleted around every test.
 * Assertions read sign text back from the world or check the last message the player received.
 */
package eu.peldatec.simplesignelevators;

import static org.junit.Assert.*;

import java.nio.file.*;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.entity.Player;
import org.junit.*;

// main() is the README's example.
public class SimpleSignElevatorsTest {

    final Path config = Path.of("plugins/SimpleSignElevators/config.yml");
    final Server server = new Server();
    final World world = new World();
    final Player alice = new Player(server, "alice", new Location(world, 0.5, 64, 0.5));

    {
        // Instance initializer, so every test starts with both the create and the use permission.
        alice.permissions.addAll(List.of("simplesignelevators.create", "simplesignelevators.use"));
    }

    public static void main(String[] args) throws Exception {
        var example = new SimpleSignElevatorsTest();
        example.start();
        Block low = example.sign(65, ""), high = example.sign(70, "");
        example.ride(low);
        example.alice.setSneaking(true);
        example.ride(high);
        example.alice.breakBlock(high);
    }

    @Before
    @After
    public void deleteConfig() throws Exception {
        // Needed because saveDefaultConfig copies the default only when no file exists, so the
        // price-10 config written by creates would otherwise carry into later tests.
        Files.deleteIfExists(config);
    }

    void start() throws Exception {
        // Vault has to come first: getRegistration gives null until addVault has set the economy.
        server.addVault();
        server.loadPlugin();
    }

    Block sign(int y, String owner) {
        // Stone two below the sign is the floor a rider lands on, one block under the sign's
        // height; for a sign at 70 the stone is at 68 and arrival is y=69.
        world.getBlockAt(0, y - 2, 0).setType(Material.STONE);
        Block block = world.getBlockAt(1, y, 0);
        alice.placeSign(block, "[elevator]", "", "", owner);
        return block;
    }

    double ride(Block sign) {
        alice.rightClick(sign);
        System.out.println("alice is at y=" + alice.getLocation().getY());
        return alice.getLocation().getY();
    }

    String lines(Block block) {
        // Empty lines still join, so a blank fourth line leaves a trailing space, as in "note a b
        // ".
        return String.join(" ", ((Sign) block.getState()).getLines());
    }

    void told(String message) {
        // Throws IndexOutOfBoundsException if the player has no messages yet.
        assertTrue(alice.messages.get(alice.messages.size() - 1).endsWith(message));
    }

    @Test
    public void starts() throws Exception {
        // The first load runs without Vault and the second with it; the console must show the
        // disable and then the enable, in that order.
        server.loadPlugin();
        start();
        assertTrue(Files.exists(config));
        assertEquals(List.of("SimpleSignElevators disabled.", "SimpleSignElevators enabled."), server.getConsoleSender().messages);
    }

    @Test
    public void creates() throws Exception {
        Files.createDirectories(config.getParent());
        // Written before loadPlugin, so the plugin reads this copy with the price raised to 10.
        Files.writeString(config, Files.readString(Path.of("src/main/resources/config.yml")).replace("price: 0", "price: 10"));
        // 35 pays for three signs at 10, leaving 5, so the fourth sign at 80 can't be paid and
        // ends up AIR.
        server.addVault().depositPlayer(alice, 35);
        server.loadPlugin();
        Block note = world.getBlockAt(1, 60, 0);
        alice.placeSign(note, "note", "a", "b", "");
        Block low = sign(65, "");
        sign(75, "");
        Block middle = sign(70, "bob");
        told("10 paid.");
        // Low at 65 shows 5 up and 0 down; middle at 70, between 65 and 75, shows 5 and 5, and its
        // owner bob is replaced by alice.
        assertEquals("[elevator] 5 0 alice", lines(low));
        assertEquals("[elevator] 5 5 alice", lines(middle));
        assertEquals("note a b ", lines(note));
        assertEquals(Material.AIR, sign(80, "").getType());
        alice.permissions.clear();
        assertEquals(Material.AIR, sign(80, "").getType());
        told("create elevators.");
    }

    @Test
    public void rides() throws Exception {
        start();
        Block low = sign(65, ""), high = sign(70, "");
        // From 65 to the next sign at 70, landing on the stone at 68, so y=69; sneaking then rides
        // down to 64.
        assertEquals(69, ride(low), 0);
        alice.setSneaking(true);
        assertEquals(64, ride(high), 0);
        // With create.others, the bob owner stays, so alice may not ride it.
        alice.permissions.add("simplesignelevators.create.others");
        ride(sign(75, "bob"));
        told("Not your elevator.");
        ride(high);
        told("Unsafe destination.");
        alice.permissions.clear();
        ride(low);
        told("use elevators.");
    }

    @Test
    public void removes() throws Exception {
        start();
        Block low = sign(65, ""), middle = sign(70, "");
        sign(75, "");
        alice.breakBlock(middle);
        // Once the middle sign at 70 is gone, the low sign's next stop is 75, so its distance
        // grows to 10.
        assertEquals("[elevator] 10 0 alice", lines(low));
        told("removed.");
    }
}
