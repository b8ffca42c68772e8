/*
 * Draws tinted player-model silhouettes for chase targets that blocks fully hide, and is called
 * with the chase target list each frame. Each target is looked up as a client entity and skipped
 * unless it is a living client player. Two block rays then run from the camera, one to the eye and
 * one to a point just above the feet, and a silhouette is drawn only when both rays hit. Hidden
 * players are posed on one of two lazily built shared models, and every silhouette goes into one
 * immediate buffer that is flushed once after the loop.
 */
package com.elberix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.math.Axis;
import com.elberix.network.packet.S2CChaseTargetsPacket;

import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Translucent player-model silhouettes for chase targets hidden behind blocks:
 * occlusion is tested with rays to eye and feet; a silhouette renders only when
 * both are blocked.
 */
public final class ChaseXrayRenderer {

    /**
     * RGBA tints on a 0 to 1 scale that multiply the skin texture's color; the alpha below one
     * makes the silhouette see-through, and the gold used for amulet targets is a little more
     * opaque.
     */
    private static final float[] VIOLET = {0.8F, 0.4F, 1.0F, 0.55F};
    private static final float[] GOLD = {1.0F, 0.8F, 0.3F, 0.65F};

    /**
     * Built on first use and then reused for every matching player, so each call re-poses the same
     * instance and must finish drawing it before the next target is posed.
     */
    @Nullable
    private static PlayerModel<AbstractClientPlayer> wideModel;
    @Nullable
    private static PlayerModel<AbstractClientPlayer> slimModel;

    private ChaseXrayRenderer() {
    }

    public static void render(PoseStack poseStack, Camera camera, float partialTick,
                              List<S2CChaseTargetsPacket.Target> targets) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        // Without a level or a local player there is nothing to ray-test against, so nothing is
        // drawn.
        if (level == null || mc.f_91074_ == null) {
            return;
        }
        Vec3 cam = camera.m_90583_();
        // A separate immediate buffer over the shared tesselator builder, so silhouettes do not
        // mix with the marker's buffer source.
        MultiBufferSource.BufferSource bufferSource =
                MultiBufferSource.m_109898_(Tesselator.m_85913_().m_85915_());
        for (S2CChaseTargetsPacket.Target target : targets) {
            if (!(level.m_6815_(target.entityId()) instanceof AbstractClientPlayer player)
                    || !player.m_6084_()
                    || isDirectlyVisible(level, cam, player, partialTick)) {
                continue; // not loaded, dead, or at least partly visible
            }
            renderSilhouette(poseStack, bufferSource, cam, player, partialTick,
                    target.amulet() ? GOLD : VIOLET);
        }
        // Flushes every silhouette queued in the loop in one batch.
        bufferSource.m_109911_();
    }

    /** Sees eye or feet: only a fully hidden target gets a silhouette. */
    private static boolean isDirectlyVisible(ClientLevel level, Vec3 cam,
                                             AbstractClientPlayer player, float partialTick) {
        Vec3 eye = player.m_20299_(partialTick);
        // The feet point is raised 0.2 blocks so that ray ends above the surface the player stands
        // on.
        Vec3 feet = player.m_20318_(partialTick).m_82520_(0.0, 0.2, 0.0);
        // Either clear ray makes the target count as visible; for example, a player behind a low
        // wall with a clear eye ray gets no silhouette.
        return !blocked(level, cam, eye, player) || !blocked(level, cam, feet, player);
    }

    private static boolean blocked(ClientLevel level, Vec3 from, Vec3 to, AbstractClientPlayer player) {
        // Uses visual block shapes and ignores fluids, so water never counts as cover; any result
        // other than a miss means blocked.
        BlockHitResult hit = level.m_45547_(new ClipContext(from, to,
                ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, player));
        return hit.m_6662_() != HitResult.Type.MISS;
    }

    private static void renderSilhouette(PoseStack poseStack, MultiBufferSource buffers,
                                         Vec3 cam, AbstractClientPlayer player, float partialTick,
                                         float[] tint) {
        // Only the skin model string "slim" picks the slim-armed model; any other value uses the
        // wide one.
        PlayerModel<AbstractClientPlayer> model = model("slim".equals(player.m_108564_()));
        float bodyYaw = Mth.m_14189_(partialTick, player.f_20884_, player.f_20883_);
        float headYaw = Mth.m_14189_(partialTick, player.f_20886_, player.f_20885_);
        float pitch = Mth.m_14179_(partialTick, player.f_19860_, player.m_146909_());
        float limbPosition = player.f_267362_.m_267590_(partialTick);
        // Limb speed is capped at 1 so the walk swing cannot exceed full amplitude.
        float limbSpeed = Math.min(player.f_267362_.m_267711_(partialTick), 1.0F);
        float age = player.f_19797_ + partialTick;

        // Copies attack, crouch and riding state onto the shared model and forces the adult form,
        // because earlier players may have left other values on it.
        model.f_102608_ = player.m_21324_(partialTick);
        model.f_102817_ = player.m_6047_();
        model.f_102609_ = player.m_20159_();
        model.f_102610_ = false;
        model.m_6839_(player, limbPosition, limbSpeed, partialTick);
        model.m_6973_(player, limbPosition, limbSpeed, age, headYaw - bodyYaw, pitch);

        Vec3 pos = player.m_20318_(partialTick).m_82546_(cam);
        poseStack.m_85836_();
        // A crouching model is lowered 0.125 blocks.
        poseStack.m_85837_(pos.f_82479_, pos.f_82480_ - (model.f_102817_ ? 0.125 : 0.0), pos.f_82481_);
        // Turns the model to the body yaw and flips X and Y, because model space is upside down
        // compared with world space.
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - bodyYaw));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Scales by 0.9375, then the -1.501 shift brings the model's feet down to the player's
        // position.
        poseStack.m_85841_(0.9375F, 0.9375F, 0.9375F);
        poseStack.m_252880_(0.0F, -1.501F, 0.0F);
        // The full-bright light value keeps silhouettes visible in the dark.
        model.m_7695_(poseStack, buffers.m_6299_(StormRenderTypes.chaseXray(player.m_108560_())),
                15728880, OverlayTexture.f_118083_, tint[0], tint[1], tint[2], tint[3]);
        poseStack.m_85849_();
    }

    /**
     * The first call for each arm style bakes its model from the client's entity model set.
     */
    private static PlayerModel<AbstractClientPlayer> model(boolean slim) {
        Minecraft mc = Minecraft.m_91087_();
        if (slim) {
            if (slimModel == null) {
                slimModel = new PlayerModel<>(mc.m_167973_().m_171103_(ModelLayers.f_171166_), true);
            }
            return slimModel;
        }
        if (wideModel == null) {
            wideModel = new PlayerModel<>(mc.m_167973_().m_171103_(ModelLayers.f_171162_), false);
        }
        return wideModel;
    }
}
