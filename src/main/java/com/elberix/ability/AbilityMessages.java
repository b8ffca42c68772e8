/*
 * Sends a pilot the action-bar-style notice that an ability is still cooling down.
 */
package com.elberix.ability;

import java.util.Locale;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

final class AbilityMessages {
    private AbilityMessages() {}

    static void cooldown(ServerPlayer player, String abilityKey, int ticksLeft) {
        // Ticks are turned into seconds at 20 per second with one decimal, so 35 ticks gives
        // "1.8". Locale.ROOT keeps the decimal point as a dot.
        String seconds = String.format(Locale.ROOT, "%.1f", ticksLeft / 20.0F);
        player.m_5661_(Component.m_237110_("message.witherstorm_transform.cooldown", Component.m_237115_(abilityKey),
                seconds).m_130940_(ChatFormatting.GRAY), true);
    }
}
