/*
 * Client-to-server request to step the sender's phase, forward or, when the one boolean is true,
 * backwards. The handler passes the flag to TransformManager.cyclePhase for any non-null sender
 * and marks the packet handled in both cases.
 */
package com.elberix.network.packet;

import com.elberix.transform.TransformManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: wechselt die Phase (vor / rueckwaerts). */
public class C2SPhaseChangePacket {
    private final boolean backwards;

    public C2SPhaseChangePacket(boolean backwards) {
        this.backwards = backwards;
    }

    public C2SPhaseChangePacket(FriendlyByteBuf buf) {
        this.backwards = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(backwards);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // Unlike the attack packet, no alive or spectator check is made before the call.
        if (player != null) {
            TransformManager.cyclePhase(player, backwards);
        }
        ctx.get().setPacketHandled(true);
    }
}
