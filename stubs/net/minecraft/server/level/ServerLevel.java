// Stand-in for Minecraft's ServerLevel: the server's entities of one dimension, ticked and saved.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

import org.jetbrains.annotations.Nullable;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final List<Entity> entities = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public List<Entity> entities() {
        entities.removeIf(Entity::isRemoved);
        return entities;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return entities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
    }

    @Override
    public long m_46467_() {
        // Read from the server's tick counter rather than from the saved level game time as in
        // Minecraft.
        return server.getTickCount();
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return entities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    @Override
    public boolean m_7967_(Entity entity) {
        return addEntity(entity, false);
    }

    public boolean addEntity(Entity entity, boolean loadedFromDisk) {
        entity.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk))) return false;
        entities.add(entity);
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    @Override
    public void onDeath(LivingEntity entity) {
        if (entity instanceof ServerPlayer player) server.getPlayerList().respawn(player);
        else entity.m_146870_();
    }

    /**
     * Draws straight into the local client's level, at least once even for a count of zero, and
     * returns count. Minecraft sends packets and returns how many players got them.
     */
    public int m_8767_(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        net.minecraft.client.Minecraft client = net.minecraft.client.Minecraft.m_91087_();
        if (client.f_91073_ != null && client.serverPlayer() != null && client.serverPlayer().m_9236_() == this) {
            for (int i = 0; i < Math.max(count, 1); i++) client.f_91073_.m_7106_(particle, x, y, z, dx, dy, dz);
        }
        return count;
    }

    @Override
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only prints a line, where Minecraft sends a sound packet to nearby players.
        Main.print("sound " + sound.location() + " at " + Math.round(x) + ", " + Math.round(y) + ", " + Math.round(z));
    }

    public void tick() {
        for (Entity entity : List.copyOf(entities())) {
            if (entity instanceof Player || entity.isRemoved()) continue;
            entity.f_19797_++;
            entity.m_8119_();
        }
    }
}
