// Stand-in for Forge's Tags: the common tags the mod checks.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;

public class Tags {
    public static class EntityTypes {
        public static final TagKey<EntityType<?>> BOSSES = new TagKey<>(Registries.ENTITY_TYPE, new ResourceLocation("forge", "bosses"));
    }
}
