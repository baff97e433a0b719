/*
 * Forge mod entry point. preInit opens a network channel and registers PacketSyncCape for both
 * sides. init starts CapeHandler on every side; on the client only, it also registers the two
 * commands and the event handler and swaps each player renderer's cape layer for CapeRenderer.
 * setVanillaCapeVisible is the helper the other classes call to hide a player's built-in cape.
 */
package net.ixlanex.capemod;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.client.renderer.entity.RendererLivingEntity;
import net.minecraft.client.renderer.entity.layers.LayerCape;
import net.minecraft.client.renderer.entity.layers.LayerRenderer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.network.NetworkRegistry;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.ReflectionHelper;
import net.minecraftforge.fml.relauncher.Side;

@Mod(modid = CapeMod.MODID, version = CapeMod.VERSION, acceptedMinecraftVersions = "[1.8.9]")
public class CapeMod {
    public static final String MODID = "ixlanex";
    public static final String VERSION = "1.0";
    /**
     * Assigned in preInit, so it is null before then; CapeEventHandler sends through it.
     */
    public static SimpleNetworkWrapper network;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        network = NetworkRegistry.INSTANCE.newSimpleChannel(MODID);
        // The same discriminator 0 and handler are registered once for each receiving side, so one
        // message type travels both ways.
        network.registerMessage(PacketSyncCape.Handler.class, PacketSyncCape.class, 0, Side.SERVER);
        network.registerMessage(PacketSyncCape.Handler.class, PacketSyncCape.class, 0, Side.CLIENT);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        // Runs on both sides, so the 10-second cloud poll starts on servers as well.
        CapeHandler.init();
        if (event.getSide().isClient()) {
            ClientCommandHandler.instance.func_71560_a(new CapeCommand(false));
            ClientCommandHandler.instance.func_71560_a(new CapeCommand(true));

            MinecraftForge.EVENT_BUS.register(new CapeEventHandler());

            // Substitui a camada de capa vanilla pela CapeRenderer
            Map<String, RenderPlayer> skinMap = Minecraft.func_71410_x().func_175598_ae().getSkinMap();
            for (RenderPlayer renderPlayer : skinMap.values()) {
                try {
                    // The layer list is private, so it is read by reflection, trying each listed
                    // field name in turn.
                    List<LayerRenderer<?>> layers = ReflectionHelper.getPrivateValue(
                            RendererLivingEntity.class,
                            renderPlayer,
                            "layerRenderers", "field_177097_h"
                    );
                    if (layers != null) {
                        Iterator<LayerRenderer<?>> iterator = layers.iterator();
                        while (iterator.hasNext()) {
                            LayerRenderer<?> layer = iterator.next();
                            // Removing through the iterator avoids a
                            // ConcurrentModificationException during the loop.
                            if (layer instanceof LayerCape) iterator.remove();
                        }
                    }
                } catch (Exception e) { e.printStackTrace(); }
                // Added after the try, so CapeRenderer is installed even when the vanilla layer
                // could not be removed.
                renderPlayer.func_177094_a(new CapeRenderer(renderPlayer));
            }
        }
    }


    /**
     * Looks up locationCape by reflection on every call. Only visible == false writes to it,
     * setting it to null for this player.
     */
    public static void setVanillaCapeVisible(AbstractClientPlayer player, boolean visible) {
        try {
            Field locationCapeField = AbstractClientPlayer.class.getDeclaredField("locationCape");
            locationCapeField.setAccessible(true);
            if (!visible) locationCapeField.set(player, null);
        } catch (Exception e) { e.printStackTrace(); }
    }
}
