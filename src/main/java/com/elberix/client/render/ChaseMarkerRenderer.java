package com.elberix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.elberix.client.ChaseTargets;
import com.elberix.config.ModConfigs;
import com.elberix.network.packet.S2CChaseTargetsPacket;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Draws a spinning crystal above every chase target, with orbiting golden shards and
 * a vertical beam for amulet targets, plus optional name and distance labels.
 */
public final class ChaseMarkerRenderer {

    // Marker colors (RGB).
    private static final int[] VIOLET = {190, 80, 255};
    private static final int[] GOLD = {255, 190, 40};

    private ChaseMarkerRenderer() {
    }

    /**
     * All positions are made camera-relative before they reach the pose matrix. Xray silhouettes
     * draw first, then all crystals in one batch, then labels on a separate buffer.
     */
    public static void render(PoseStack poseStack, Camera camera, float partialTick) {
        List<S2CChaseTargetsPacket.Target> targets = ChaseTargets.get();
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // With no targets or no loaded level nothing draws, not even the xray pass.
        if (targets.isEmpty() || level == null) {
            return;
        }
        if (ModConfigs.CLIENT.chaseXray.get()) {
            ChaseXrayRenderer.render(poseStack, camera, partialTick, targets);
        }

        Vec3 cam = camera.m_90583_();
        // The clock counts ticks plus the partial-tick fraction, so spin and pulse stay smooth
        // between ticks; the day's ticks alone keep the fraction within float precision.
        float time = level.m_46467_() % 24000L + partialTick;
        MultiBufferSource.BufferSource bufferSource = mc.m_91269_().m_110104_();
        VertexConsumer consumer = bufferSource.m_6299_(StormRenderTypes.CHASE_MARKER);
        Matrix4f matrix = poseStack.m_85850_().m_252922_();

        for (S2CChaseTargetsPacket.Target target : targets) {
            Vec3 feet = position(level, target, partialTick);
            float size = markerSize(feet.m_82554_(cam));
            // The crystal centre sits at target height + 0.5 + size. The outer crystal reaches at
            // most size × 0.55 × 1.12 × 1.6 ≈ 0.99 × size below that, so its lower tip stays at
            // least 0.5 above the head.
            Vec3 centre = feet.m_82520_(0.0, target.height() + 0.5 + size, 0.0).m_82546_(cam);
            int[] color = target.amulet() ? GOLD : VIOLET;
            // Size pulse, faster for amulet targets.
            float pulse = 1.0F + 0.12F * Mth.m_14031_(time * (target.amulet() ? 0.35F : 0.2F));
            // Outer crystal plus a counter-spinning white core.
            drawDiamond(consumer, matrix, centre, size * 0.55F * pulse, time * 4.0F, color, 210);
            // The core radius ignores the pulse. At the minimum size of 0.5 it is 0.125, against
            // an outer radius of 0.24 to 0.31.
            drawDiamond(consumer, matrix, centre, size * 0.25F, -time * 7.0F, new int[]{255, 255, 255}, 230);
            if (target.amulet()) {
                // Golden shards orbit the crystal for amulet targets.
                for (int i = 0; i < 8; i++) {
                    // The eight shards sit 45° apart (2π / 8) and share one orbit angle that
                    // advances 0.08 rad per tick.
                    float angle = time * 0.08F + i * ((float) Math.PI * 2.0F) / 8.0F;
                    // The orbit radius is 1.3 × size. Each shard bobs ±0.2 × size, with i as its
                    // own phase offset.
                    Vec3 shard = centre.m_82520_(Mth.m_14089_(angle) * size * 1.3,
                            Mth.m_14031_(time * 0.1F + i) * size * 0.2,
                            Mth.m_14031_(angle) * size * 1.3);
                    drawDiamond(consumer, matrix, shard, size * 0.16F, time * 10.0F, GOLD, 220);
                }
                // Vertical beam rising from the target's feet.
                drawPillar(consumer, matrix, feet.m_82546_(cam), Math.max(0.25F, size * 0.2F), GOLD);
            }
        }
        // Flushed before the labels start, since the labels use their own buffer source.
        bufferSource.m_109912_(StormRenderTypes.CHASE_MARKER);

        if (ModConfigs.CLIENT.chaseMarkerLabels.get()) {
            renderLabels(poseStack, camera, targets, level, partialTick);
        }
    }

    private static void renderLabels(PoseStack poseStack, Camera camera, List<S2CChaseTargetsPacket.Target> targets,
                                     ClientLevel level, float partialTick) {
        Minecraft mc = Minecraft.m_91087_();
        Font font = mc.f_91062_;
        Vec3 cam = camera.m_90583_();
        MultiBufferSource.BufferSource textBuffers = MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        for (S2CChaseTargetsPacket.Target target : targets) {
            Vec3 feet = position(level, target, partialTick);
            // Distance from the camera in blocks. It is shown rounded in the label and drives the
            // marker size and the label scale.
            double distance = feet.m_82554_(cam);
            float size = markerSize(distance);
            // Same height formula as the crystal, but 1.9 × size up instead of 1 × size.
            Vec3 labelPos = feet.m_82520_(0.0, target.height() + 0.5 + size * 1.9, 0.0);
            Component text = Component.m_237110_(
                    target.amulet() ? "hud.witherstorm_transform.marker_amulet" : "hud.witherstorm_transform.marker",
                    target.name(), Math.round(distance));
            int color = target.amulet() ? 0xFFD040 : 0xE0B0FF;
            poseStack.m_85836_();
            poseStack.m_85837_(labelPos.f_82479_ - cam.f_82479_, labelPos.f_82480_ - cam.f_82480_,
                    labelPos.f_82481_ - cam.f_82481_);
            poseStack.m_252781_(camera.m_253121_());
            // Grow the label with distance so it stays readable far away.
            float scale = 0.025F * (float) Math.max(1.0, distance * 0.07);
            // Negative X and Y, as in the usual nameplate transform, so the glyphs read upright
            // and unmirrored.
            poseStack.m_85841_(-scale, -scale, scale);
            // Centres the text on the anchor horizontally.
            float x = -font.m_92852_(text) / 2.0F;
            // 0x70000000 is a translucent black backing panel. 0xF000F0 is packed full-bright
            // light, so the label ignores local lighting.
            font.m_272077_(text, x, 0, color, false, poseStack.m_85850_().m_252922_(),
                    textBuffers, Font.DisplayMode.SEE_THROUGH, 0x70000000, 0xF000F0);
            poseStack.m_85849_();
        }
        // One flush for all labels after the loop.
        textBuffers.m_109911_();
    }

    /** Interpolated position of a loaded, living player; otherwise the packet's position. */
    private static Vec3 position(ClientLevel level, S2CChaseTargetsPacket.Target target, float partialTick) {
        Entity entity = level.m_6815_(target.entityId());
        // Any other entity, a dead player or an id that isn't loaded falls back to the packet
        // coordinates, which are not interpolated.
        if (entity instanceof Player player && player.m_6084_()) {
            return player.m_20318_(partialTick);
        }
        return new Vec3(target.x(), target.y(), target.z());
    }

    /**
     * LOD: the crystal grows with distance and never drops below a minimum size,
     * so it stays findable far away.
     */
    private static float markerSize(double distance) {
        // Example: 10 blocks gives 0.3, which is clamped to 0.5. The floor holds up to about 16.7
        // blocks, and 100 blocks gives 3.0.
        return (float) Math.max(0.5, distance * 0.03);
    }

    /** Vertical double-pyramid around {@code c}, spun around the Y axis by {@code rotationDeg}. */
    private static void drawDiamond(VertexConsumer consumer, Matrix4f matrix, Vec3 c, float r,
                                    float rotationDeg, int[] color, int alpha) {
        float rad = rotationDeg * ((float) Math.PI / 180.0F);
        // Each tip is 1.6 × r from the centre, so the crystal is 3.2 r tall and 2 r wide.
        float h = r * 1.6F;
        Vec3 top = c.m_82520_(0.0, h, 0.0);
        Vec3 bottom = c.m_82520_(0.0, -h, 0.0);
        Vec3[] ring = new Vec3[4];
        for (int i = 0; i < 4; i++) {
            // Four ring corners 90° apart form the square waist.
            float a = rad + i * ((float) Math.PI / 2.0F);
            ring[i] = c.m_82520_(Mth.m_14089_(a) * r, 0.0, Mth.m_14031_(a) * r);
        }
        for (int i = 0; i < 4; i++) {
            Vec3 a = ring[i];
            Vec3 b = ring[(i + 1) % 4];
            // Alternate faces darker so the rotation reads.
            float shade = i % 2 == 0 ? 1.0F : 0.8F;
            triangle(consumer, matrix, top, a, b, color, shade, alpha);
            // The lower faces swap a and b so they wind opposite to the upper ones. They take 0.6
            // of the shade, e.g. 255 × 0.8 × 0.6 → 122.
            triangle(consumer, matrix, bottom, b, a, color, shade * 0.6F, alpha);
        }
    }

    /** Two crossed quads forming a beam from {@code base} up for a fixed 96 blocks. */
    private static void drawPillar(VertexConsumer consumer, Matrix4f matrix, Vec3 base,
                                   float width, int[] color) {
        final float height = 96.0F;
        Vec3 up = new Vec3(0.0, height, 0.0);
        // X- and Z-aligned quads; alpha fades to zero at the top.
        Vec3[] offsets = {new Vec3(width, 0.0, 0.0), new Vec3(0.0, 0.0, width)};
        // Each quad spans base ± offset, so the beam is 2 × width across. With the 0.25 floor
        // (sizes below 1.25) it is 0.5 blocks.
        for (Vec3 offset : offsets) {
            Vec3 a = base.m_82546_(offset);
            Vec3 b = base.m_82549_(offset);
            // Base vertices have alpha 90 and top vertices 0, so the beam fades linearly upward.
            vertex(consumer, matrix, a, color, 1.0F, 90);
            vertex(consumer, matrix, b, color, 1.0F, 90);
            vertex(consumer, matrix, b.m_82549_(up), color, 1.0F, 0);
            vertex(consumer, matrix, a.m_82549_(up), color, 1.0F, 0);
        }
    }

    /** Degenerate quad: a triangle in quad-mode vertex consumers. */
    private static void triangle(VertexConsumer consumer, Matrix4f matrix, Vec3 a, Vec3 b,
                                 Vec3 c, int[] color, float shade, int alpha) {
        vertex(consumer, matrix, a, color, shade, alpha);
        vertex(consumer, matrix, b, color, shade, alpha);
        vertex(consumer, matrix, c, color, shade, alpha);
        // Repeating c collapses the quad to a triangle. The vertex count must stay a multiple of
        // four for QUADS.
        vertex(consumer, matrix, c, color, shade, alpha);
    }

    private static void vertex(VertexConsumer consumer, Matrix4f matrix, Vec3 pos, int[] color,
                               float shade, int alpha) {
        // Shade scales RGB only, and the products are truncated to int. Alpha passes through
        // unchanged.
        consumer.m_252986_(matrix, (float) pos.f_82479_, (float) pos.f_82480_, (float) pos.f_82481_)
                .m_6122_((int) (color[0] * shade), (int) (color[1] * shade), (int) (color[2] * shade), alpha)
                .m_5752_();
    }
}
