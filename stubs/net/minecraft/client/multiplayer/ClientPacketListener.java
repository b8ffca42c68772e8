// Stand-in for Minecraft's ClientPacketListener: the client's connection, listing the online players.
package net.minecraft.client.multiplayer;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public record ClientPacketListener(MinecraftServer server) {
    @Nullable
    public PlayerInfo m_104949_(UUID uuid) {
        ServerPlayer player = server.m_6846_().m_11259_(uuid);
        return player == null ? null : new PlayerInfo(player.m_36316_());
    }
}
