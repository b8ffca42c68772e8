/*
 * Server-to-client snapshot of one player's transform state, keyed by entity id. The data
 * constructor flattens a PlayerTransformCapability into six fields. The buffer constructor reads
 * them back in the order encode writes them. handle passes the packet to
 * ClientPacketHandler.handleSync only on the client dist, which reads the fields through the
 * accessors at the end.
 */
package com.elberix.network.packet;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.ClientPacketHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Server -> Client: synchronisiert den Transformationszustand eines Spielers. */
public class S2CSyncTransformPacket {
    private final int entityId;
    private final boolean transformed;
    private final int stormEntityId;
    private final boolean tractorBeam;
    private final boolean chaseMode;
    private final boolean autoShoot;

    public S2CSyncTransformPacket(int entityId, PlayerTransformCapability data) {
        this.entityId = entityId;
        this.transformed = data.isTransformed();
        // An untransformed player always sends -1, whatever getStormEntityId currently holds.
        this.stormEntityId = data.isTransformed() ? data.getStormEntityId() : -1;
        this.tractorBeam = data.isTractorBeamActive();
        // Chase mode is forced to false when the player is not transformed, while tractorBeam and
        // autoShoot are copied as stored.
        this.chaseMode = data.isTransformed() && data.isChaseMode();
        this.autoShoot = data.isAutoShoot();
    }

    public S2CSyncTransformPacket(FriendlyByteBuf buf) {
        // The reads must match encode field for field: int, boolean, int, then three booleans. Any
        // reorder corrupts decoding.
        this.entityId = buf.m_130242_();
        this.transformed = buf.readBoolean();
        this.stormEntityId = buf.m_130242_();
        this.tractorBeam = buf.readBoolean();
        this.chaseMode = buf.readBoolean();
        this.autoShoot = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        // Ids are written with m_130130_ and read back with m_130242_. The -1 storm id goes
        // through the same call.
        buf.m_130130_(entityId);
        buf.writeBoolean(transformed);
        buf.m_130130_(stormEntityId);
        buf.writeBoolean(tractorBeam);
        buf.writeBoolean(chaseMode);
        buf.writeBoolean(autoShoot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Der Client-Handler liegt in einer eigenen Klasse, damit der Server keine
        // Client-Klassen laden muss.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> ClientPacketHandler.handleSync(this));
        // The packet is marked handled whether or not the client branch ran.
        ctx.get().setPacketHandled(true);
    }

    public int entityId() {
        return entityId;
    }

    public boolean transformed() {
        return transformed;
    }

    public int stormEntityId() {
        return stormEntityId;
    }

    public boolean tractorBeam() {
        return tractorBeam;
    }

    public boolean chaseMode() {
        return chaseMode;
    }

    public boolean autoShoot() {
        return autoShoot;
    }
}
