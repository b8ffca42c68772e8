package com.elberix.client;

import com.elberix.capability.PlayerTransformCapability;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.MovementInputUpdateEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/** Client-Tick und Bewegungseingabe für den Pilotenstand. */
@Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class PilotClientEvents {

    private PilotClientEvents() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            // No local player means no world, so targets left from the last session are dropped.
            ChaseTargets.clear();
            return;
        }

        // Lokale Storm ohne Kollisionsprüfung bewegen.
        WitherStormEntity storm = ClientPacketHandler.localStorm();
        if (storm != null) {
            // This is set every tick rather than once, so a storm that maps to a different entity
            // later also gets the flag.
            storm.f_19794_ = true;
        }

        // Jagdziele verwerfen, sobald der Jagdmodus aus ist.
        boolean chase = PlayerTransformCapability.get(player)
                .map(data -> data.isTransformed() && data.isChaseMode()).orElse(false);
        if (!chase) {
            ChaseTargets.clear();
        }
    }

    @SubscribeEvent
    public static void onMovementInput(MovementInputUpdateEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        // Only the local player's input is changed.
        if (event.getEntity() != mc.f_91074_) {
            return;
        }
        WitherStormEntity storm = ClientPacketHandler.localStorm();
        // Phases below 4, or having no local storm, leave movement untouched.
        if (storm == null || storm.getPhase() < 4) {
            return;
        }
        // Ab Phase 4: Sprinten abbrechen und den Vorwärtsimpuls begrenzen.
        if (mc.f_91074_.m_20142_()) {
            // The sprint flag is reset on every input update, because the player can start
            // sprinting again at any time.
            mc.f_91074_.m_6858_(false);
        }
        // The cap applies only while the sprint key is held. Input of 1.0 is cut to 0.79, and
        // values at or below 0.79 stay as they are.
        if (mc.f_91066_.f_92091_.m_90857_() && event.getInput().f_108567_ > 0.79F) {
            event.getInput().f_108567_ = 0.79F;
        }
    }
}
