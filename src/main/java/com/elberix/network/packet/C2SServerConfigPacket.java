/*
 * Client-to-server request that carries world settings as a CompoundTag. The handler checks the
 * sender's permission, hands the tag to ConfigEntries.applyServerValues and saves SERVER_SPEC. It
 * then logs the player's name with the returned count and confirms with a green message. A refused
 * sender gets only a red message.
 */
package com.elberix.network.packet;

import com.elberix.ElbeRixMod;
import com.elberix.config.ConfigEntries;
import com.elberix.config.ModConfigs;

import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: aendert die Welt-Einstellungen (nur mit Berechtigungsstufe 2 oder als Besitzer der Einzelspielerwelt). */
public class C2SServerConfigPacket {
    private final CompoundTag values;

    public C2SServerConfigPacket(CompoundTag values) {
        this.values = values;
    }

    public C2SServerConfigPacket(FriendlyByteBuf buf) {
        CompoundTag tag = buf.m_130260_();
        // A null tag read from the buffer becomes an empty one, so handle never passes null to
        // applyServerValues.
        this.values = tag != null ? tag : new CompoundTag();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130079_(values);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        if (player != null) {
            MinecraftServer server = player.m_20194_();
            // The change is allowed with permission level 2 or for the owner of the single-player
            // world. Otherwise only a red message is sent back.
            boolean allowed = player.m_20310_(2)
                    || (server != null && server.m_7779_(player.m_36316_()));
            if (!allowed) {
                player.m_5661_(Component.m_237115_(
                        "message.witherstorm_transform.config_no_permission").m_130940_(ChatFormatting.RED), false);
            } else {
                // The returned count is used only in the log line below.
                int applied = ConfigEntries.applyServerValues(values);
                // Saves right after applying so the new values persist. It runs even when applied
                // is 0.
                ModConfigs.SERVER_SPEC.save();
                ElbeRixMod.LOGGER.info("{} hat {} Welteinstellungen von Wither Storm Transform geaendert",
                        player.m_36316_().getName(), applied);
                // Passes true here, while the refusal message above passes false, so the two
                // messages are shown differently.
                player.m_5661_(Component.m_237115_(
                        "message.witherstorm_transform.config_saved").m_130940_(ChatFormatting.GREEN), true);
            }
        }
        ctx.get().setPacketHandled(true);
    }
}
