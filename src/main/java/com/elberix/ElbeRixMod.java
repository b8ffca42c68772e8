/*
 * Entry point of the mod, run once by Forge when it loads the mod. The constructor hooks the item
 * and entity registries onto the mod event bus and adds three listeners to that bus: common setup,
 * capability registration and creative tab contents. It then registers a server config spec and a
 * client config spec, and on the client only it installs a config screen. Network messages are
 * registered later, during common setup. The static id helper builds resource locations in this
 * mod's namespace.
 */
package com.elberix;

import com.mojang.logging.LogUtils;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.config.ConfigScreenHooks;
import com.elberix.config.ModConfigs;
import com.elberix.network.ModMessages;
import com.elberix.registry.ModEntities;
import com.elberix.registry.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(ElbeRixMod.MODID)
public class ElbeRixMod {
    public static final String MODID = "witherstorm_transform";
    public static final String WITHER_STORM_MODID = "witherstormmod";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ElbeRixMod() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.register(modEventBus);
        ModEntities.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::registerCapabilities);
        modEventBus.addListener(this::addCreativeTabContents);

        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ModConfigs.SERVER_SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, ModConfigs.CLIENT_SPEC);

        // DistExecutor runs the hook only on the physical client, so the client-side config screen
        // class is never loaded on a dedicated server.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ConfigScreenHooks::registerConfigScreen);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers message registration to the main thread, because common setup
        // listeners can run in parallel with other mods.
        event.enqueueWork(ModMessages::register);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerTransformCapability.class);
    }

    private void addCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // Tab keys are compared by identity, and the essence item is added only to these two tabs.
        if (event.getTabKey() == CreativeModeTabs.f_256797_ || event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.m_246326_(ModItems.WITHER_ESSENCE.get());
        }
    }

    /**
     * For example, id("essence") gives a location with namespace witherstorm_transform and path
     * essence.
     */
    public static ResourceLocation id(String path) {
        return new ResourceLocation(MODID, path);
    }
}
