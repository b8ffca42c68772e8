/*
 * Builds registry keys for four damage types under the mod's namespace. source then turns a key
 * into a DamageSource by looking it up in the level's damage-type registry. The keys only name
 * entries, and the lookup happens each time source is called.
 */
package com.elberix.registry;

import com.elberix.ElbeRixMod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * The mod's own damage types, resolved through the level's registry access.
 */
public final class ModDamageTypes
{
    public static final ResourceKey<DamageType> TENTACLE_SLAM = key("tentacle_slam");
    public static final ResourceKey<DamageType> STORM_DESTROYED = key("storm_destroyed");
    public static final ResourceKey<DamageType> STORM_COLLAPSED = key("storm_collapsed");
    public static final ResourceKey<DamageType> DIGESTED = key("digested");

    private ModDamageTypes()
    {
    }

    private static ResourceKey<DamageType> key(String name)
    {
        return ResourceKey.m_135785_(Registries.f_268580_, ElbeRixMod.id(name));
    }

    /**
     * attacker may be null, which gives a source with no causing entity.
     */
    public static DamageSource source(Level level, ResourceKey<DamageType> type, @Nullable Entity attacker)
    {
        return new DamageSource(level.m_9598_().m_175515_(Registries.f_268580_).m_246971_(type), attacker);
    }
}
