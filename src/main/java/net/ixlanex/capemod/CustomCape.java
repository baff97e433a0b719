package net.ixlanex.capemod;

import net.minecraft.util.ResourceLocation;

public class CustomCape {
	private final String name;
	private final ResourceLocation resourceLocation;

	public CustomCape(String displayName, String textureName) {
		this.name = displayName;
		// Texture path is lowercased and trimmed, so "Red Cape " maps to textures/capes/red
		// cape.png under the ixlanex domain.
		this.resourceLocation = new ResourceLocation(CapeMod.MODID, "textures/capes/" + textureName.toLowerCase().trim() + ".png");
	}

	public String getName() {
		return name;
	}

	public ResourceLocation getResourceLocation() {
		return resourceLocation;
	}

}
