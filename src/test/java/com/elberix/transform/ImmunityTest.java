/*
 * Checks TransformManager.isImmuneTo, using a fresh capability on each call so that only the
 * transformed flag varies. Untransformed players are immune to none of the listed types.
 * Transformed players ignore attacks, falls, slams and digestion, but not the two storm-death
 * types or the generic kill. It also checks that the mod's four damage keys resolve to types with
 * the expected message id and causing entity.
 */
package com.elberix.transform;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.registry.ModDamageTypes;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;

import org.junit.jupiter.api.Test;

class ImmunityTest extends GameTest {
    /**
     * The four damage keys the mod adds, each of which must resolve from the level's registry.
     */
    private static final List<ResourceKey<DamageType>> MOD_TYPES = List.of(ModDamageTypes.TENTACLE_SLAM,
            ModDamageTypes.STORM_DESTROYED, ModDamageTypes.STORM_COLLAPSED, ModDamageTypes.DIGESTED);
    /**
     * Types a transformed player must ignore.
     */
    private static final List<ResourceKey<DamageType>> IMMUNE = List.of(DamageTypes.MOB_ATTACK,
            DamageTypes.PLAYER_ATTACK, DamageTypes.FALL, ModDamageTypes.TENTACLE_SLAM, ModDamageTypes.DIGESTED);
    /**
     * Types that must still get through when transformed, so that storm deaths and kill commands
     * can end the pilot.
     */
    private static final List<ResourceKey<DamageType>> LETHAL = List.of(ModDamageTypes.STORM_DESTROYED,
            ModDamageTypes.STORM_COLLAPSED, DamageTypes.GENERIC_KILL);

    private boolean immune(boolean transformed, ResourceKey<DamageType> type) {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setTransformed(transformed);
        // The source carries no entity, so the answer depends on the type alone.
        return TransformManager.isImmuneTo(pilot(), cap, DamageSource.of(type, null));
    }

    @Test
    void untransformedNeverImmune() {
        // The type's name serves as the failure message, so a failing case says which type it was.
        for (ResourceKey<DamageType> type : IMMUNE) assertFalse(immune(false, type), type.toString());
        for (ResourceKey<DamageType> type : LETHAL) assertFalse(immune(false, type), type.toString());
    }

    @Test
    void transformedImmuneExceptStormDeathAndBypassing() {
        for (ResourceKey<DamageType> type : IMMUNE) assertTrue(immune(true, type), type.toString());
        for (ResourceKey<DamageType> type : LETHAL) assertFalse(immune(true, type), type.toString());
    }

    @Test
    void modTypesResolveFromDataFiles() {
        for (ResourceKey<DamageType> type : MOD_TYPES) {
            // The pilot is passed as the causing entity.
            DamageSource source = ModDamageTypes.source(pilot().m_9236_(), type, pilot());
            assertTrue(source.m_276093_(type));
            // A key with path x must give the message id witherstorm_transform.x.
            assertEquals("witherstorm_transform." + type.location().m_135815_(), source.m_269415_().f_268677_());
            assertSame(pilot(), source.m_7639_());
        }
    }
}
