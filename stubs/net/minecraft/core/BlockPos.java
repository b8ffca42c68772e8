// Stand-in for Minecraft's BlockPos: the integer position of a block.
package net.minecraft.core;

public record BlockPos(int getX, int getY, int getZ) {
    public static BlockPos m_274561_(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }
}
