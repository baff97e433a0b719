// Stand-in for Minecraft 1.8.9: the player model; drawing its cape part does nothing here.
package net.minecraft.client.model;

public class ModelPlayer {
    public void func_178728_c(float scale) {}
}
