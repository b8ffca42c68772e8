// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays, named by their fields.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    /**
     * Locations reuse the field names, not vanilla sound ids.
     */
    public static final SoundEvent f_11736_ = of("f_11736_");
    public static final SoundEvent f_11738_ = of("f_11738_");
    public static final SoundEvent f_11797_ = of("f_11797_");
    public static final SoundEvent f_11913_ = of("f_11913_");
    public static final SoundEvent f_12554_ = of("f_12554_");
    public static final SoundEvent f_12556_ = of("f_12556_");
    public static final SoundEvent f_12558_ = of("f_12558_");
    public static final SoundEvent f_12563_ = of("f_12563_");

    private static SoundEvent of(String name) {
        return new SoundEvent(new ResourceLocation("minecraft", name));
    }
}
