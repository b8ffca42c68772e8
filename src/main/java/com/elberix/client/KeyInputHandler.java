/*
 * Turns presses of the six key mappings into server packets on each client tick, but only while
 * the local player is transformed. Otherwise the toggle keys show a red hint in the action bar and
 * the attack keys do nothing. The nested class registers the same six mappings on the mod bus so
 * that they appear in the controls.
 */
package com.elberix.client;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.network.ModMessages;
import com.elberix.network.packet.C2SAttackPacket;
import com.elberix.network.packet.C2SAutoShootPacket;
import com.elberix.network.packet.C2SChaseModePacket;
import com.elberix.network.packet.C2SPhaseChangePacket;
import com.elberix.network.packet.C2STractorBeamPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.FORGE,
        value = Dist.CLIENT)
public final class KeyInputHandler {

    private KeyInputHandler() {
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // ClientTickEvent fires in both phases; keeping only END handles the presses once per
        // tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) {
            return;
        }

        // Read once, before any press is handled, and every loop below relies on this single
        // value.
        boolean transformed = PlayerTransformCapability.isTransformed(player);

        // Each loop drains the queued clicks of one mapping, so three quick presses in one tick
        // send three packets or show the hint three times.
        while (ModKeyBindings.PHASE_CYCLE.m_90859_()) {
            if (transformed) {
                // The boolean is a modifier state read from Screen at the moment the press is
                // handled.
                ModMessages.sendToServer(new C2SPhaseChangePacket(Screen.m_96638_()));
            } else {
                hintNotTransformed(player);
            }
        }
        while (ModKeyBindings.TRACTOR_BEAM.m_90859_()) {
            if (transformed) {
                ModMessages.sendToServer(new C2STractorBeamPacket());
            } else {
                hintNotTransformed(player);
            }
        }
        while (ModKeyBindings.CHASE_MODE.m_90859_()) {
            if (transformed) {
                ModMessages.sendToServer(new C2SChaseModePacket());
            } else {
                hintNotTransformed(player);
            }
        }
        while (ModKeyBindings.AUTO_SHOOT.m_90859_()) {
            if (transformed) {
                ModMessages.sendToServer(new C2SAutoShootPacket());
            } else {
                hintNotTransformed(player);
            }
        }
        // The attack keys have no else branch: presses made while not transformed are consumed
        // without feedback, so they cannot fire later after transforming.
        while (ModKeyBindings.SKULL_SALVO.m_90859_()) {
            if (transformed) {
                ModMessages.sendToServer(new C2SAttackPacket(C2SAttackPacket.Attack.SKULL_SALVO));
            }
        }
        while (ModKeyBindings.TENTACLE_SLAM.m_90859_()) {
            if (transformed) {
                ModMessages.sendToServer(new C2SAttackPacket(C2SAttackPacket.Attack.TENTACLE_SLAM));
            }
        }
    }

    private static void hintNotTransformed(LocalPlayer player) {
        // The second argument, true, shows the translated message above the hotbar instead of in
        // chat.
        player.m_5661_(Component.m_237115_("message.witherstorm_transform.not_transformed")
                .m_130940_(ChatFormatting.RED), true);
    }

    @Mod.EventBusSubscriber(modid = "witherstorm_transform",
            bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class ModBusEvents {

        private ModBusEvents() {
        }

        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            // A new mapping has to be registered here to show up in the controls, and it needs its
            // own loop in onClientTick.
            event.register(ModKeyBindings.PHASE_CYCLE);
            event.register(ModKeyBindings.TRACTOR_BEAM);
            event.register(ModKeyBindings.SKULL_SALVO);
            event.register(ModKeyBindings.TENTACLE_SLAM);
            event.register(ModKeyBindings.CHASE_MODE);
            event.register(ModKeyBindings.AUTO_SHOOT);
        }
    }
}
