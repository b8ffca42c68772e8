// Stand-in for Minecraft's ServerPlayer: the server's side of a connected player.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;

public class ServerPlayer extends net.minecraft.world.entity.player.Player {
    private final MinecraftServer server;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, profile);
        this.server = server;
    }

    public ServerLevel m_284548_() {
        return (ServerLevel) m_9236_();
    }

    @Override
    public MinecraftServer m_20194_() {
        return server;
    }

    @Override
    public boolean m_20310_(int level) {
        return server.m_7779_(m_36316_()) || super.m_20310_(level);
    }

    @Override
    public void m_6885_() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.serverPlayer() == this && mc.f_91074_ != null) mc.f_91074_.m_150110_().copyFrom(m_150110_());
    }

    /**
     * Unlike Minecraft, this moves the player straight to the given position with no portal
     * search; only Forge's travel event can cancel it.
     */
    public boolean changeDimension(ServerLevel destination, Vec3 position) {
        if (MinecraftForge.EVENT_BUS.post(new EntityTravelToDimensionEvent(this, destination.m_46472_()))) return false;
        m_284548_().removeEntity(this);
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
        server.getPlayerList().placeInLevel(this, destination);
        return true;
    }
}
