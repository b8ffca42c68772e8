// Stand-in for Minecraft's Language: the English translation table.
package net.minecraft.locale;

import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Unlike Minecraft, where Language.getInstance() supplies the table of the selected language, this
 * is one static English table. It starts from fixed entries and grows with each load call.
 */
public class Language {
    private static final Map<String, String> TABLE = new ConcurrentHashMap<>(Map.ofEntries(
            Map.entry("gui.done", "Done"), Map.entry("gui.cancel", "Cancel"),
            Map.entry("options.on", "ON"), Map.entry("options.off", "OFF"), Map.entry("options.title", "Options"),
            Map.entry("death.attack.witherSkull", "%1$s was shot by a skull from %2$s"),
            Map.entry("death.attack.witherStorm", "%1$s was devoured by %2$s"),
            Map.entry("entity.witherstormmod.wither_storm", "Wither Storm"),
            Map.entry("entity.witherstormmod.wither_storm_segment", "Wither Storm Segment"),
            Map.entry("entity.witherstormmod.command_block", "Command Block"),
            Map.entry("item.witherstormmod.amulet", "Amulet"),
            Map.entry("death.attack.genericKill", "%1$s was killed"),
            Map.entry("death.attack.mob", "%1$s was slain by %2$s"),
            Map.entry("death.attack.player", "%1$s was slain by %2$s"),
            Map.entry("death.attack.fall", "%1$s hit the ground too hard")));

    public static String get(String key) { return TABLE.getOrDefault(key, key); }
    public static boolean has(String key) { return TABLE.containsKey(key); }

    public static void load(String namespace) {
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> TABLE.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
