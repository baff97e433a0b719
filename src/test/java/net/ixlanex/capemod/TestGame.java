package net.ixlanex.capemod;

import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import capeservice.CapeService;
import net.ixlanex.example.ExampleClient;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ClientCommandHandler;

/** The game as the example sets it up, loaded once per run as the mod is, with a cape service on loopback. */
class TestGame {
    static CapeService service;
    static ExampleClient client;
    static AbstractClientPlayer player;

    static synchronized void start() throws Exception {
        // Runs once per run; synchronized so two test classes cannot start two games.
        if (client != null) return;
        // Drops favourites left over from an earlier run.
        new File("config/ixlanex_favorites.txt").delete();
        service = new CapeService(0);
        // Set before the client is built, so the mod talks to this service from the start.
        System.setProperty("ixlanex.api", service.url());
        client = new ExampleClient("Steve");
        player = client.player;
        // Kirby is the only exclusive cape granted, and only to Steve.
        service.grant("Kirby", player.func_110124_au());
    }

    static AbstractClientPlayer otherPlayer() {
        AbstractClientPlayer other = new AbstractClientPlayer(client.mc.field_71441_e, UUID.randomUUID());
        client.mc.field_71441_e.playerEntities.add(other);
        return other;
    }

    /** Puts cape NAME on PLAYER as the service holds it, so that the cloud poll keeps it there. */
    static void wear(EntityPlayer player, String name) {
        // Stored in the service first, so the poll finds the same cape the player wears.
        service.store(player.func_110124_au().toString(), name);
        CapeHandler.setCapeClientDirect(player, CapeHandler.getCapeByName(name));
    }

    static void command(String line) {
        ClientCommandHandler.instance.executeCommand(player, line);
        // The tick opens any screen the command scheduled.
        client.tick();
    }

    /** The button whose label, without formatting codes, is LABEL. */
    static GuiButton button(String label) {
        for (GuiButton b : client.mc.currentScreen.getButtons()) {
            if (plain(b.displayString).equals(label)) return b;
        }
        throw new AssertionError("No button " + label + " in " + labels());
    }

    static void click(String label) throws Exception {
        click(button(label));
    }

    static void click(GuiButton b) throws Exception {
        // Clicks the centre: a 200x20 button at 113,40 is clicked at 213,50.
        client.input("click " + (b.xPosition + b.width / 2) + " " + (b.yPosition + b.height / 2));
        client.tick();
    }

    static String lastChat() {
        return player.chatLines.get(player.chatLines.size() - 1);
    }

    static String capeName(EntityPlayer player) {
        CustomCape cape = CapeHandler.getCurrentCape(player);
        return cape == null ? null : cape.getName();
    }

    static void giveVanillaCape(AbstractClientPlayer player) throws Exception {
        // The field has no setter, so it is set through reflection.
        Field field = AbstractClientPlayer.class.getDeclaredField("locationCape");
        field.setAccessible(true);
        field.set(player, new ResourceLocation("minecraft", "textures/entity/cape.png"));
    }

    static List<String> labels() {
        List<String> labels = new ArrayList<>();
        for (GuiButton b : client.mc.currentScreen.getButtons()) labels.add(plain(b.displayString));
        return labels;
    }

    /** The labels of the cape buttons on the page shown, with their formatting codes. */
    static List<String> capeLabels() {
        List<String> labels = new ArrayList<>();
        for (GuiButton b : client.mc.currentScreen.getButtons()) {
            // Ids 1000 to 1004 are the five cape slots of a page.
            if (b.field_146127_k >= 1000 && b.field_146127_k < 1005) labels.add(b.displayString);
        }
        return labels;
    }

    static String plain(String text) {
        // Drops each § with the character after it: "§6Kirby" gives "Kirby".
        return text.replaceAll("\u00a7.", "");
    }

    /** Waits for the uploads, which run on their own threads, to leave NAME (null: none) in the service. */
    static void awaitCloud(UUID uuid, String name) throws InterruptedException {
        // Waits at most 50 × 100 ms = 5 s.
        for (int i = 0; i < 50; i++) {
            CustomCape cape = CapeAPI.fetchAllCapes().get(uuid);
            if (name == null ? cape == null : cape != null && cape.getName().equals(name)) return;
            Thread.sleep(100);
        }
        fail("The cape service does not hold " + name + " for " + uuid);
    }
}
