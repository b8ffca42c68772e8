// Stand-in for Forge's IForgeRegistry: a named registry of game objects.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

public class IForgeRegistry<T> {
    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation key, T value) {
        // A repeated key silently replaces the old value in this stub, whereas Forge's registry
        // throws when a name is registered twice.
        entries.put(key, value);
    }

    @Nullable
    public T getValue(ResourceLocation key) {
        return entries.get(key);
    }

    @Nullable
    public ResourceLocation getKey(T value) {
        return entries.entrySet().stream().filter(e -> e.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }
}
