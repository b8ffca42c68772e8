/*
 * Finds what a pilot is aiming at by casting a ray from the eyes along the look direction, first
 * against blocks and then against living entities up to that block hit. The result is either the
 * centre of the hit entity's bounding box together with that entity, or the ray's end point with
 * no entity.
 */
package com.elberix.storm;

import java.util.function.Predicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Pilot aiming: a server raytrace from the eyes. Entities win when they are
 * hit before any block.
 */
public record PilotAim(Vec3 point, @Nullable LivingEntity entity)
{
    /** Reach at this phase: 32 blocks plus 16 per phase. */
    public static double range(int phase)
    {
        // Example: phase 3 gives 32 + 3 × 16 = 80 blocks.
        return 32D + phase * 16D;
    }

    public static PilotAim of(ServerPlayer pilot, int phase, Predicate<Entity> filter)
    {
        double range = range(phase);
        Vec3 eye = pilot.m_146892_();
        Vec3 end = eye.m_82549_(pilot.m_20154_().m_82490_(range));
        BlockHitResult block = pilot.m_9236_().m_45547_(new ClipContext(
            eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, pilot));
        // A block hit shortens the ray, so only entities in front of that block can be picked.
        if (block.m_6662_() != HitResult.Type.MISS)
            end = block.m_82450_();
        // The box is grown by one block on every side so that entities near the ray's edges still
        // fall inside the search.
        AABB area = new AABB(eye, end).m_82400_(1D);
        EntityHitResult hit = ProjectileUtil.m_37304_(pilot.m_9236_(), pilot, eye, end,
            area, entity -> entity instanceof LivingEntity && entity.m_6084_() && filter.test(entity));
        if (hit != null && hit.m_82443_() instanceof LivingEntity living)
            return new PilotAim(living.m_20191_().m_82399_(), living);
        return new PilotAim(end, null);
    }

    @Nullable
    public LivingEntity entity()
    {
        return this.entity;
    }
}
