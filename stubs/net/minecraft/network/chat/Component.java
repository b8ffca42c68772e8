// Stand-in for Minecraft's Component: a piece of chat text (literal, translatable or keybind).
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

/**
 * An abstract class here, where Minecraft's Component is an interface. Only literal, translatable
 * and keybind contents exist, and colour, bold and italic are the whole style.
 */
public abstract class Component {
    public static Function<String, String> keybindNames = name -> name;

    public abstract String getString();
    public abstract String translationKey();
    public abstract List<ChatFormatting> formatting();

    public static MutableComponent m_237113_(String text) { return new MutableComponent("text", text); }
    public static MutableComponent m_237115_(String key) { return new MutableComponent("translate", key); }
    public static MutableComponent m_237110_(String key, Object... args) { return new MutableComponent("translate", key, args); }
    public static MutableComponent m_237117_(String name) { return new MutableComponent("keybind", name); }
    public static MutableComponent m_237119_() { return m_237113_(""); }

    public static class Serializer {
        public static String m_130703_(Component component) { return tree((MutableComponent) component).toString(); }

        @Nullable
        public static MutableComponent m_130701_(String json) {
            // Malformed JSON yields null here, while Minecraft's fromJson throws a
            // JsonParseException.
            if (json == null || json.isEmpty()) return null;
            try {
                return parse(JsonParser.parseString(json));
            } catch (RuntimeException e) {
                return null;
            }
        }

        private static JsonObject tree(MutableComponent c) {
            JsonObject o = new JsonObject();
            o.addProperty(c.kind, c.value);
            if (c.args.length > 0) {
                JsonArray with = new JsonArray();
                for (Object a : c.args) with.add(a instanceof MutableComponent m ? tree(m) : new JsonPrimitive(String.valueOf(a)));
                o.add("with", with);
            }
            if (c.color != null) o.addProperty("color", c.color.name().toLowerCase(Locale.ROOT));
            if (c.bold) o.addProperty("bold", true);
            if (c.italic) o.addProperty("italic", true);
            return o;
        }

        private static MutableComponent parse(JsonElement e) {
            if (e.isJsonPrimitive()) return m_237113_(e.getAsString());
            // A JSON array fails here and yields null, though Minecraft reads it as a component
            // with siblings.
            JsonObject o = e.getAsJsonObject();
            MutableComponent c;
            if (o.has("text")) {
                c = m_237113_(o.get("text").getAsString());
            } else if (o.has("keybind")) {
                c = m_237117_(o.get("keybind").getAsString());
            } else if (o.has("translate")) {
                List<Object> args = new ArrayList<>();
                if (o.has("with")) o.getAsJsonArray("with").forEach(a -> args.add(a.isJsonObject() ? parse(a) : a.getAsString()));
                c = m_237110_(o.get("translate").getAsString(), args.toArray());
            } else {
                throw new JsonParseException("Not a component: " + o);
            }
            // Only named colours parse. A hex value such as "#ff0000" makes valueOf throw, so the
            // whole text yields null, though Minecraft accepts it.
            if (o.has("color")) c.m_130940_(ChatFormatting.valueOf(o.get("color").getAsString().toUpperCase(Locale.ROOT)));
            if (o.has("bold") && o.get("bold").getAsBoolean()) c.m_130940_(ChatFormatting.BOLD);
            if (o.has("italic") && o.get("italic").getAsBoolean()) c.m_130940_(ChatFormatting.ITALIC);
            return c;
        }
    }
}
