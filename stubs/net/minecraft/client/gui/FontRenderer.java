// Stand-in for Minecraft 1.8.9: the font renderer, a type only.
package net.minecraft.client.gui;

public class FontRenderer {
}
