/*
 * Holds the registry of known capes and tracks the cape each player wears, keyed by UUID. init
 * builds the registry and starts a background poll that mirrors the cloud's player-cape list into
 * PLAYER_CAPE every 10 seconds. The setters change that map locally; setCape, resetCape and the
 * server pair also upload through CapeAPI. A separate preview map overrides the real cape in
 * getCurrentCape and is never uploaded.
 */
package net.ixlanex.capemod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;

public class CapeHandler {
    /**
     * Filled only by init; getAllCapes hands out this list itself, not a copy.
     */
    private static final List<CustomCape> ALL_CAPES = new ArrayList<>();
    /**
     * Keys are lower-cased, trimmed names, and both the display name and the texture name point to
     * the same cape.
     */
    private static final Map<String, CustomCape> CAPE_LOOKUP = new HashMap<>();

    // Capa real aplicada a cada jogador
    private static final Map<UUID, CustomCape> PLAYER_CAPE = new ConcurrentHashMap<>();

    // Capas de rascunho (preview) guardadas localmente (não enviadas para a nuvem)
    private static final Map<UUID, CustomCape> PREVIEW_CAPE_MAP = new ConcurrentHashMap<>();

    /**
     * Its single thread runs the cloud poll, which writes PLAYER_CAPE while game code reads it;
     * both player maps are ConcurrentHashMaps.
     */
    private static final ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor();

    public static void init() {
        // Clearing first makes a repeated call rebuild the registry instead of adding duplicate
        // entries.
        ALL_CAPES.clear();
        CAPE_LOOKUP.clear();

        String[] capes = {
                "Amethyst","Axolotl","Bee","Blaze","Bread","Cake","Cherry","CreeperCoin",
                "Discord","Dog","Duck","Feather","Frog","Ghast","Glass","Gold","Ho",
                "Kitty","Landscape","Lunar","Migrator_Lava","Night","Panda","Pixelcat",
                "Prismarine","Red_Flower","Retro","Rooster","Sculk","Sea","Shark","Simpson",
                "Sky","Snow","Sonic","Star","Sunflower","Void","Waffle","Waters",
                "Watermelon","Wheat","Wings","Wood","Developer","YouTuber","Donator",
                "Acreano","Pikachu","Cat","BlackFlower","Death_Note","Water","Cookie",
                "Bro","PI","Sakura_Black","UuU","Diamond_Sword","Kirby","Flower","Twitch",
                "SmilePink","CatGirl","Brasil","Nitro","Vape_V4","Abyssal_Thorn"
        };

        // Display and texture names are the same string here, so each cape ends up with a single
        // lookup key.
        for (String name : capes) addCape(name, name);

        // The first run is immediate, then the task repeats every 10 seconds.
        SCHEDULER.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                Map<UUID, CustomCape> cloudData = CapeAPI.fetchAllCapes();
                // An empty map, which fetchAllCapes also returns on any failure, is ignored, so an
                // outage keeps the current capes. Otherwise, players missing from the cloud list
                // lose their cape before the cloud entries are copied in: local {A,B} and cloud
                // {B,C} give {B,C}, with B holding the cloud's value.
                if (cloudData != null && !cloudData.isEmpty()) {
                    PLAYER_CAPE.keySet().retainAll(cloudData.keySet());
                    PLAYER_CAPE.putAll(cloudData);
                }
            }
        }, 0L, 10L, TimeUnit.SECONDS);
    }

    /**
     * A later cape with the same lower-cased key replaces the earlier one in the lookup, while the
     * list keeps both.
     */
    private static void addCape(String displayName, String textureName) {
        CustomCape cape = new CustomCape(displayName, textureName);
        ALL_CAPES.add(cape);
        CAPE_LOOKUP.put(displayName.toLowerCase().trim(), cape);
        CAPE_LOOKUP.put(textureName.toLowerCase().trim(), cape);
    }

    public static boolean isGoldCape(String capeName) { return CapeAPI.isExclusiveCape(capeName); }
    public static boolean hasGoldCapePermission(UUID uuid, String capeName) { return CapeAPI.hasPermissionForCape(uuid, capeName); }
    public static List<CustomCape> getAllCapes() { return ALL_CAPES; }

    /**
     * Case and surrounding spaces are ignored, so " amethyst " finds Amethyst; a null, empty or
     * unknown name gives null.
     */
    public static CustomCape getCapeByName(String name) {
        if (name == null || name.isEmpty()) return null;
        return CAPE_LOOKUP.get(name.toLowerCase().trim());
    }

    /**
     * Aplica a capa equipada e grava na nuvem.
     */
    public static void setCape(EntityPlayer player, CustomCape cape) {
        if (player == null) return;
        // Setting the real cape discards any preview, so getCurrentCape shows the new cape at
        // once; the upload then runs on its own thread.
        PLAYER_CAPE.put(player.func_110124_au(), cape);
        PREVIEW_CAPE_MAP.remove(player.func_110124_au()); // Limpa qualquer rascunho existente
        CapeAPI.uploadPlayerCape(player.func_110124_au(), cape.getName());

        // Effects on the client only: the vanilla cape is hidden, and only the local player gets a
        // chat confirmation.
        if (player.field_70170_p.field_72995_K) {
            if (player instanceof AbstractClientPlayer) {
                CapeMod.setVanillaCapeVisible((AbstractClientPlayer) player, false);
            }
            if (player.equals(Minecraft.func_71410_x().field_71439_g)) {
                player.func_145747_a(new ChatComponentText(EnumChatFormatting.GREEN + "Cape changed to: " + cape.getName()));
            }
        }
    }

    public static void resetCape(EntityPlayer player) {
        if (player == null) return;
        // Removing both entries makes getCurrentCape return null; the cloud receives an empty cape
        // name.
        PLAYER_CAPE.remove(player.func_110124_au());
        PREVIEW_CAPE_MAP.remove(player.func_110124_au()); // Limpa qualquer rascunho existente
        CapeAPI.uploadPlayerCape(player.func_110124_au(), "");

        if (player.field_70170_p.field_72995_K) {
            if (player instanceof AbstractClientPlayer) {
                CapeMod.setVanillaCapeVisible((AbstractClientPlayer) player, true);
            }
            if (player.equals(Minecraft.func_71410_x().field_71439_g)) {
                player.func_145747_a(new ChatComponentText(EnumChatFormatting.YELLOW + "Cape removed."));
            }
        }
    }

    /**
     * Muda a capa do jogador no servidor e grava na nuvem.
     */
    public static void setCapeServer(EntityPlayerMP player, CustomCape cape) {
        if (player == null) return;
        // Unlike setCape, this leaves the preview map alone and sends no chat message.
        PLAYER_CAPE.put(player.func_110124_au(), cape);
        CapeAPI.uploadPlayerCape(player.func_110124_au(), cape.getName());
    }

    public static void resetCapeServer(EntityPlayerMP player) {
        if (player == null) return;
        PLAYER_CAPE.remove(player.func_110124_au());
        CapeAPI.uploadPlayerCape(player.func_110124_au(), "");
    }

    /**
     * Altera a capa localmente, sem gravar na nuvem.
     */
    public static void setCapeClientDirect(EntityPlayer player, CustomCape cape) {
        if (player == null) return;
        // A null cape is treated as a reset instead of being stored.
        if (cape == null) {
            resetCapeClientDirect(player);
        } else {
            PLAYER_CAPE.put(player.func_110124_au(), cape);
            if (player.field_70170_p.field_72995_K && player instanceof AbstractClientPlayer) {
                CapeMod.setVanillaCapeVisible((AbstractClientPlayer) player, false);
            }
        }
    }

    public static void resetCapeClientDirect(EntityPlayer player) {
        if (player == null) return;
        PLAYER_CAPE.remove(player.func_110124_au());
        if (player.field_70170_p.field_72995_K && player instanceof AbstractClientPlayer) {
            CapeMod.setVanillaCapeVisible((AbstractClientPlayer) player, true);
        }
    }

    /**
     * A preview, when present, wins over the real cape; a null player gives null.
     */
    public static CustomCape getCurrentCape(EntityPlayer player) {
        if (player == null) return null;
        CustomCape preview = PREVIEW_CAPE_MAP.get(player.func_110124_au());
        return preview != null ? preview : PLAYER_CAPE.get(player.func_110124_au());
    }

    /**
     * Aplica uma capa de rascunho (preview) sem alterar a capa real.
     */
    public static void setCapePreviewModel(EntityPlayer player, CustomCape cape) {
        if (player == null) return;
        if (cape == null) {
            PREVIEW_CAPE_MAP.remove(player.func_110124_au());
        } else {
            PREVIEW_CAPE_MAP.put(player.func_110124_au(), cape);
        }

        if (player.field_70170_p.field_72995_K && player instanceof AbstractClientPlayer) {
            CapeMod.setVanillaCapeVisible((AbstractClientPlayer) player, cape == null);
        }
    }

    public static CustomCape getPreviewCape(EntityPlayer player) {
        if (player == null) return null;
        return PREVIEW_CAPE_MAP.get(player.func_110124_au());
    }

    /**
     * Drops every player's preview; the real capes in PLAYER_CAPE are untouched.
     */
    public static void clearAllPreviews() {
        PREVIEW_CAPE_MAP.clear();
    }
}
