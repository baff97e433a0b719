/*
 * A network message carrying a player's UUID and a cape name, where an empty or null name means a
 * reset. A client sends it to the server. The server accepts it only for the sender's own UUID and
 * an allowed cape, applies it on the server thread and sends it to all clients. Each client then
 * applies it on its own main thread to the player entity with that UUID.
 */
package net.ixlanex.capemod;

import io.netty.buffer.ByteBuf;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.WorldServer;
import net.minecraftforge.fml.common.network.ByteBufUtils;
import net.minecraftforge.fml.common.network.simpleimpl.IMessage;
import net.minecraftforge.fml.common.network.simpleimpl.IMessageHandler;
import net.minecraftforge.fml.common.network.simpleimpl.MessageContext;

public class PacketSyncCape implements IMessage {
    private UUID playerUuid;
    private String capeName;

    /**
     * The message framework needs a no-argument constructor to create the object before calling
     * fromBytes.
     */
    public PacketSyncCape() {}

    public PacketSyncCape(UUID playerUuid, String capeName) {
        this.playerUuid = playerUuid;
        this.capeName = capeName;
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Wire format: the UUID's high long, its low long, then the UTF-8 name. fromBytes must
        // read in the same order.
        buf.writeLong(playerUuid.getMostSignificantBits());
        buf.writeLong(playerUuid.getLeastSignificantBits());
        ByteBufUtils.writeUTF8String(buf, capeName);
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        long most = buf.readLong();
        long least = buf.readLong();
        this.playerUuid = new UUID(most, least);
        this.capeName = ByteBufUtils.readUTF8String(buf);
    }

    public static class Handler implements IMessageHandler<PacketSyncCape, IMessage> {
        @Override
        public IMessage onMessage(PacketSyncCape message, MessageContext ctx) {
            if (ctx.side.isServer()) {
                // Server receives from Client
                EntityPlayerMP sender = ((NetHandlerPlayServer) ctx.netHandler).field_147369_b;
                // A message naming any UUID other than the sender's own is dropped without a
                // reply, so a client can only change its own cape.
                if (sender != null && sender.func_110124_au().equals(message.playerUuid)) {
                    // The change is made on the server thread, not the network thread.
                    ((WorldServer) sender.field_70170_p).func_152344_a(new Runnable() {
                        @Override
                        public void run() {
                            // An empty name resets the cape on the server and is broadcast
                            // unchanged.
                            if (message.capeName == null || message.capeName.isEmpty()) {
                                CapeHandler.resetCapeServer(sender);
                            } else {
                                CustomCape cape = CapeHandler.getCapeByName(message.capeName);
                                // A gold cape without permission returns before the broadcast, so
                                // no client sees it. An unknown name is not applied, but is still
                                // broadcast.
                                if (cape != null && CapeHandler.isGoldCape(cape.getName())
                                        && !CapeHandler.hasGoldCapePermission(sender.func_110124_au(), cape.getName())) {
                                    return;
                                }
                                if (cape != null) {
                                    CapeHandler.setCapeServer(sender, cape);
                                }
                            }
                            // Broadcast the change to all players
                            CapeMod.network.sendToAll(new PacketSyncCape(sender.func_110124_au(), message.capeName));
                        }
                    });
                }
            } else {
                // Client receives from Server
                Minecraft.func_71410_x().func_152344_a(new Runnable() {
                    @Override
                    public void run() {
                        // Find the player entity in the world and apply the cape
                        EntityPlayer player = Minecraft.func_71410_x().field_71441_e.func_152378_a(message.playerUuid);
                        // A player not loaded in this client's world is skipped. Unknown cape
                        // names are also ignored.
                        if (player != null) {
                            if (message.capeName == null || message.capeName.isEmpty()) {
                                CapeHandler.resetCapeClientDirect(player);
                            } else {
                                CustomCape cape = CapeHandler.getCapeByName(message.capeName);
                                if (cape != null) {
                                    CapeHandler.setCapeClientDirect(player, cape);
                                }
                            }
                        }
                    }
                });
            }
            // No reply message is sent in either direction.
            return null;
        }
    }
}
