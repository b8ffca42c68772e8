// Stand-in for Minecraft's RenderType: a named way of drawing, the key of a buffer.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class RenderType extends RenderStateShard {
    private static final Map<ResourceLocation, RenderType> ENTITY_TRANSLUCENT = new HashMap<>();

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
    }

    /**
     * Ignores the format, mode, buffer size, flags and the composite state, unlike Minecraft,
     * which keeps them in the render type it builds.
     */
    public static RenderType m_173215_(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                       boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        return new RenderType(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> {}, () -> {});
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        // Caches one type per texture, but its state holds only the texture shard, whereas
        // Minecraft's entityTranslucent also sets shader, transparency, cull, lightmap and
        // overlay.
        return ENTITY_TRANSLUCENT.computeIfAbsent(texture, t -> m_173215_("entity_translucent[" + t + "]",
                DefaultVertexFormat.f_85812_, VertexFormat.Mode.QUADS, 256, true, true,
                CompositeState.m_110628_().m_173290_(new TextureStateShard(t, false, false)).m_110691_(true)));
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder m_110628_() {
            return new CompositeStateBuilder();
        }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            private CompositeStateBuilder with(RenderStateShard state) {
                states.add(state);
                return this;
            }

            public CompositeStateBuilder m_173292_(RenderStateShard shader) { return with(shader); }
            public CompositeStateBuilder m_173290_(RenderStateShard texture) { return with(texture); }
            public CompositeStateBuilder m_110685_(RenderStateShard transparency) { return with(transparency); }
            public CompositeStateBuilder m_110661_(RenderStateShard cull) { return with(cull); }
            public CompositeStateBuilder m_110663_(RenderStateShard depthTest) { return with(depthTest); }
            public CompositeStateBuilder m_110687_(RenderStateShard writeMask) { return with(writeMask); }
            public CompositeStateBuilder m_110671_(RenderStateShard lightmap) { return with(lightmap); }
            public CompositeStateBuilder m_110677_(RenderStateShard overlay) { return with(overlay); }

            /**
             * Ignores outline, and the built state is never read by the render type.
             */
            public CompositeState m_110691_(boolean outline) {
                return new CompositeState(List.copyOf(states));
            }
        }
    }
}
