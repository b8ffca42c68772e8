/*
 * Client-to-server request for one of two attacks, carried as an Attack constant. The handler
 * drops requests from a null, dead or spectating sender, and from players whose transform data
 * says they are not transformed. Otherwise it passes the player and data to
 * SkullSalvoAbility.tryFire or TentacleSlamAbility.trySlam.
 */
package com.elberix.network.packet;

import com.elberix.ability.SkullSalvoAbility;
import com.elberix.ability.TentacleSlamAbility;
import com.elberix.capability.PlayerTransformCapability;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client -> Server: loest Schaedel-Salve oder Tentakelschlag aus. */
public class C2SAttackPacket {
    public enum Attack { SKULL_SALVO, TENTACLE_SLAM }

    private final Attack attack;

    public C2SAttackPacket(Attack attack) {
        this.attack = attack;
    }

    public C2SAttackPacket(FriendlyByteBuf buf) {
        // Reads back the constant that encode wrote, so both sides need the same Attack constants
        // in the same order.
        this.attack = buf.m_130066_(Attack.class);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130068_(attack);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // A missing, dead or spectating sender is ignored, but the packet is still marked
        // handled.
        if (player == null || !player.m_6084_() || player.m_5833_()) {
            ctx.get().setPacketHandled(true);
            return;
        }
        // If the player has no transform data, the lambda never runs and the packet does nothing.
        PlayerTransformCapability.get(player).ifPresent(data -> {
            if (!data.isTransformed()) {
                return;
            }
            switch (attack) {
                case SKULL_SALVO -> SkullSalvoAbility.tryFire(player, data);
                case TENTACLE_SLAM -> TentacleSlamAbility.trySlam(player, data);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
