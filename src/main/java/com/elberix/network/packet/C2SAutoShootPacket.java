/*
 * Carries no payload: the client sends it empty, and on the server the handler toggles auto-shoot
 * for the sending player through TransformManager and then marks the packet handled.
 */
package com.elberix.network.packet;

import com.elberix.transform.TransformManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: schaltet das automatische Schiessen um. */
public class C2SAutoShootPacket {
    public C2SAutoShootPacket() {
    }

    public C2SAutoShootPacket(FriendlyByteBuf buf) {
    }

    public void encode(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The sender is null when the packet did not arrive from a player connection; then nothing
        // toggles.
        if (player != null) {
            TransformManager.toggleAutoShoot(player);
        }
        ctx.get().setPacketHandled(true);
    }
}
