/*
 * Moves the third-person camera further back while the local player pilots a storm. The distance
 * is picked by the storm's phase and shortened where blocks are in the way. apply runs on every
 * camera-angle event and relies on resolveMove, which searches Camera once for a relative move
 * method and caches it. The resolved flag keeps that search from running again even when it fails.
 */
package com.elberix.client;

import com.elberix.ElbeRixMod;
import com.elberix.config.ModConfigs;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

import org.jetbrains.annotations.Nullable;
import org.joml.Vector3f;

/**
 * Rückt die Third-Person-Kamera je nach Phase der Storm weiter nach hinten.
 * Die Verschiebemethode der Kamera wird einmalig per Reflection über ihr
 * Verhalten ermittelt und dann genutzt.
 */
public final class StormCamera {

    /**
     * Extra blocks indexed by phase 0 to 7; phases outside that range take the nearest end, so
     * phase 10 gets 95 and phase -1 gets 2.
     */
    private static final double[] EXTRA_DISTANCE = {2, 3, 5, 8, 28, 45, 70, 95};

    @Nullable
    private static Method moveMethod;
    private static boolean resolved;

    private StormCamera() {
    }

    public static void apply(Camera camera) {
        // Only a detached camera is shifted, so first person stays untouched.
        if (!camera.m_90594_() || !ModConfigs.CLIENT.adjustThirdPersonCamera.get()) {
            return;
        }
        if (!(camera.m_90592_() instanceof Player player) || player != Minecraft.m_91087_().f_91074_) {
            return;
        }
        WitherStormEntity storm = ClientPacketHandler.localStorm();
        if (storm == null) {
            return;
        }
        Method move = resolveMove();
        if (move == null) {
            return;
        }

        double extra = EXTRA_DISTANCE[Mth.m_14045_(storm.getPhase(), 0, EXTRA_DISTANCE.length - 1)];
        Vec3 from = camera.m_90583_();
        Vector3f forward = camera.m_253058_();
        // Subtracting the look vector times extra gives a point behind the camera: with extra 28
        // and a look along +x, the ray ends 28 blocks toward -x.
        Vec3 to = from.m_82492_(forward.x() * extra, forward.y() * extra, forward.z() * extra);

        // Kamera vor Blöcken anhalten.
        HitResult hit = player.m_9236_().m_45547_(new ClipContext(from, to,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        // On a block hit the camera stops 0.3 short of the block. A hit 10 blocks away gives 9.7,
        // and a hit within 0.3 gives 0, which skips the move.
        double distance = hit.m_6662_() == HitResult.Type.MISS
                ? extra : Math.max(0, hit.m_82450_().m_82554_(from) - 0.3);
        if (distance <= 0) {
            return;
        }

        try {
            // The negative first argument moves the camera backward along its view, the direction
            // the ray tested.
            move.invoke(camera, -distance, 0D, 0D);
        } catch (ReflectiveOperationException | RuntimeException e) {
            ElbeRixMod.LOGGER.warn("Kamera-Anpassung deaktiviert", e);
            // resolved stays true, so from then on resolveMove returns null and apply stops before
            // moving.
            moveMethod = null;
        }
    }

    /** Sucht einmalig eine nicht-statische void-Methode (double, double, double) der Kamera,
     *  die die Position relativ verschiebt, statt sie absolut zu setzen. */
    @Nullable
    private static Method resolveMove() {
        if (resolved) {
            return moveMethod;
        }
        resolved = true;
        for (Method method : Camera.class.getDeclaredMethods()) {
            Class<?>[] params = method.getParameterTypes();
            if (Modifier.isStatic(method.getModifiers()) || method.getReturnType() != void.class
                    || params.length != 3 || params[0] != double.class || params[1] != double.class
                    || params[2] != double.class) {
                continue;
            }
            try {
                method.setAccessible(true);
                Camera probe = new Camera();
                // The probe on a fresh Camera tells the kinds apart: an absolute setter leaves
                // exactly (1, 2, 3), a method that ignores position leaves length zero, and a
                // relative move leaves some other non-zero position.
                method.invoke(probe, 1D, 2D, 3D);
                Vec3 position = probe.m_90583_();
                boolean isSetPosition = position.f_82479_ == 1D && position.f_82480_ == 2D
                        && position.f_82481_ == 3D;
                if (!isSetPosition && position.m_82556_() > 0D) {
                    moveMethod = method;
                    return moveMethod;
                }
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        ElbeRixMod.LOGGER.warn("Camera#move nicht gefunden – Third-Person-Kamera wird nicht angepasst.");
        return null;
    }
}
