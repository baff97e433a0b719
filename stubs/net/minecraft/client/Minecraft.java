// Stand-in for Minecraft 1.8.9's client: holds the player, world, open screen, render manager and
// the tasks queued for the client thread, and records what a frame bound and drew.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;

public class Minecraft {
    private static Minecraft instance;
    public AbstractClientPlayer field_71439_g;
    public World field_71441_e;
    public GuiScreen currentScreen;
    public final FontRenderer fontRenderer = new FontRenderer();
    public final List<ResourceLocation> boundTextures = new ArrayList<>();
    public final List<String> drawnText = new ArrayList<>();
    private final RenderManager renderManager = new RenderManager();
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft func_71410_x() {
        return instance;
    }

    public RenderManager func_175598_ae() {
        return renderManager;
    }

    /** Shows a screen on a 427x240 GUI (a 854x480 window at scale 2); null closes the open one. */
    public void func_147108_a(GuiScreen screen) {
        if (currentScreen != null) currentScreen.func_146281_b();
        currentScreen = screen;
        if (screen != null) screen.setWorldAndResolution(this, 427, 240);
    }

    /**
     * Always queues, even on the client thread, unlike Minecraft, which runs the task at once
     * there.
     */
    public void func_152344_a(Runnable task) {
        scheduledTasks.add(task);
    }

    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) task.run();
    }
}
