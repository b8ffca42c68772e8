/*
 * Hooks client rendering for transformed players: it hides their normal player model, draws chase
 * markers in the world and pushes the third-person camera back through StormCamera. On the mod bus
 * it registers the HUD overlay and two entity renderers. The outer class listens on the Forge bus
 * and the nested class on the mod bus, and both are limited to the physical client.
 */
package com.elberix.client;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.render.ChaseMarkerRenderer;
import com.elberix.client.render.PilotStormRenderer;
import com.elberix.client.render.PlayerCorpseRenderer;
import com.elberix.registry.ModEntities;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.EffectRenderingInventoryScreen;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;

/** Render-Hooks für transformierte Spieler, Jagdmarkierungen und Kamera. */
@Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class ClientRenderEvents {

    private ClientRenderEvents() {
    }

    /**
     * Transformierte Spieler werden nicht gerendert – außer dem lokalen Spieler
     * in der Inventar-Vorschau (EffectRenderingInventoryScreen).
     */
    @SubscribeEvent
    public static void onRenderPlayerPre(RenderPlayerEvent.Pre event) {
        Player player = event.getEntity();
        Minecraft mc = Minecraft.m_91087_();
        // The exception covers only the local player while an inventory screen with the effect
        // list is open, so the preview there still shows the model.
        if (player == mc.f_91074_ && mc.f_91080_ instanceof EffectRenderingInventoryScreen) {
            return;
        }
        if (PlayerTransformCapability.isTransformed(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // The event fires once for each stage every frame; checking a single stage draws the
        // markers once, after translucent blocks.
        if (event.getStage() == RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) {
            ChaseMarkerRenderer.render(event.getPoseStack(), event.getCamera(), event.getPartialTick());
        }
    }

    /** Verschiebt die Third-Person-Kamera bei Bedarf weiter nach hinten. */
    @SubscribeEvent
    public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
        StormCamera.apply(event.getCamera());
    }

    /** HUD und Renderer werden auf dem Mod-Bus registriert, nur auf dem Client. */
    @Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.MOD,
            value = Dist.CLIENT)
    public static final class ModBusEvents {

        private ModBusEvents() {
        }

        @SubscribeEvent
        public static void onRegisterOverlays(RegisterGuiOverlaysEvent event) {
            event.registerAboveAll("storm_hud", StormHud.OVERLAY);
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(ModEntities.PLAYER_CORPSE.get(), PlayerCorpseRenderer::new);
            // Registered for the Wither Storm entity type itself, so this renderer draws every
            // entity of that type.
            event.registerEntityRenderer(WitherStormModEntityTypes.WITHER_STORM.get(), PilotStormRenderer::new);
        }
    }
}
