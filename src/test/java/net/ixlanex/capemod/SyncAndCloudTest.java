/*
 * Checks the cape packet and the cape service. Packets to the server and broadcasts to clients
 * take effect on the next tick. The server ignores capes it may not set. The wire format is the
 * UUID and then the name. The poll copies the service's capes onto players, and exclusive capes
 * need a grant. All tests share the game and loopback service that TestGame starts once.
 */
package net.ixlanex.capemod;

import static net.ixlanex.capemod.TestGame.*;
import static org.junit.Assert.*;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.UUID;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncAndCloudTest {
    @BeforeClass
    public static void load() throws Exception {
        start();
    }

    /**
     * Ticks right after sending so that the queued handling has run before the caller checks.
     */
    private static void send(UUID uuid, String capeName) {
        CapeMod.network.sendToServer(new PacketSyncCape(uuid, capeName));
        client.tick();
    }

    @Test
    public void serverAppliesTheSendersCapeAndClientsApplyTheBroadcast() throws Exception {
        wear(player, "Bee");
        CapeMod.network.sendToServer(new PacketSyncCape(player.func_110124_au(), "Kirby"));
        // Before the tick the packet has not been handled, so the old cape is still on.
        assertEquals("Bee", capeName(player));
        client.tick();
        assertEquals("Kirby", capeName(player));
        awaitCloud(player.func_110124_au(), "Kirby");

        AbstractClientPlayer other = otherPlayer();
        CapeMod.network.sendToAll(new PacketSyncCape(other.func_110124_au(), "Bee"));
        assertNull(capeName(other));
        client.tick();
        assertEquals("Bee", capeName(other));
        // An empty name in a broadcast removes the cape.
        CapeMod.network.sendToAll(new PacketSyncCape(other.func_110124_au(), ""));
        client.tick();
        assertNull(capeName(other));
    }

    @Test
    public void serverDropsWhatItMayNotApplyAndResetsOnEmptyName() throws Exception {
        wear(player, "Bee");
        AbstractClientPlayer other = otherPlayer();
        // The sender is Steve, so a packet naming another player's UUID is dropped.
        send(other.func_110124_au(), "Wood");
        assertNull(capeName(other));
        send(player.func_110124_au(), "Developer");
        assertEquals("Bee", capeName(player));
        // An unknown name is ignored, while the empty name below resets the cape.
        send(player.func_110124_au(), "NoSuchCape");
        assertEquals("Bee", capeName(player));
        send(player.func_110124_au(), "");
        assertNull(capeName(player));
        awaitCloud(player.func_110124_au(), null);
    }

    @Test
    public void packetCarriesTheUuidThenTheName() {
        UUID uuid = UUID.randomUUID();
        ByteBuf buf = Unpooled.buffer();
        new PacketSyncCape(uuid, "Caf\u00e9").toBytes(buf);
        PacketSyncCape read = new PacketSyncCape();
        read.fromBytes(buf.copy());
        ByteBuf again = Unpooled.buffer();
        read.toBytes(again);
        // Writing, reading and writing again gives identical bytes. The bytes are then read as two
        // longs, most then least significant, followed by a UTF-8 string; "Café" checks a
        // character outside ASCII.
        assertEquals(buf, again);
        assertEquals(uuid.getMostSignificantBits(), buf.readLong());
        assertEquals(uuid.getLeastSignificantBits(), buf.readLong());
        assertEquals("Caf\u00e9", ByteBufUtils.readUTF8String(buf));
    }

    @Test
    public void pollPutsOnEachPlayerTheCapeTheServiceHolds() throws Exception {
        AbstractClientPlayer bare = otherPlayer();
        AbstractClientPlayer changed = otherPlayer();
        AbstractClientPlayer removed = otherPlayer();
        CapeHandler.setCapeClientDirect(changed, CapeHandler.getCapeByName("Bee"));
        CapeHandler.setCapeClientDirect(removed, CapeHandler.getCapeByName("Bee"));
        service.store(bare.func_110124_au().toString(), "Wood");
        service.store(changed.func_110124_au().toString(), "Wood");
        String capes = null;
        // Waits up to 120 × 100 ms = 12 s for the background poll. The removed player has Bee
        // locally but no entry in the service, so it ends with none.
        for (int i = 0; i < 120 && !"Wood Wood null".equals(capes); i++) {
            Thread.sleep(100);
            capes = capeName(bare) + " " + capeName(changed) + " " + capeName(removed);
        }
        assertEquals("Wood Wood null", capes);
    }

    @Test
    public void capesAreUploadedAndUnreadableOnesSkipped() throws Exception {
        AbstractClientPlayer other = otherPlayer();
        CapeHandler.setCape(other, CapeHandler.getCapeByName("Bee"));
        awaitCloud(other.func_110124_au(), "Bee");
        CapeHandler.resetCape(other);
        awaitCloud(other.func_110124_au(), null);

        UUID unknown = UUID.randomUUID();
        service.store("not-a-uuid", "Bee");
        service.store(unknown.toString(), "NoSuchCape");
        service.store(other.func_110124_au().toString(), "Wood");
        // Entries with an unparsable UUID or an unknown cape name are left out instead of failing
        // the whole fetch.
        Map<UUID, CustomCape> capes = CapeAPI.fetchAllCapes();
        assertFalse(capes.containsKey(unknown));
        assertEquals("Wood", capes.get(other.func_110124_au()).getName());
    }

    @Test
    public void exclusiveCapesNeedAGrantFromTheService() {
        // The name check ignores case, and Amethyst is not exclusive, so any UUID passes for it.
        assertTrue(CapeAPI.hasPermissionForCape(player.func_110124_au(), "kirby"));
        assertFalse(CapeAPI.hasPermissionForCape(UUID.randomUUID(), "Kirby"));
        assertFalse(CapeAPI.hasPermissionForCape(player.func_110124_au(), "Developer"));
        assertTrue(CapeAPI.hasPermissionForCape(UUID.randomUUID(), "Amethyst"));
    }
}
