package com.elberix.client.config;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;

/**
 * Wires the in-game config screen into the mod: a button on the vanilla options
 * screen and Mods-screen integration.
 */
@Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ConfigScreenHooks {

    private ConfigScreenHooks() {
    }

    /** Registers the factory the Mods screen uses to open our config screen. */
    public static void registerConfigScreen() {
        // The Mods screen passes its own screen as parent, so closing the config screen returns
        // there.
        ModLoadingContext.get().registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> new StormConfigScreen(parent)));
    }

    /** Adds a button opening the config screen to the vanilla options screen. */
    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        // Only the options screen gets the button. Because it is added on each Post init, it is
        // rebuilt whenever that screen re-initialises, and its position tracks the screen height.
        if (event.getScreen() instanceof OptionsScreen screen) {
            event.addListener(Button.m_253074_(Component.m_237115_("config.witherstorm_transform.open"), button ->
                    screen.getMinecraft().m_91152_(new StormConfigScreen(screen)))
                    .m_252987_(6, screen.f_96544_ - 26, 150, 20)
                    .m_253136_());
        }
    }
}
