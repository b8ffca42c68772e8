// Stand-in for the storm mod's renderer: draws the storm's body.
package nonamecrackers2.witherstormmod.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public class WitherStormRenderer extends EntityRenderer<WitherStormEntity> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("witherstormmod", "textures/entity/wither_storm.png");
    private final ModelPart body;

    public WitherStormRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.body = context.m_174023_(new ModelLayerLocation(new ResourceLocation("witherstormmod", "wither_storm"), "main"));
    }

    @Override
    public boolean shouldRender(WitherStormEntity storm, Frustum frustum, double camX, double camY, double camZ) {
        return super.shouldRender(storm, frustum, camX, camY, camZ);
    }

    @Override
    public void m_7392_(WitherStormEntity storm, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        body.render(poseStack, buffers.m_6299_(RenderType.m_110473_(m_5478_(storm))), 1.0F, 1.0F, 1.0F, 1.0F);
        super.m_7392_(storm, entityYaw, partialTick, poseStack, buffers, packedLight);
    }

    @Override
    public ResourceLocation m_5478_(WitherStormEntity storm) {
        return TEXTURE;
    }
}
