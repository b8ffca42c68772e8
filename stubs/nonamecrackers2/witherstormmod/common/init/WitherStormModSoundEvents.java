// Stand-in for the storm mod's sounds: the thump.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class WitherStormModSoundEvents {
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "witherstormmod");
    public static final RegistryObject<SoundEvent> WITHER_STORM_THUMP = SOUND_EVENTS.register("wither_storm_thump",
            () -> new SoundEvent(new ResourceLocation("witherstormmod", "wither_storm_thump")));
}
