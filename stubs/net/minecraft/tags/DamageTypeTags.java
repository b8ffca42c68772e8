// Stand-in for Minecraft's DamageTypeTags: the damage type tag the mod checks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class DamageTypeTags {
    public static final TagKey<DamageType> f_268738_ = new TagKey<>(Registries.f_268580_, new ResourceLocation("bypasses_invulnerability"));
}
