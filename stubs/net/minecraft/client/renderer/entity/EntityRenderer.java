// Stand-in for Minecraft's EntityRenderer: draws an entity and, when shown, its name tag.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_;
    private final Font font;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.font = context.font();
    }

    public boolean shouldRender(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return frustum.isVisible(entity.m_20191_());
    }

    public void m_7392_(T entity, float entityYaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int packedLight) {
        // Draws the name at the pose origin whenever isCustomNameVisible holds, unlike Minecraft,
        // which lifts and scales the tag above the entity.
        if (entity.isCustomNameVisible()) {
            font.m_272077_(entity.m_5446_(), 0.0F, 0.0F, 0xFFFFFF, false, poseStack.m_85850_().m_252922_(), buffers,
                    Font.DisplayMode.NORMAL, 0x40000000, packedLight);
        }
    }

    public abstract ResourceLocation m_5478_(T entity);
}
