/*
 * Shared filters for the ability classes. canAffect decides whether an ability may hit an entity.
 * isImmovable decides whether a hit entity should be spared knockback.
 */
package com.elberix.ability;

import com.elberix.config.ModConfigs;
import com.elberix.transform.TransformManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.Tags;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

final class AbilityTargets {
    private AbilityTargets() {}

    static boolean canAffect(ServerPlayer pilot, Entity entity) {
        // Any entity that fails the two state checks, or that TransformManager.canStormTarget
        // rejects for this pilot, is excluded before the player rules run.
        if (!entity.m_6084_() || entity.m_5833_() || !TransformManager.canStormTarget(pilot, entity)) {
            return false;
        }
        if (entity.m_20365_(pilot)) {
            return false;
        }
        if (entity instanceof Player other) {
            // A player is hit only when all three of these checks pass, one of which is the
            // abilitiesAffectPlayers server config.
            return !other.m_7500_() && ModConfigs.SERVER.abilitiesAffectPlayers.get() && pilot.m_7099_(other);
        }
        return true;
    }

    /** Entities too heavy to send flying: storms, bosses and very wide mobs. */
    static boolean isImmovable(Entity entity) {
        return entity instanceof WitherStormEntity
                || entity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                || entity.m_20205_() > 6.0F;
    }
}
