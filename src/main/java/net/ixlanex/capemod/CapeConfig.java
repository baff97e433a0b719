/*
 * Keeps the player's favourite cape names in a plain text file, one name per line, loaded into and
 * saved from a Set.
 */
package net.ixlanex.capemod;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

public class CapeConfig {

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final File configFile = new File("config/ixlanex_favorites.txt");

    /**
     * Returns an empty set when the file is absent. Lines are trimmed, blank ones skipped and
     * duplicates merged, so "  Bee " and "Bee" load as one entry. On a read error, the names read
     * so far are returned.
     */
    public static Set<String> loadFavorites() {
        Set<String> favorites = new HashSet<String>();
        if (!configFile.exists()) return favorites;

        try (BufferedReader reader = new BufferedReader(new FileReader(configFile))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    favorites.add(line.trim());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return favorites;
    }

    /**
     * Overwrites the whole file on each call. Lines follow the set's iteration order, and write
     * errors are only printed.
     */
    public static void saveFavorites(Set<String> favorites) {
        try {
            if (!configFile.getParentFile().exists()) {
                configFile.getParentFile().mkdirs();
            }
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(configFile))) {
                for (String cape : favorites) {
                    writer.write(cape);
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
