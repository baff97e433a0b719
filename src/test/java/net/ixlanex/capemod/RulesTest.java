/*
 * Checks rules that need little game state: name lookup for capes, which textures the cape layer
 * accepts, and the favourites file round trip.
 */
package net.ixlanex.capemod;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.util.ResourceLocation;
import org.junit.Test;

public class RulesTest {
    @Test
    public void capeNamesIgnoreCaseAndSurroundingSpaces() throws Exception {
        // Lookup is tested against the capes the loaded mod registers.
        TestGame.start();
        assertEquals("Death_Note", CapeHandler.getCapeByName("  DEATH_note ").getName());
        assertNull(CapeHandler.getCapeByName(""));
        assertNull(CapeHandler.getCapeByName(null));
        // A space does not match an underscore; only case and surrounding spaces are ignored.
        assertNull(CapeHandler.getCapeByName("Death Note"));
    }

    @Test
    public void onlyTheModsCapeTexturesPass() {
        assertTrue(CapeSecurityProtection.validateCapeResource(new ResourceLocation("ixlanex", "textures/capes/bee.png")));
        assertFalse(CapeSecurityProtection.validateCapeResource(new ResourceLocation("minecraft", "textures/capes/bee.png")));
        assertFalse(CapeSecurityProtection.validateCapeResource(new ResourceLocation("ixlanex", "textures/entity/bee.png")));
        assertFalse(CapeSecurityProtection.validateCapeResource(new ResourceLocation("ixlanex", "textures/capes/bee.jpg")));
        assertFalse(CapeSecurityProtection.validateCapeResource(null));
    }

    @Test
    public void favouritesAreWrittenAndReadBack() {
        Set<String> favorites = new HashSet<>(Arrays.asList("Bee", "Death_Note"));
        CapeConfig.saveFavorites(favorites);
        assertEquals(favorites, CapeConfig.loadFavorites());
        // An empty set is saved again afterwards so that later tests begin with no favourites.
        CapeConfig.saveFavorites(new HashSet<String>());
    }
}
