// Stand-in for Minecraft's MobEffects: the effects the mod checks.
package net.minecraft.world.effect;

public class MobEffects {
    public static final MobEffect f_19609_ = new MobEffect("invisibility");
    public static final MobEffect f_19615_ = new MobEffect("wither");
}
