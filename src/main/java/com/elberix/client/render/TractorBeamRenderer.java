/*
 * Draws the local player's tractor beam in first person as two translucent, twisting cones running
 * from just in front of the eye to the aimed point, which is limited by the storm phase's range
 * and cut short at the first block hit. renderFirstPerson checks config, camera, player data and
 * storm state, then finds both endpoints in world space, shifts them relative to the camera and
 * passes them to drawBeam. drawBeam builds a frame perpendicular to the beam and the cone radii,
 * and drawCone sends SIDES quads per cone through vertex.
 */
package com.elberix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.ClientPacketHandler;
import com.elberix.config.ModConfigs;
import com.elberix.storm.PilotAim;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

import org.joml.Matrix4f;

public final class TractorBeamRenderer {
    private static final int SIDES = 10;

    private TractorBeamRenderer() {
    }

    public static void renderFirstPerson(PoseStack poseStack, Camera camera, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Returns early unless there is a player, the first-person beam config flag is on, and the
        // camera check passes.
        if (player == null || !ModConfigs.CLIENT.firstPersonBeam.get() || !mc.f_91066_.m_92176_().m_90612_()) {
            return;
        }

        WitherStormEntity storm = ClientPacketHandler.localStorm();
        PlayerTransformCapability data = PlayerTransformCapability.get(player).orElse(null);
        if (storm == null || data == null || !data.isTractorBeamActive()
                || storm.getPhase() < 2 || storm.isDeadOrPlayingDead()
                || !PilotStormRenderer.isOwnStormInFirstPerson(storm)) {
            return;
        }

        Vec3 eye = player.m_20299_(partialTick);
        Vec3 look = player.m_20252_(partialTick);
        // The aim point lies at the phase's range along the look vector.
        Vec3 end = eye.m_82549_(look.m_82490_(PilotAim.range(storm.getPhase())));

        BlockHitResult hit = player.m_9236_().m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER,
                ClipContext.Fluid.NONE, player));
        // A block hit pulls the end back to the hit point, so the beam stops at walls.
        if (hit.m_6662_() != HitResult.Type.MISS) {
            end = hit.m_82450_();
        }

        // Origin just in front of the eye and slightly below centre.
        Vec3 origin = eye.m_82549_(look.m_82490_(1.5)).m_82520_(0.0, -0.6, 0.0);

        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        VertexConsumer consumer = buffers.m_6299_(StormRenderTypes.TRACTOR_BEAM);
        // Tick count plus partial tick gives a time that moves smoothly between ticks, for the
        // pulse and twist.
        float time = player.f_19797_ + partialTick;
        // Both points have the camera position subtracted, so they are in the same camera-relative
        // space as the pose matrix.
        drawBeam(consumer, poseStack.m_85850_().m_252922_(), origin.m_82546_(camera.m_90583_()),
                end.m_82546_(camera.m_90583_()), time);
        // Flushing this render type right away draws the beam in this pass.
        buffers.m_109912_(StormRenderTypes.TRACTOR_BEAM);
    }

    private static void drawBeam(VertexConsumer consumer, Matrix4f matrix, Vec3 origin, Vec3 end, float time) {
        Vec3 axis = end.m_82546_(origin);
        double length = axis.m_82553_();
        // Beams under one block are not drawn, so the division below never divides by zero.
        if (length < 1.0) {
            return;
        }
        Vec3 dir = axis.m_82490_(1.0 / length);
        // If the beam runs nearly vertical, a cross product with straight up would be close to
        // zero, so the x axis is used instead.
        Vec3 helper = Math.abs(dir.f_82480_) < 0.95 ? new Vec3(0.0, 1.0, 0.0) : new Vec3(1.0, 0.0, 0.0);
        Vec3 u = dir.m_82537_(helper).m_82541_();
        // u and v are unit vectors at right angles to the beam and to each other, so they span
        // each cone's circular cross-section.
        Vec3 v = dir.m_82537_(u).m_82541_();

        float pulse = 1.0F + 0.06F * Mth.m_14031_(time * 0.6F);
        float r0 = 0.25F * pulse;
        // The far radius grows with length and is capped at 14, for example length 40 gives 0.5 +
        // 7.2 = 7.7, while length 80 gives 14.9, which is clamped to 14, and both are then scaled
        // by a pulse between 0.94 and 1.06.
        float r1 = (float) Math.min(0.5 + length * 0.18, 14.0) * pulse;

        // Two twisting cones, fading out toward the aimed point.
        drawCone(consumer, matrix, origin, end, u, v, r0, r1, 175, 70, 255, 70, 35, time * 0.02F);
        // The inner cone is narrower, turns the other way and is more opaque at both ends.
        drawCone(consumer, matrix, origin, end, u, v, r0 * 0.5F, r1 * 0.45F, 255, 185, 255, 90, 45, -time * 0.03F);
    }

    private static void drawCone(VertexConsumer consumer, Matrix4f matrix, Vec3 origin, Vec3 end,
                                 Vec3 u, Vec3 v, float r0, float r1, int red, int green, int blue,
                                 int alphaStart, int alphaEnd, float twist) {
        for (int i = 0; i < SIDES; i++) {
            // With 10 sides each quad spans 36 degrees, and twist rotates the whole ring.
            double a0 = ((float) Math.PI * 2.0F) * i / SIDES + twist;
            double a1 = ((float) Math.PI * 2.0F) * (i + 1) / SIDES + twist;
            Vec3 d0 = u.m_82490_(Math.cos(a0)).m_82549_(v.m_82490_(Math.sin(a0)));
            Vec3 d1 = u.m_82490_(Math.cos(a1)).m_82549_(v.m_82490_(Math.sin(a1)));
            // The quad goes near edge a0 to a1, then far edge a1 back to a0, so its vertices
            // follow its outline in order.
            vertex(consumer, matrix, origin.m_82549_(d0.m_82490_(r0)), red, green, blue, alphaStart);
            vertex(consumer, matrix, origin.m_82549_(d1.m_82490_(r0)), red, green, blue, alphaStart);
            vertex(consumer, matrix, end.m_82549_(d1.m_82490_(r1)), red, green, blue, alphaEnd);
            vertex(consumer, matrix, end.m_82549_(d0.m_82490_(r1)), red, green, blue, alphaEnd);
        }
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos,
                               int red, int green, int blue, int alpha) {
        consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_6122_(red, green, blue, alpha)
                .m_5752_();
    }
}
