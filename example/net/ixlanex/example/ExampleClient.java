// The example, the program's start: it does the game's part on the stand-in in stubs/ (a single-player
// world with one local player), loads the mod as Forge does, then reads the player's input from
// standard input, one action a line, and prints what the player sees after each (chat lines as they come).
package net.ixlanex.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.ixlanex.capemod.CapeMod;
import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.world.World;
import net.minecraft.world.WorldServer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.gameevent.PlayerEvent;
import net.minecraftforge.fml.common.gameevent.TickEvent;
import net.minecraftforge.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import net.minecraftforge.fml.relauncher.Side;

public class ExampleClient {
    public final Minecraft mc = new Minecraft();
    public final AbstractClientPlayer player;
    public final WorldServer server = new WorldServer();

    /** Joins a single-player world as NAME (with its offline UUID) and loads the mod. */
    public ExampleClient(String name) throws Exception {
        // Name-based (MD5) UUID of "OfflinePlayer:" plus the name, the form Minecraft uses
        // offline, so the same name always gets the same UUID and keeps its cape key.
        UUID uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        mc.field_71441_e = new World(true);
        player = new AbstractClientPlayer(mc.field_71441_e, uuid);
        mc.field_71441_e.playerEntities.add(player);
        mc.field_71439_g = player;
        // The server side handles packets as an EntityPlayerMP with this player's UUID, so every
        // packet sent here comes from this player.
        SimpleNetworkWrapper.connection = new NetHandlerPlayServer(new EntityPlayerMP(server, uuid));

        CapeMod mod = new CapeMod();
        // Pre-init is delivered before init, in the order Forge uses.
        load(mod, new FMLPreInitializationEvent());
        load(mod, new FMLInitializationEvent(Side.CLIENT));
        // Posted after loading, so handlers the mod registered while loading receive the join and
        // the login.
        MinecraftForge.EVENT_BUS.post(new EntityJoinWorldEvent(player));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private static void load(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            // Handlers take one argument and must match the event's exact class; a handler
            // declared for a supertype is not called.
            if (method.isAnnotationPresent(Mod.EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
                method.invoke(mod, event);
            }
        }
    }

    /** One line of input: "/command", "click X Y", "type TEXT", "key N", or nothing. */
    public void input(String line) throws IOException {
        // An empty line gives one empty word and matches nothing below.
        String[] words = line.split(" ");
        // Commands work with no screen open; all other input goes to the open screen and is
        // dropped without one.
        if (line.startsWith("/")) {
            ClientCommandHandler.instance.executeCommand(player, line);
        } else if (mc.currentScreen == null) {
            return;
        } else if (words[0].equals("click")) {
            mc.currentScreen.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
        } else if (words[0].equals("type")) {
            for (char c : line.substring(5).toCharArray()) {
                // A typed character can close the screen, and the characters after it are then
                // dropped.
                if (mc.currentScreen != null) mc.currentScreen.press(c, 0);
            }
        } else if (words[0].equals("key")) {
            // Sends the key code with no character: "key 1" is Escape and "key 14" is Backspace.
            mc.currentScreen.press('\0', Integer.parseInt(words[1]));
        }
    }

    public void tick() {
        // Server tasks run first, so client tasks they queue still run in this same tick.
        server.runScheduledTasks();
        mc.runScheduledTasks();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Draws the player in the world, then the open screen; answers the cape drawn on the player. */
    public String frame() {
        // Cleared so the lists hold only what this frame binds and draws.
        mc.boundTextures.clear();
        mc.drawnText.clear();
        mc.func_175598_ae().func_147940_a(player, 0.0D, 0.0D, 0.0D, 0.0F, 1.0F);
        // Drawing a player without a custom cape binds nothing, so the first texture bound is the
        // cape.
        String cape = mc.boundTextures.isEmpty() ? "none" : mc.boundTextures.get(0).toString();
        // The screen is drawn after the answer is taken, so its textures never count as the cape.
        if (mc.currentScreen != null) mc.currentScreen.func_73863_a(0, 0, 1.0F);
        return cape;
    }

    private void show() {
        String cape = frame();
        GuiScreen screen = mc.currentScreen;
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) {
            for (GuiButton b : screen.getButtons()) {
                System.out.printf("  button %d at %d,%d %dx%d%s: %s%n", b.field_146127_k, b.xPosition, b.yPosition, b.width,
                        b.height, b.field_146124_l ? "" : " (disabled)", b.displayString);
            }
            for (String text : mc.drawnText) System.out.println("  text: " + text);
        }
        System.out.println("cape on player: " + cape);
    }

    public static void main(String[] args) throws Exception {
        // Auto-flushing UTF-8 output, so formatting codes and symbols print as they are.
        System.setOut(new PrintStream(System.out, true, "UTF-8"));
        ExampleClient client = new ExampleClient("Steve");
        client.show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // Reads until end of input; each line is one action, one tick and one printout.
        while ((line = in.readLine()) != null) {
            client.input(line.trim());
            client.tick();
            client.show();
        }
        // The cloud poll's thread would keep the process alive.
        System.exit(0);
    }
}
