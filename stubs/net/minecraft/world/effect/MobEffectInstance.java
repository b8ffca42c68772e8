// Stand-in for Minecraft's MobEffectInstance: an effect with its duration.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect effect, int duration) {
    public MobEffect m_19544_() {
        return effect;
    }
}
