package com.elberix.client.render;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Function;

import net.minecraft.Util;
import net.minecraft.client.renderer.RenderStateShard;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

/** Custom render types for effects the vanilla ones cannot express. */
public final class StormRenderTypes extends RenderType {

    /**
     * Flat-colored translucent quads for the chase marker; per-vertex color and
     * alpha control shading and fade.
     */
    public static final RenderType CHASE_MARKER = m_173215_(
            "witherstorm_transform:chase_marker",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            2048,
            false,   // does not affect block breaking animation
            true,    // sort on upload
            CompositeState.m_110628_()
                    .m_173292_(f_173091_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110663_(f_110111_)
                    .m_110687_(f_110115_)
                    .m_110691_(false));

    /**
     * Flat-colored translucent quads for the tractor beam cones; unlike the chase marker it is
     * hidden behind blocks.
     */
    public static final RenderType TRACTOR_BEAM = m_173215_(
            "witherstorm_transform:tractor_beam",
            DefaultVertexFormat.f_85815_,
            VertexFormat.Mode.QUADS,
            256,
            false,   // does not affect block breaking animation
            true,    // sort on upload
            CompositeState.m_110628_()
                    .m_173292_(f_173091_)
                    .m_110685_(f_110139_)
                    .m_110661_(f_110110_)
                    .m_110687_(f_110115_)
                    .m_110691_(false));

    /**
     * Translucent player-texture render type for the chase xray silhouettes,
     * cached per texture.
     */
    private static final Function<ResourceLocation, RenderType> XRAY = Util.m_143827_(
            texture -> m_173215_(
                    "witherstorm_transform:chase_xray",
                    DefaultVertexFormat.f_85812_,
                    VertexFormat.Mode.QUADS,
                    256,
                    true,    // affects block breaking animation
                    true,    // sort on upload
                    CompositeState.m_110628_()
                            .m_173292_(f_173066_)
                            .m_173290_(new RenderStateShard.TextureStateShard(texture, false, false))
                            .m_110685_(f_110139_)
                            .m_110661_(f_110110_)
                            .m_110663_(f_110111_)
                            .m_110687_(f_110115_)
                            .m_110671_(f_110152_)
                            .m_110677_(f_110154_)
                            .m_110691_(false)));

    /**
     * Cached per texture, so an equal location returns the same instance and silhouettes with one
     * skin share a buffer.
     */
    public static RenderType chaseXray(ResourceLocation texture) {
        return XRAY.apply(texture);
    }

    /**
     * Never called. Extending RenderType only grants access to its protected state shards and
     * factory used above.
     */
    private StormRenderTypes(String name, VertexFormat format,
                             VertexFormat.Mode mode, int bufferSize, boolean affectsCrumbling,
                             boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setupState, clearState);
    }
}
