// Stand-in for Minecraft's RenderBuffers: the main buffer source of the level renderer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;

public class RenderBuffers {
    private final MultiBufferSource.BufferSource bufferSource = MultiBufferSource.m_109898_(new BufferBuilder());

    public MultiBufferSource.BufferSource m_110104_() {
        return bufferSource;
    }
}
