// Stand-in for the storm mod's main class: registers its entities, items and sounds, and names the bowels.
package nonamecrackers2.witherstormmod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;
import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;
import nonamecrackers2.witherstormmod.common.init.WitherStormModSoundEvents;

@Mod(WitherStormMod.MODID)
public class WitherStormMod {
    public static final String MODID = "witherstormmod";

    public WitherStormMod() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        WitherStormModEntityTypes.ENTITY_TYPES.register(modBus);
        WitherStormModItems.ITEMS.register(modBus);
        WitherStormModSoundEvents.SOUND_EVENTS.register(modBus);
    }

    public static ResourceLocation bowelsLocation() {
        return new ResourceLocation(MODID, "bowels");
    }
}
