// Stand-in for Minecraft's ClientLevel: the client's view of one dimension; players are the client's own copies.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public final ServerLevel server;
    private final List<AbstractClientPlayer> players = new ArrayList<>();
    public final List<String> particles = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        super(server.m_46472_(), true);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return null;
    }

    @Override
    public List<Entity> entities() {
        return Stream.concat(players.stream(), server.entities().stream().filter(e -> !(e instanceof Player))).toList();
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }

    @Override
    public long m_46467_() {
        return server.m_46467_();
    }

    @Override
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        // Only records the particle's name, whereas Minecraft's ClientLevel spawns a visible
        // particle.
        particles.add(particle.name());
    }

    /**
     * Copies each online server player's state straight into the client's copies, while
     * Minecraft's client learns these values from packets; entries whose id is no longer online
     * are removed first.
     */
    public void sync(AbstractClientPlayer local) {
        List<ServerPlayer> online = server.m_6907_();
        players.removeIf(mirror -> online.stream().noneMatch(p -> p.m_19879_() == mirror.m_19879_()));
        for (ServerPlayer player : online) {
            AbstractClientPlayer mirror = players.stream().filter(m -> m.m_19879_() == player.m_19879_()).findFirst().orElse(null);
            if (mirror == null) {
                mirror = local != null && local.m_20148_().equals(player.m_20148_()) ? local : new RemotePlayer(this, player.m_36316_());
                mirror.setId(player.m_19879_());
                players.add(mirror);
            }
            mirror.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), player.m_146909_());
            mirror.m_5616_(player.m_6080_());
            mirror.m_5618_(player.f_20883_);
            mirror.m_21153_(player.m_21223_());
            mirror.m_6842_(player.m_20145_());
            mirror.setCreative(player.m_7500_());
            java.util.Collections.copy(mirror.m_150109_().f_35974_, player.m_150109_().f_35974_);
            mirror.permissionLevel = player.m_20310_(4) ? 4 : player.permissionLevel;
        }
    }
}
