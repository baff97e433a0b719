// Stand-in for Minecraft 1.8.9: the server's world, which queues tasks for the server thread.
package net.minecraft.world;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class WorldServer extends World {
    private final Queue<Runnable> scheduledTasks = new ConcurrentLinkedQueue<>();

    public WorldServer() {
        super(false);
    }

    /**
     * Always queues, even on the server thread, where the game runs the task at once.
     */
    public void func_152344_a(Runnable task) {
        scheduledTasks.add(task);
    }

    public void runScheduledTasks() {
        Runnable task;
        while ((task = scheduledTasks.poll()) != null) task.run();
    }
}
