// Stand-in for Minecraft's PlayerList: joins, leaves, respawns and tracking of the server's players.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayer> players = new ArrayList<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    @Nullable
    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    /**
     * Returns a copy, unlike Minecraft, which returns its live list.
     */
    public List<ServerPlayer> getPlayers() {
        return List.copyOf(players);
    }

    public ServerPlayer join(GameProfile profile, ServerLevel level, @Nullable CompoundTag saved, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(server, level, profile);
        player.m_6034_(x, y, z);
        if (saved != null) player.load(saved);
        players.add(player);
        placeInLevel(player, server.getLevel(player.m_9236_().m_46472_()));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public CompoundTag leave(ServerPlayer player) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        CompoundTag saved = player.save();
        saved.m_128359_("Dimension", player.m_9236_().m_46472_().location().toString());
        player.m_284548_().removeEntity(player);
        players.remove(player);
        Minecraft.m_91087_().playerLeft(player);
        return saved;
    }

    public void placeInLevel(ServerPlayer player, ServerLevel level) {
        level.addEntity(player, false);
        Minecraft.m_91087_().playerPlaced(player);
        for (ServerPlayer other : level.m_6907_()) {
            if (other == player) continue;
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
        }
    }

    /**
     * Unlike Minecraft, always respawns in the overworld at x and z 0 with no bed or spawn point,
     * keeping only main inventory items and creative mode.
     */
    public ServerPlayer respawn(ServerPlayer dead) {
        ServerLevel overworld = server.getLevel(Level.OVERWORLD);
        ServerPlayer player = new ServerPlayer(server, overworld, dead.m_36316_());
        player.m_6034_(0.0D, Level.GROUND, 0.0D);
        player.setCreative(dead.m_7500_());
        for (int slot = 0; slot < dead.m_150109_().f_35974_.size(); slot++) player.m_150109_().f_35974_.set(slot, dead.m_150109_().f_35974_.get(slot));
        dead.m_284548_().removeEntity(dead);
        dead.invalidateCaps();
        Minecraft.m_91087_().playerLeft(dead);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, dead));
        players.set(players.indexOf(dead), player);
        placeInLevel(player, overworld);
        Main.print(player.m_36316_().getName() + " respawns");
        return player;
    }
}
