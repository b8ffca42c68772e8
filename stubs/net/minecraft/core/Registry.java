// Stand-in for Minecraft's Registry: entries by key, loaded on demand from the data files on the class path.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import net.minecraft.resources.ResourceKey;

public class Registry<T> {
    private final Map<ResourceKey<T>, Holder<T>> entries = new HashMap<>();
    private final Function<ResourceKey<T>, Holder<T>> loader;

    public Registry(Function<ResourceKey<T>, Holder<T>> loader) {
        this.loader = loader;
    }

    public Holder<T> m_246971_(ResourceKey<T> key) {
        Holder<T> holder = entries.computeIfAbsent(key, loader);
        if (holder == null) throw new IllegalStateException("Missing key in " + key.registry() + ": " + key.location());
        return holder;
    }
}
