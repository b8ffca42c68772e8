// Stand-in for Minecraft's BlockState: air or the solid ground of the flat world.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.RenderShape;

public record BlockState(String name, RenderShape shape) {
    public static final BlockState AIR = new BlockState("air", RenderShape.INVISIBLE);
    public static final BlockState STONE = new BlockState("stone", RenderShape.MODEL);

    public RenderShape m_60799_() {
        return shape;
    }
}
