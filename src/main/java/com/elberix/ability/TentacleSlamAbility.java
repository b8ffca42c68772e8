/*
 * Runs the Tentacle Slam ability in two stages. trySlam checks for a storm, its invulnerability
 * and the cooldown, then calls slam, which damages and launches entities near either the ground
 * impact or the storm body. slam then records a shockwave origin and tick count in the player's
 * capability data. tickShockwave must be called once per tick afterwards; it draws an expanding
 * particle ring from that stored state until the count reaches zero.
 */
package com.elberix.ability;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.registry.ModDamageTypes;
import com.elberix.transform.TransformManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.ai.witherstorm.head.WitherStormHead;
import nonamecrackers2.witherstormmod.common.init.WitherStormModSoundEvents;

/**
 * Tentacle Slam: a radial shockwave at the ground under the storm, hitting and knocking back nearby entities.
 * Server-only physics.
 */
public final class TentacleSlamAbility {
    /** Slam radius by phase 0-7 */
    private static final double[] RADIUS = { 8, 9, 10, 12, 24, 30, 40, 48 };
    /** Knockback strength by phase 0-7 */
    private static final double[] STRENGTH = { 1.5, 1.6, 1.8, 2.0, 3.0, 3.5, 4.0, 4.5 };
    /** Base damage by phase 0-7, scaled by slamDamageMultiplier */
    private static final float[] DAMAGE = { 4, 5, 6, 8, 12, 14, 18, 22 };

    /**
     * Length of the particle ring animation; the ring reaches the full slam radius on its last
     * tick.
     */
    private static final int SHOCKWAVE_TICKS = 14;
    /**
     * Upper limit on ring particles per tick; the lower limit of 12 is set in tickShockwave.
     */
    private static final int MAX_RING_POINTS = 64;

    private TentacleSlamAbility() {}

    public static void trySlam(ServerPlayer pilot, PlayerTransformCapability data) {
        WitherStormEntity storm = TransformManager.requireStorm(pilot, data);
        if (storm == null || storm.getInvulnerableTicks() > 0) {
            return;
        }
        if (data.getSlamCooldown() > 0) {
            AbilityMessages.cooldown(pilot, "ability.witherstorm_transform.tentacle_slam", data.getSlamCooldown());
            return;
        }
        slam(pilot, data, storm);
        // The cooldown starts only after the slam has been carried out.
        data.setSlamCooldown(ModConfigs.SERVER.slamCooldownTicks.get());
    }

    private static int phaseIndex(WitherStormEntity storm) {
        // Clamps the phase so it always indexes the 8-entry tables; a phase of 9 uses index 7 and
        // a negative phase uses 0.
        return Mth.m_14045_(storm.getPhase(), 0, 7);
    }

    private static void slam(ServerPlayer pilot, PlayerTransformCapability data, WitherStormEntity storm) {
        ServerLevel level = pilot.m_284548_();
        int phase = phaseIndex(storm);
        double radius = RADIUS[phase];

        // The slam lands on the ground under the storm, searching down up to twice the radius.
        Vec3 stormCenter = storm.m_20191_().m_82399_();
        // The search starts at the storm's position, not its box center. For phase 4 it searches
        // down 48 blocks.
        Vec3 ground = findGround(pilot, level, storm.m_20182_(), radius * 2.0);
        // At phase 3 with a multiplier of 1.5, the damage is 8 × 1.5 = 12. A multiplier of 0 turns
        // damage off.
        float damage = DAMAGE[phase] * ModConfigs.SERVER.slamDamageMultiplier.get().floatValue();
        DamageSource source = ModDamageTypes.source(level, ModDamageTypes.TENTACLE_SLAM, pilot);

        // Area spans both the ground impact and the storm's body.
        AABB area = new AABB(ground, ground).m_82400_(radius).m_82367_(
                new AABB(stormCenter, stormCenter).m_82400_(radius));
        // This box only gathers candidates; each target is then measured from the nearer of the
        // two centers.
        List<LivingEntity> targets = level.m_6443_(LivingEntity.class, area,
                entity -> AbilityTargets.canAffect(pilot, entity));
        for (LivingEntity target : targets) {
            double distGround = target.m_20182_().m_82554_(ground);
            double distStorm = target.m_20182_().m_82554_(stormCenter);
            Vec3 origin = distGround <= distStorm ? ground : stormCenter;
            double distance = Math.min(distGround, distStorm);
            // The union box has corners farther than the radius from both centers, so entities
            // found there are skipped.
            if (distance > radius) {
                continue;
            }
            // Falloff goes from 1.0 at the center to 0.5 at the edge; at distance 12 with radius
            // 24 it is 0.75.
            double falloff = 1.0 - (distance / radius) * 0.5;
            if (damage > 0.0F) {
                target.m_6469_(source, (float) (damage * falloff));
            }
            // Immovable targets still take damage but get no knockback.
            if (AbilityTargets.isImmovable(target)) {
                continue;
            }
            Vec3 away = target.m_20182_().m_82546_(origin);
            Vec3 horizontal = new Vec3(away.f_82479_, 0.0D, away.f_82481_);
            // A target directly above or below the origin has no horizontal direction, so a random
            // angle is chosen instead of normalizing a near-zero vector.
            if (horizontal.m_82556_() < 1.0E-4D) {
                float angle = pilot.m_217043_().m_188501_() * ((float) Math.PI * 2.0F);
                horizontal = new Vec3(Mth.m_14089_(angle), 0.0D, Mth.m_14031_(angle));
            }
            double strength = STRENGTH[phase] * falloff;
            // Velocity is the horizontal direction times strength plus a lift of 0.6 + strength ×
            // 0.25. At phase 4 with falloff 0.75, the strength is 2.25 and the lift is 1.1625.
            target.m_20256_(horizontal.m_82541_().m_82490_(strength).m_82520_(0.0D, 0.6D + strength * 0.25D, 0.0D));
            target.f_19864_ = true;
        }

        // Particle count grows with phase through integer division: phases 0–1 give 1 and phases
        // 6–7 give 4. The spread is 20% of the radius.
        level.m_8767_(ParticleTypes.f_123812_, ground.f_82479_, ground.f_82480_ + 0.5D, ground.f_82481_,
                1 + phase / 2, radius * 0.2D, 0.2D, radius * 0.2D, 0.0D);
        level.m_6263_(null, ground.f_82479_, ground.f_82480_, ground.f_82481_, SoundEvents.f_11913_, SoundSource.HOSTILE,
                4.0F, 0.6F);
        level.m_6263_(null, storm.m_20185_(), storm.m_20186_(), storm.m_20189_(),
                WitherStormModSoundEvents.WITHER_STORM_THUMP.get(), SoundSource.HOSTILE,
                6.0F + phase * 2.0F, 1.0F);

        // Feedback: every head roars and the body shakes.
        for (WitherStormHead head : storm.getHeadManager().getHeads()) {
            head.doRoar(false);
        }
        storm.shake(15, 3.0F + phase * 1.5F);

        // Stores the ground point and the tick count that tickShockwave reads and counts down.
        data.startShockwave(ground, SHOCKWAVE_TICKS);
    }

    public static void tickShockwave(ServerPlayer pilot, PlayerTransformCapability data) {
        Vec3 origin = data.getShockwaveOrigin();
        if (data.getShockwaveTicks() <= 0 || origin == null) {
            return;
        }
        WitherStormEntity storm = TransformManager.getStorm(pilot, data);
        // If the storm is gone, the ring still finishes, using the phase-0 radius.
        double radius = storm != null ? RADIUS[phaseIndex(storm)] : RADIUS[0];

        ServerLevel level = pilot.m_284548_();
        // Elapsed runs from 1 to SHOCKWAVE_TICKS as the remaining ticks count down. With radius 24
        // and 7 ticks left, elapsed is 8, the ring radius is about 13.7 and the point count is 27.
        int elapsed = SHOCKWAVE_TICKS - data.getShockwaveTicks() + 1;
        double ringRadius = radius * elapsed / SHOCKWAVE_TICKS;
        int points = Mth.m_14045_((int) (ringRadius * 2.0D), 12, MAX_RING_POINTS);
        // The block just below the origin is sampled for debris. Block particles are made only
        // when that block renders as a model.
        BlockState groundState = level.m_8055_(BlockPos.m_274561_(origin.f_82479_, origin.f_82480_ - 0.5D, origin.f_82481_));
        BlockParticleOption blockParticle = groundState.m_60799_() == RenderShape.MODEL
                ? new BlockParticleOption(ParticleTypes.f_123794_, groundState) : null;
        for (int i = 0; i < points; i++) {
            double angle = ((float) Math.PI * 2.0F) * i / points;
            double x = origin.f_82479_ + Math.cos(angle) * ringRadius;
            double z = origin.f_82481_ + Math.sin(angle) * ringRadius;
            level.m_8767_(ParticleTypes.f_123796_, x, origin.f_82480_ + 0.2D, z, 1, 0.0D, 0.05D, 0.0D, 0.02D);
            // Debris is added at every third ring point.
            if (blockParticle != null && i % 3 == 0) {
                level.m_8767_(blockParticle, x, origin.f_82480_ + 0.2D, z, 3, 0.2D, 0.1D, 0.2D, 0.15D);
            }
        }
        // The count goes down once per call, so the ring ends after SHOCKWAVE_TICKS ticks.
        data.decrementShockwave();
    }

    private static Vec3 findGround(ServerPlayer pilot, ServerLevel level, Vec3 start, double maxDepth) {
        // A ray is cast straight down against block colliders and any fluid. If it misses, the
        // start point itself is used as the ground.
        BlockHitResult hit = level.m_45547_(new ClipContext(start, start.m_82492_(0.0D, maxDepth, 0.0D),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, pilot));
        return hit.m_6662_() == HitResult.Type.MISS ? start : hit.m_82450_();
    }
}
