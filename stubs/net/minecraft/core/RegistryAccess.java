// Stand-in for Minecraft's RegistryAccess: the damage types, built in or read from the data files on the class path.
package net.minecraft.core;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    public static final RegistryAccess INSTANCE = new RegistryAccess();
    private static final Map<String, String> BUILT_IN = Map.of("minecraft:generic_kill", "genericKill",
            "minecraft:out_of_world", "outOfWorld", "minecraft:mob_attack", "mob", "minecraft:player_attack", "player",
            "minecraft:fall", "fall", "minecraft:wither_skull", "witherSkull", "witherstormmod:wither_storm_attack", "witherStorm");
    private static final Set<String> BYPASSES_INVULNERABILITY = Set.of("minecraft:generic_kill", "minecraft:out_of_world");
    private final Registry<DamageType> damageTypes = new Registry<>(RegistryAccess::loadDamageType);

    @SuppressWarnings("unchecked")
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) {
        // Only the damage type registry exists here; in Minecraft, registryOrThrow serves every
        // registry the access holds.
        if (!key.equals(Registries.f_268580_)) throw new IllegalStateException("Missing registry: " + key.location());
        return (Registry<T>) damageTypes;
    }

    private static Holder<DamageType> loadDamageType(ResourceKey<DamageType> key) {
        String id = key.location().toString();
        String messageId = BUILT_IN.get(id);
        if (messageId == null) {
            String path = "data/" + key.location().m_135827_() + "/damage_type/" + key.location().m_135815_() + ".json";
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
                if (in == null) return null;
                messageId = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().get("message_id").getAsString();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // Tags are fixed in code here, and only the two ids in that set get one. Minecraft reads
        // tag membership from data files.
        return new Holder<>(key, new DamageType(messageId), BYPASSES_INVULNERABILITY.contains(id) ? Set.of(DamageTypeTags.f_268738_) : Set.of());
    }
}
