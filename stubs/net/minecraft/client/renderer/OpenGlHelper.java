// Stand-in for Minecraft 1.8.9: the texture units (GL_TEXTURE1 for the light map, GL_TEXTURE0).
package net.minecraft.client.renderer;

public class OpenGlHelper {
    public static int field_77476_b = 33985;
    public static int field_77478_a = 33984;
}
