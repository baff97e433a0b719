/*
 * Talks to a remote cape service over HTTP, with JSON bodies handled by Gson. fetchAllCapes turns
 * the service's player list into a UUID-to-cape map using CapeHandler's name lookup.
 * fetchExclusiveCapes loads which UUIDs may wear each restricted cape, and uploadPlayerCape posts
 * one player's choice on a background thread. hasPermissionForCape fills the static cache from
 * fetchExclusiveCapes when it is empty, then answers from it. Failures are printed, and the fetch
 * methods return an empty or partial map instead of throwing.
 */
package net.ixlanex.capemod;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class CapeAPI {

    // ================= CONFIGURAÇÕES DE CONEXÃO =================
    // The service's address can be set with -Dixlanex.api=URL.
    private static final String CENTRAL_API_URL = System.getProperty("ixlanex.api", "https://cape-service.example/ixlanex");
    private static final String EXCLUSIVE_API_URL = CENTRAL_API_URL + "/exclusive";
    private static final String MOD_VERSION = "1.3.2";
    private static final Gson GSON = new Gson();

    // Cache para validações de capas restritas
    private static Map<String, List<String>> cachedExclusiveCapes = new HashMap<>();

    /**
     * Makes one blocking GET with 5-second connect and read timeouts and builds a new map on each
     * call. Only a 200 response is parsed; any other status gives an empty map.
     */
    public static Map<UUID, CustomCape> fetchAllCapes() {
        Map<UUID, CustomCape> capeMap = new HashMap<>();

        try {
            URL url = new URL(CENTRAL_API_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("x-mod-version", MOD_VERSION);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }

                // The anonymous TypeToken subclass keeps the generic List<CapeDataDto> type for
                // Gson; a body holding only JSON null parses to null, which the next check
                // handles.
                Type listType = new TypeToken<List<CapeDataDto>>(){}.getType();
                List<CapeDataDto> list = GSON.fromJson(response.toString(), listType);

                if (list != null) {
                    for (CapeDataDto dto : list) {
                        // Bad entries are skipped one at a time, so the rest still load: a uuid of
                        // "not-a-uuid" throws in UUID.fromString and is caught here. A valid UUID
                        // whose cape_name CapeHandler does not know gets null and is left out.
                        try {
                            UUID uuid = UUID.fromString(dto.uuid);
                            CustomCape cape = CapeHandler.getCapeByName(dto.cape_name);
                            if (cape != null) {
                                capeMap.put(uuid, cape);
                            }
                        } catch (IllegalArgumentException e) {
                            // Ignora UUID malformado recebido da API
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return capeMap;
    }

    /**
     * Uses the same GET pattern as fetchAllCapes against the exclusive endpoint. The body is
     * parsed as cape name to list of allowed UUID strings and returned as Gson produced it. A
     * non-200 status or an exception gives a new empty map.
     */
    public static Map<String, List<String>> fetchExclusiveCapes() {
        try {
            URL url = new URL(EXCLUSIVE_API_URL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("x-mod-version", MOD_VERSION);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                StringBuilder response = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                }

                Type mapType = new TypeToken<Map<String, List<String>>>(){}.getType();
                return GSON.fromJson(response.toString(), mapType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<>();
    }

    /**
     * Returns at once, because each call starts its own new thread for the POST; the caller never
     * learns whether the upload succeeded. CapeHandler sends an empty name here when it resets a
     * cape.
     */
    public static void uploadPlayerCape(UUID uuid, String capeName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(CENTRAL_API_URL);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json; utf-8");
                    conn.setRequestProperty("x-mod-version", MOD_VERSION);
                    conn.setDoOutput(true);
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);

                    // Monta o payload JSON com os valores escapados
                    JsonObject payload = new JsonObject();
                    payload.addProperty("uuid", uuid.toString());
                    payload.addProperty("cape_name", capeName);
                    String jsonInputString = GSON.toJson(payload);

                    try (OutputStream os = conn.getOutputStream()) {
                        byte[] input = jsonInputString.getBytes(StandardCharsets.UTF_8);
                        os.write(input, 0, input.length);
                    }

                    // Reading the response code waits for the server's reply so the exchange
                    // completes; the status itself is discarded.
                    conn.getResponseCode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Matches whole names, ignoring case, so "cat" and "CAT" count as exclusive but "Waters" does
     * not, even though it contains "Water". The list is fixed in code and does not depend on what
     * fetchExclusiveCapes returns.
     */
    public static boolean isExclusiveCape(String capeName) {
        if (capeName == null) return false;
        return capeName.equalsIgnoreCase("Developer") ||
                capeName.equalsIgnoreCase("YouTuber") ||
                capeName.equalsIgnoreCase("Donator") ||
                capeName.equalsIgnoreCase("Acreano") ||
                capeName.equalsIgnoreCase("Pikachu") ||
                capeName.equalsIgnoreCase("Cat") ||
                capeName.equalsIgnoreCase("BlackFlower") ||
                capeName.equalsIgnoreCase("Death_Note") ||
                capeName.equalsIgnoreCase("Water") ||
                capeName.equalsIgnoreCase("Cookie") ||
                capeName.equalsIgnoreCase("Bro") ||
                capeName.equalsIgnoreCase("PI") ||
                capeName.equalsIgnoreCase("Sakura_Black") ||
                capeName.equalsIgnoreCase("UuU") ||
                capeName.equalsIgnoreCase("Diamond_Sword") ||
                capeName.equalsIgnoreCase("Kirby") ||
                capeName.equalsIgnoreCase("Flower") ||
                capeName.equalsIgnoreCase("Twitch") ||
                capeName.equalsIgnoreCase("SmilePink") ||
                capeName.equalsIgnoreCase("CatGirl") ||
                capeName.equalsIgnoreCase("Vape_V4") ||
                capeName.equalsIgnoreCase("Abyssal_Thorn");
    }

    /**
     * Null arguments are denied, and names outside the fixed exclusive list are allowed for
     * anyone. An exclusive name needs the player's UUID listed under that cape. An empty cache is
     * fetched synchronously on the calling thread; an empty fetch result leaves it empty, so the
     * next check goes to the network again.
     */
    public static boolean hasPermissionForCape(UUID uuid, String capeName) {
        if (uuid == null || capeName == null) return false;
        if (!isExclusiveCape(capeName)) return true;

        if (cachedExclusiveCapes.isEmpty()) {
            cachedExclusiveCapes = fetchExclusiveCapes();
        }

        // Both the key and the UUID are compared ignoring case, so an upper-case UUID listed under
        // "cat" still grants "Cat" to that player, although UUID.toString() is lower case.
        for (Map.Entry<String, List<String>> entry : cachedExclusiveCapes.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(capeName)) {
                List<String> allowedUuids = entry.getValue();
                if (allowedUuids != null) {
                    for (String allowedUuid : allowedUuids) {
                        if (allowedUuid.equalsIgnoreCase(uuid.toString())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Gson fills these fields by their exact names, which match the JSON keys of each list entry.
     */
    private static class CapeDataDto {
        String uuid;
        String cape_name;
    }
}
