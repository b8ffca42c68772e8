// Stand-in for Minecraft's WalkAnimationState: limb swing of a walking entity (always at rest here).
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float m_267590_(float partialTick) {
        return 0.0F;
    }

    public float m_267711_(float partialTick) {
        return 0.0F;
    }
}
