// Stand-in for Forge 1.8.9: a channel that carries each message, through its bytes, to the handler
// of the receiving side in this one process (a single-player world with its integrated server).
package net.minecraftforge.fml.common.network.simpleimpl;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraftforge.fml.relauncher.Side;

/**
 * Runs the receiving handler at once on the caller's thread, while Forge delivers it later on a
 * network thread.
 */
public class SimpleNetworkWrapper {
    /** The server's end of the local player's connection. */
    public static NetHandlerPlayServer connection;
    private final Map<Class<?>, Integer> discriminators = new HashMap<>();
    private final Map<Integer, Class<? extends IMessage>> types = new HashMap<>();
    private final Map<String, IMessageHandler<IMessage, ?>> handlers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        discriminators.put(type, discriminator);
        types.put(discriminator, type);
        try {
            handlers.put(side + ":" + discriminator, (IMessageHandler<IMessage, ?>) handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void sendToServer(IMessage message) {
        deliver(message, new MessageContext(connection, Side.SERVER));
    }

    public void sendToAll(IMessage message) {
        deliver(message, new MessageContext(null, Side.CLIENT));
    }

    private void deliver(IMessage message, MessageContext context) {
        ByteBuf buf = Unpooled.buffer();
        buf.writeByte(discriminators.get(message.getClass()));
        message.toBytes(buf);
        int discriminator = buf.readByte();
        try {
            IMessage received = types.get(discriminator).newInstance();
            received.fromBytes(buf);
            // The handler's reply is dropped here, while Forge sends a returned message back.
            handlers.get(context.side + ":" + discriminator).onMessage(received, context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
