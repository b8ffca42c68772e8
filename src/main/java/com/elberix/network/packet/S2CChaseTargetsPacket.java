/*
 * Moves a list of target records from server to client. The decoding constructor reads a count and
 * then the seven fields of each record. On the client side, handle passes the whole list to
 * ChaseTargets.update, and then marks the packet handled.
 */
package com.elberix.network.packet;

import com.elberix.client.ChaseTargets;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: die Spieler in Jagdreichweite; eine leere Liste loescht die Ziele. */
public class S2CChaseTargetsPacket {
    public record Target(int entityId, String name, double x, double y, double z, float height, boolean amulet) {}

    private final List<Target> targets;

    public S2CChaseTargetsPacket(List<Target> targets) {
        this.targets = targets;
    }

    /**
     * Reads the fields in exactly the order encode writes them: the count, then for each target
     * the id, name, x, y, z, height and amulet. Any reorder in one method must be mirrored in the
     * other.
     */
    public S2CChaseTargetsPacket(FriendlyByteBuf buf) {
        int count = buf.m_130242_();
        this.targets = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            targets.add(new Target(buf.m_130242_(), buf.m_130277_(), buf.readDouble(), buf.readDouble(), buf.readDouble(),
                    buf.readFloat(), buf.readBoolean()));
        }
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130130_(targets.size());
        for (Target target : targets) {
            buf.m_130130_(target.entityId());
            buf.m_130070_(target.name());
            buf.writeDouble(target.x());
            buf.writeDouble(target.y());
            buf.writeDouble(target.z());
            buf.writeFloat(target.height());
            buf.writeBoolean(target.amulet());
        }
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // DistExecutor runs the update only on the client, so a dedicated server never touches
        // ChaseTargets. An empty list is passed on unchanged.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ChaseTargets.update(targets));
        ctx.get().setPacketHandled(true);
    }
}
