/*
 * Renders corpse entities as a player model lying on its back, tinted darker. An owner listed in
 * the connection's player info supplies the skin texture and arm style. Otherwise both come from
 * the default skin for the owner's UUID, or for the corpse's own UUID when there is no owner. Both
 * arm-style models are built once in the constructor and one is picked each frame.
 */
package com.elberix.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.elberix.entity.PlayerCorpseEntity;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

/** Renders the owner's player model (skin and arm style) lying on its back. */
public class PlayerCorpseRenderer extends EntityRenderer<PlayerCorpseEntity> {

    /**
     * Baked once per renderer and shared by every corpse it draws.
     */
    private final PlayerModel<LivingEntity> wideModel;
    private final PlayerModel<LivingEntity> slimModel;

    public PlayerCorpseRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.wideModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171162_), false);
        this.slimModel = new PlayerModel<>(context.m_174023_(ModelLayers.f_171166_), true);
        // Sets the shadow radius to half a block.
        this.f_114477_ = 0.5F;
    }

    @Override
    public void m_7392_(PlayerCorpseEntity corpse, float entityYaw, float partialTick,
                        PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        PlayerInfo info = playerInfo(corpse.getOwner());
        // The same UUID choice is used in the texture lookup below, so the arm style and the skin
        // always match.
        UUID skinId = corpse.getOwner() != null ? corpse.getOwner() : corpse.m_20148_();
        boolean slim = info != null
                ? "slim".equals(info.m_105336_())
                : "slim".equals(DefaultPlayerSkin.m_118629_(skinId));
        PlayerModel<LivingEntity> model = slim ? slimModel : wideModel;
        poseStack.m_85836_();
        // Lift slightly, face along the corpse's yaw, then shift and tip the model onto its back.
        poseStack.m_85837_(0.0, 0.3, 0.0);
        poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F - corpse.m_146908_()));
        poseStack.m_85837_(0.9, 0.0, 0.0);
        // Rotating 90 degrees around Z tips the upright model onto its back.
        poseStack.m_252781_(Axis.f_252403_.m_252977_(90.0F));
        poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
        // Same vertical offset as the standard player model setup, which puts the model's feet at
        // the origin before the lying-down rotation.
        poseStack.m_85837_(0.0, -1.501, 0.0);
        // Darkened, slightly violet tint.
        model.m_7695_(poseStack, buffers.m_6299_(RenderType.m_110473_(m_5478_(corpse))),
                packedLight, OverlayTexture.f_118083_, 0.72F, 0.66F, 0.78F, 1.0F);
        poseStack.m_85849_();
        // After the model is drawn, the base renderer still runs, for example for a name tag.
        super.m_7392_(corpse, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(PlayerCorpseEntity corpse) {
        PlayerInfo info = playerInfo(corpse.getOwner());
        if (info != null) {
            // The skin texture of the owner as listed in the connection's player info.
            return info.m_105337_();
        }
        return DefaultPlayerSkin.m_118627_(corpse.getOwner() != null ? corpse.getOwner() : corpse.m_20148_());
    }

    @Nullable
    private static PlayerInfo playerInfo(@Nullable UUID owner) {
        Minecraft mc = Minecraft.m_91087_();
        // Null when there is no connection or the owner is not in the player list, which sends
        // callers to the default skin.
        return owner != null && mc.m_91403_() != null ? mc.m_91403_().m_104949_(owner) : null;
    }
}
