// Stand-in for Minecraft's integrated server: its levels, player list and tick.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final String owner;
    private int tickCount;

    public MinecraftServer(String owner, Iterable<ResourceKey<Level>> dimensions) {
        this.owner = owner;
        dimensions.forEach(key -> levels.put(key, new ServerLevel(this, key)));
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public boolean m_7779_(GameProfile profile) {
        return profile.getName().equals(owner);
    }

    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public int getTickCount() {
        return tickCount;
    }

    /**
     * Players are ticked directly here, before the levels, while in Minecraft players are ticked
     * through their network connections.
     */
    public void tick() {
        tickCount++;
        playerList.getPlayers().forEach(player -> {
            player.f_19797_++;
            player.playerTick();
        });
        levels.values().forEach(ServerLevel::tick);
    }
}
