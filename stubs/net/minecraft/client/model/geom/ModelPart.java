// Stand-in for Minecraft's ModelPart: a baked model drawn as one box per part.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.joml.Matrix4f;

public record ModelPart(ModelLayerLocation layer, int parts) {
    public void render(PoseStack poseStack, VertexConsumer consumer, float red, float green, float blue, float alpha) {
        Matrix4f pose = poseStack.m_85850_().m_252922_();
        for (int part = 0; part < parts; part++) {
            for (int corner = 0; corner < 24; corner++) {
                // Emits 24 coloured vertices per part with made-up positions, unlike Minecraft's
                // ModelPart, which writes each cube's faces with texture, light, overlay and
                // normal.
                consumer.m_252986_(pose, part * 0.1F + (corner & 1), (corner >> 1) & 1, (corner >> 2) & 1).color(red, green, blue, alpha).m_5752_();
            }
        }
    }
}
