/*
 * Forge event listeners for the client. On login, the local player's current cape is reported to
 * the server. On entity join, the vanilla cape is cleared for client players that have a custom
 * one. On each client tick, a menu queued by CapeCommand is opened.
 */
package net.ixlanex.capemod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;

public class CapeEventHandler {

    /**
     * Written by CapeCommand, then read and cleared by onClientTick; any positive value other than
     * 1 or 2 is cleared without opening anything.
     */
    public static int openMenuNextTick = 0; // 0: none, 1: normal, 2: gold

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.player.field_70170_p.field_72995_K) {
            EntityPlayer player = event.player;
            // getCurrentCape prefers a preview over the real cape, so an active preview is what
            // gets sent.
            CustomCape current = CapeHandler.getCurrentCape(player);
            if (current != null) {
                CapeMod.network.sendToServer(new PacketSyncCape(player.func_110124_au(), current.getName()));
            }
        }
    }

    @SubscribeEvent
    public void onEntityJoinWorld(EntityJoinWorldEvent event) {
        if (event.entity instanceof AbstractClientPlayer && event.entity.field_70170_p.field_72995_K) {
            AbstractClientPlayer player = (AbstractClientPlayer) event.entity;
            if (CapeHandler.getCurrentCape(player) != null) {
                CapeMod.setVanillaCapeVisible(player, false);
            }
        }
    }

    @SubscribeEvent
    public void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && openMenuNextTick > 0) {
            if (openMenuNextTick == 1) {
                Minecraft.func_71410_x().func_147108_a(new GuiIxlaNexMenu(false));
            } else if (openMenuNextTick == 2) {
                Minecraft.func_71410_x().func_147108_a(new GuiIxlaNexMenu(true));
            }
            // Resetting makes the menu open once per command instead of on every tick.
            openMenuNextTick = 0;
        }
    }
}
