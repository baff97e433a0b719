/*
 * Exercises the mod's client-side jobs through TestGame's single shared game: the cape layer swap,
 * the menu opened by commands, its tabs, paging, search and favourites, preview, confirm and
 * remove, and the login and join handlers. Because every test runs in the same loaded game, each
 * test sets the capes it checks, and the menu is closed after every test. Uploads run on other
 * threads, so awaitCloud polls the loopback service until it holds the expected cape.
 */
package net.ixlanex.capemod;

import static java.util.Arrays.asList;
import static net.ixlanex.capemod.TestGame.*;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.renderer.entity.RenderPlayer;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class ClientJobsTest {
    /**
     * The texture the Amethyst cape binds; tests compare bound textures against it.
     */
    private static final ResourceLocation AMETHYST = new ResourceLocation("ixlanex", "textures/capes/amethyst.png");

    @BeforeClass
    public static void load() throws Exception {
        // start does nothing once a client exists, so this class reuses a game that another test
        // class may already have loaded.
        start();
    }

    @After
    public void closeMenu() {
        // Closing any open screen keeps a menu left open by one test, including a failed one, from
        // affecting the next.
        client.mc.func_147108_a(null);
    }

    @Test
    public void loadingPutsCapeRendererInPlaceOfTheGameCapeLayer() throws Exception {
        // 68 is the 46 normal capes plus the 22 gold capes that the tab test counts.
        assertEquals(68, CapeHandler.getAllCapes().size());
        AbstractClientPlayer wearer = otherPlayer();
        AbstractClientPlayer bare = otherPlayer();
        CapeHandler.setCapeClientDirect(wearer, CapeHandler.getCapeByName("Amethyst"));
        giveVanillaCape(wearer);
        giveVanillaCape(bare);
        // Both players carry a vanilla cape. Every skin model must bind only AMETHYST for the
        // wearer and nothing for the bare player, which shows that no model still draws the game's
        // cape layer.
        for (RenderPlayer renderer : client.mc.func_175598_ae().getSkinMap().values()) {
            client.mc.boundTextures.clear();
            renderer.doRender(wearer, 1.0F);
            assertEquals(asList(AMETHYST), client.mc.boundTextures);
            client.mc.boundTextures.clear();
            renderer.doRender(bare, 1.0F);
            assertEquals(Collections.emptyList(), client.mc.boundTextures);
        }
    }

    @Test
    public void commandsOpenTheMenuOnTheirTabAtTheNextTick() throws Exception {
        ClientCommandHandler.instance.executeCommand(player, "/ixlanex");
        // The command does not open the menu by itself; the screen appears only after the
        // following tick.
        assertNull(client.mc.currentScreen);
        client.tick();
        assertTrue(client.mc.currentScreen instanceof GuiIxlaNexMenu);
        // The open tab's button is the disabled one (field_146124_l false), so this shows the menu
        // opened on the normal tab.
        assertFalse(button("Capes").field_146124_l);
        command("/netcapesgold");
        assertFalse(button("Exclusive Capes (Gold)").field_146124_l);
        assertTrue(button("Capes").field_146124_l);
    }

    @Test
    public void eachTabListsItsCapesFiveAPage() throws Exception {
        command("/ixlanex");
        assertFalse(labels().contains("<< Previous"));
        List<String> normal = pageThrough();
        assertEquals(46, normal.size());
        for (String label : normal) assertFalse(CapeHandler.isGoldCape(plain(label)));
        // Every paging click in these tests is preceded by a 260 ms wait.
        Thread.sleep(260);
        click("<< Previous");
        // 46 capes make nine pages of 5 plus a last page of 1, so stepping back from the last page
        // shows a full page of 5.
        assertEquals(5, capeLabels().size());

        click("Exclusive Capes (Gold)");
        assertFalse(button("Exclusive Capes (Gold)").field_146124_l);
        List<String> gold = pageThrough();
        // 22 gold capes, matching 68 total minus 46 normal.
        assertEquals(22, gold.size());
        assertTrue(gold.contains("\u00a76Kirby"));
        assertTrue(gold.contains("\u00a78Developer"));
    }

    private static List<String> pageThrough() throws Exception {
        List<String> all = new ArrayList<>(capeLabels());
        // Every page that still offers Next must hold exactly 5 cape buttons; only the last page
        // may hold fewer.
        while (labels().contains("Next >>")) {
            assertEquals(5, capeLabels().size());
            Thread.sleep(260);
            click("Next >>");
            all.addAll(capeLabels());
        }
        return all;
    }

    @Test
    public void searchFiltersByNameFromPageOneAndEscapeCloses() throws Exception {
        command("/ixlanex");
        Thread.sleep(260);
        click("Next >>");
        client.input("type wat");
        // Typing before the search box is focused changes nothing, so the second page still shows
        // 5 capes.
        assertEquals(5, capeLabels().size());
        // Clicking at 213,50 focuses the search box; after that, matching ignores case and the
        // list returns to page one, hence no Previous.
        client.input("click 213 50");
        client.input("type WAT");
        assertEquals(asList("Waters", "Watermelon"), capeLabels());
        assertFalse(labels().contains("<< Previous"));
        client.input("key 14");
        // Key 14 removes the last letter, so "WAT" becomes "WA" and Waffle matches again.
        assertEquals(asList("Waffle", "Waters", "Watermelon"), capeLabels());
        client.input("key 1");
        assertNull(client.mc.currentScreen);
    }

    @Test
    public void favouriteIsListedFirstAndSaved() throws Exception {
        command("/ixlanex");
        client.input("click 213 50");
        client.input("type wa");
        star("Watermelon");
        // A starred cape is listed first with a yellow star, and the favourite is written to the
        // config at once.
        assertEquals(asList("\u00a7e\u2605 Watermelon", "Waffle", "Waters"), capeLabels());
        assertTrue(CapeConfig.loadFavorites().contains("Watermelon"));
        star("Watermelon");
        assertEquals(asList("Waffle", "Waters", "Watermelon"), capeLabels());
        assertFalse(CapeConfig.loadFavorites().contains("Watermelon"));
    }

    /**
     * Star buttons have ids 7000 + slot, beside cape buttons 1000 to 1004. After typing "wa",
     * Watermelon sits in slot 2, so id 7002 is clicked; once starred it moves to slot 0 (id 7000).
     * plain and endsWith let the starred label still match.
     */
    private static void star(String cape) throws Exception {
        int slot = 0;
        while (!plain(capeLabels().get(slot)).endsWith(cape)) slot++;
        GuiButton star = null;
        for (GuiButton b : client.mc.currentScreen.getButtons()) {
            if (b.field_146127_k == 7000 + slot) star = b;
        }
        click(star);
    }

    @Test
    public void previewShowsOnTheModelUntilTheMenuCloses() throws Exception {
        CustomCape bee = CapeHandler.getCapeByName("Bee");
        wear(player, "Bee");
        command("/ixlanex");
        click("Amethyst");
        assertEquals(AMETHYST.toString(), client.frame());
        // A frame binds AMETHYST three times, the first from the player render, and the selected
        // name is the third text the menu draws.
        assertEquals(Collections.nCopies(3, AMETHYST), client.mc.boundTextures);
        assertEquals("\u00a7eAmethyst", client.mc.drawnText.get(2));
        client.input("key 1");
        // Closing the menu drops the preview, so the worn Bee cape shows again and was never
        // replaced.
        assertEquals(bee.getResourceLocation().toString(), client.frame());
        assertSame(bee, CapeHandler.getCurrentCape(player));
    }

    @Test
    public void confirmAppliesTheSelectedCapeAndUploadsIt() throws Exception {
        command("/ixlanex");
        click("Confirm Cape");
        // Confirming with nothing selected only sends a chat warning and leaves the menu open.
        assertEquals("\u00a7eSelect a cape from the list first!", lastChat());
        click("Axolotl");
        click("Confirm Cape");
        assertNull(client.mc.currentScreen);
        assertEquals("\u00a7aCape changed to: Axolotl", lastChat());
        assertEquals("Axolotl", capeName(player));
        // Confirming also uploads the cape, which reaches the service on another thread.
        awaitCloud(player.func_110124_au(), "Axolotl");
    }

    @Test
    public void goldTabRefusesACapeWithoutPermission() throws Exception {
        // wear also stores Bee in the service, so the cloud poll cannot replace it during the
        // test.
        wear(player, "Bee");
        command("/netcapesgold");
        // TestGame grants only Kirby, so Developer is refused, the menu stays open, and Bee
        // remains.
        click("Developer");
        click("Confirm Cape");
        assertEquals("\u00a7cYou don't have permission for this exclusive cape!", lastChat());
        assertNotNull(client.mc.currentScreen);
        client.input("key 1");
        assertEquals("Bee", capeName(player));
    }

    @Test
    public void debugButtonRemovesTheCape() throws Exception {
        CapeHandler.setCape(player, CapeHandler.getCapeByName("Bee"));
        // Bee must reach the service first so that the later wait for null really checks the
        // removal upload.
        awaitCloud(player.func_110124_au(), "Bee");
        command("/ixlanex");
        click("Debug (Refresh)");
        assertNull(client.mc.currentScreen);
        assertEquals("\u00a7eCape removed.", lastChat());
        assertNull(capeName(player));
        awaitCloud(player.func_110124_au(), null);
    }

    @Test
    public void loginSendsTheCurrentCapeToTheServer() throws Exception {
        CapeHandler.setCapeClientDirect(player, CapeHandler.getCapeByName("Wood"));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        // The login handler's send takes effect on the tick, and then the cape is uploaded.
        client.tick();
        awaitCloud(player.func_110124_au(), "Wood");
    }

    @Test
    public void joiningWithACustomCapeHidesTheGameCape() throws Exception {
        AbstractClientPlayer wearer = otherPlayer();
        AbstractClientPlayer bare = otherPlayer();
        CapeHandler.setCapeClientDirect(wearer, CapeHandler.getCapeByName("Bee"));
        giveVanillaCape(wearer);
        giveVanillaCape(bare);
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(wearer));
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(bare));
        // Joining clears the vanilla cape only for a player who has a custom cape.
        assertNull(wearer.getLocationCape());
        assertNotNull(bare.getLocationCape());
    }
}
