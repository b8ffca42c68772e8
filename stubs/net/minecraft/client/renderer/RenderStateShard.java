// Stand-in for Minecraft's RenderStateShard: a named piece of render state.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderStateShard {
    protected static final RenderStateShard f_173091_ = shard("position_color_shader");
    protected static final RenderStateShard f_173066_ = shard("entity_translucent_shader");
    protected static final RenderStateShard f_110139_ = shard("translucent_transparency");
    protected static final RenderStateShard f_110110_ = shard("no_cull");
    protected static final RenderStateShard f_110111_ = shard("no_depth_test");
    protected static final RenderStateShard f_110115_ = shard("color_write");
    protected static final RenderStateShard f_110152_ = shard("lightmap");
    protected static final RenderStateShard f_110154_ = shard("overlay");

    private final String name;

    /**
     * Drops setupState and clearState, so no render state is ever set, whereas Minecraft's
     * RenderStateShard keeps both and runs them around each draw.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    private static RenderStateShard shard(String name) {
        return new RenderStateShard(name, () -> {}, () -> {});
    }

    @Override
    public String toString() {
        return name;
    }

    public static class TextureStateShard extends RenderStateShard {
        /**
         * Ignores blur and mipmap.
         */
        public TextureStateShard(ResourceLocation texture, boolean blur, boolean mipmap) {
            super("texture[" + texture + "]", () -> {}, () -> {});
        }
    }
}
