package net.ixlanex.capemod;

import net.minecraft.util.ResourceLocation;

/**
 * Validação de recursos de textura de capas.
 */
public class CapeSecurityProtection {

    /**
     * Valida se o recurso pertence ao namespace da mod e ao caminho de texturas de capas.
     * Rejeita recursos de outros namespaces, como: ResourceLocation("minecraft", "textures/capes/x.png")
     */
    public static boolean validateCapeResource(ResourceLocation resourceLocation) {
        if (resourceLocation == null) {
            return false;
        }

        // 1. Verificar Namespace autorizado
        if (!CapeMod.MODID.equals(resourceLocation.func_110624_b())) {
            return false;
        }

        String path = resourceLocation.func_110623_a();

        // 2. Formato Válido: "textures/capes/[NomeCapa].png"
        // Exemplo: "textures/capes/Amethyst.png"
        if (path.startsWith("textures/capes/") && path.endsWith(".png")) {
            return true;
        }

        return false;
    }

}
