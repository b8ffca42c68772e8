/*
 * Fires the storm's skulls at the point the pilot is aiming at. tryFire needs a storm that is not
 * in its invulnerable ticks and a salvo cooldown of zero; otherwise it returns, sending a cooldown
 * message in the second case. fire spreads one skull per head across the aim point, and the
 * projectile kind depends on the storm's phase. While fire runs, the static firing flag is true,
 * so isFiring() can tell code reached from those spawn calls that a salvo is in progress.
 */
package com.elberix.ability;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.storm.PilotAim;
import com.elberix.transform.TransformManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public final class SkullSalvoAbility {
    /**
     * A single static flag shared by every pilot, meaningful only during the synchronous fire
     * call.
     */
    private static boolean firing;

    private SkullSalvoAbility() {}

    /** True while a salvo is being fired. */
    public static boolean isFiring() {
        return firing;
    }

    public static void tryFire(ServerPlayer pilot, PlayerTransformCapability data) {
        WitherStormEntity storm = TransformManager.requireStorm(pilot, data);
        if (storm == null || storm.getInvulnerableTicks() > 0) {
            return;
        }
        if (data.getSalvoCooldown() > 0) {
            AbilityMessages.cooldown(pilot, "ability.witherstorm_transform.skull_salvo", data.getSalvoCooldown());
            return;
        }

        firing = true;
        try {
            fire(pilot, storm);
        } finally {
            // The finally block clears the flag even if spawning throws. In that case the cooldown
            // below is not set.
            firing = false;
        }
        data.setSalvoCooldown(ModConfigs.SERVER.salvoCooldownTicks.get());
    }

    private static void fire(ServerPlayer pilot, WitherStormEntity storm) {
        int phase = storm.getPhase();

        PilotAim aim = PilotAim.of(pilot, phase, entity -> TransformManager.canStormTarget(pilot, entity));
        Vec3 target = aim.point();

        Vec3 toTarget = target.m_82546_(pilot.m_146892_());
        // The side offset is toTarget turned 90 degrees in the horizontal plane, made unit length
        // and scaled to max(2, 8% of distance). At 50 blocks it is 4 blocks; at 20 blocks the 1.6
        // is raised to 2.
        Vec3 side = new Vec3(-toTarget.f_82481_, 0.0D, toTarget.f_82479_).m_82541_()
                .m_82490_(Math.max(2.0D, toTarget.m_82553_() * 0.08D));

        for (int head = 0; head < storm.getTotalHeads(); head++) {
            // Head 0 aims at the target, head 1 aims one side offset to one side and head 2 the
            // same offset to the other side. Any further heads aim at the center.
            Vec3 point = switch (head) {
                case 1 -> target.m_82549_(side);
                case 2 -> target.m_82546_(side);
                default -> target;
            };
            // Phase 6 and up fire blue flaming skulls and phases 4–5 fire flaming skulls. Lower
            // phases use the ranged attack, whose last flag is true only at phase 3.
            if (phase >= 6) {
                storm.spawnBlueFlamingWitherSkull(head, point.f_82479_, point.f_82480_, point.f_82481_);
            } else if (phase >= 4) {
                storm.spawnFlamingWitherSkull(head, point.f_82479_, point.f_82480_, point.f_82481_);
            } else {
                storm.performRangedAttack(head, point.f_82479_, point.f_82480_, point.f_82481_, phase == 3);
            }
        }
    }
}
