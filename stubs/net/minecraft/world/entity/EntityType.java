// Stand-in for Minecraft's EntityType: how to build an entity of this type, its size and its tags.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final ResourceLocation id;
    /**
     * Tags come only from this public set, not from tag data as in Minecraft.
     */
    public final Set<TagKey<EntityType<?>>> tags = new HashSet<>();

    private EntityType(EntityFactory<T> factory, float width, float height, ResourceLocation id) {
        this.factory = factory;
        this.width = width;
        this.height = height;
        this.id = id;
    }

    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public ResourceLocation getId() {
        return id;
    }

    public Component getDescription() {
        return Component.m_237115_("entity." + id.m_135827_() + "." + id.m_135815_());
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is ignored here, as are the options passed to the three empty builder
         * methods below, which Minecraft keeps on the type.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> m_20719_() {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, width, height, new ResourceLocation(id));
        }
    }
}
