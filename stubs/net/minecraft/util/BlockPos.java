// Stand-in for Minecraft 1.8.9: a block position, a type only.
package net.minecraft.util;

public class BlockPos {
}
