// Stand-in for Minecraft's PlayerModel: the player's body, posed and drawn with a tint.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class PlayerModel<T extends LivingEntity> {
    public float f_102608_;
    public boolean f_102817_;
    public boolean f_102609_;
    public boolean f_102610_;
    private final ModelPart root;
    public final boolean slim;

    public PlayerModel(ModelPart root, boolean slim) {
        this.root = root;
        this.slim = slim;
    }

    /**
     * Does nothing in this stub, whereas Minecraft's prepareMobModel prepares the model from the
     * entity's state.
     */
    public void m_6839_(T entity, float limbSwing, float limbSwingAmount, float partialTick) {
    }

    /**
     * Empty here, so the model is never posed, unlike Minecraft's setupAnim, which rotates head
     * and limbs.
     */
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
    }

    public void m_7695_(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, float red, float green, float blue, float alpha) {
        root.render(poseStack, consumer, red, green, blue, alpha);
    }
}
