/*
 * Central registry for the mod's single SimpleChannel and the send helpers built on it. register()
 * adds eight message types: six client-to-server and two server-to-client. Each gets its encode
 * method, its buffer-reading constructor and its handle method, run on the main thread. Ids come
 * from a counter in call order, so client and server must register the same types in the same
 * order. The three send methods wrap the channel to reach the server, one player, or everyone
 * tracking an entity plus that entity.
 */
package com.elberix.network;

import com.elberix.ElbeRixMod;
import com.elberix.network.packet.C2SAttackPacket;
import com.elberix.network.packet.C2SAutoShootPacket;
import com.elberix.network.packet.C2SChaseModePacket;
import com.elberix.network.packet.C2SPhaseChangePacket;
import com.elberix.network.packet.C2SServerConfigPacket;
import com.elberix.network.packet.C2STractorBeamPacket;
import com.elberix.network.packet.S2CChaseTargetsPacket;
import com.elberix.network.packet.S2CSyncTransformPacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/** Zentrale Registrierung aller Netzwerk-Nachrichten dieses Mods. */
public final class ModMessages {
    /**
     * Both sides report this string, and both predicates accept a peer only if its version equals
     * it exactly. A client and server built with different strings therefore refuse each other.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ElbeRixMod.id("main"),
            () -> PROTOCOL_VERSION,
            version -> PROTOCOL_VERSION.equals(version),
            version -> PROTOCOL_VERSION.equals(version)
    );

    /**
     * Discriminator counter starting at 0, so the eight messages below get ids 0 through 7 in
     * registration order.
     */
    private static int packetId = 0;

    private ModMessages() {}

    /**
     * Post-increment returns the current value and then advances. For example, the first call
     * yields 0 and leaves the counter at 1.
     */
    private static int nextId() {
        return packetId++;
    }

    public static void register() {
        // Reordering or inserting a registration here shifts the id of every later message, so a
        // change must reach both client and server together.
        INSTANCE.messageBuilder(C2SPhaseChangePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SPhaseChangePacket::encode)
                .decoder(C2SPhaseChangePacket::new)
                .consumerMainThread(C2SPhaseChangePacket::handle)
                .add();

        INSTANCE.messageBuilder(C2STractorBeamPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2STractorBeamPacket::encode)
                .decoder(C2STractorBeamPacket::new)
                .consumerMainThread(C2STractorBeamPacket::handle)
                .add();

        INSTANCE.messageBuilder(C2SAttackPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SAttackPacket::encode)
                .decoder(C2SAttackPacket::new)
                .consumerMainThread(C2SAttackPacket::handle)
                .add();

        INSTANCE.messageBuilder(C2SChaseModePacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SChaseModePacket::encode)
                .decoder(C2SChaseModePacket::new)
                .consumerMainThread(C2SChaseModePacket::handle)
                .add();

        INSTANCE.messageBuilder(C2SAutoShootPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SAutoShootPacket::encode)
                .decoder(C2SAutoShootPacket::new)
                .consumerMainThread(C2SAutoShootPacket::handle)
                .add();

        INSTANCE.messageBuilder(C2SServerConfigPacket.class, nextId(), NetworkDirection.PLAY_TO_SERVER)
                .encoder(C2SServerConfigPacket::encode)
                .decoder(C2SServerConfigPacket::new)
                .consumerMainThread(C2SServerConfigPacket::handle)
                .add();

        // The two server-to-client messages come last and take ids 6 and 7.
        INSTANCE.messageBuilder(S2CSyncTransformPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CSyncTransformPacket::encode)
                .decoder(S2CSyncTransformPacket::new)
                .consumerMainThread(S2CSyncTransformPacket::handle)
                .add();

        INSTANCE.messageBuilder(S2CChaseTargetsPacket.class, nextId(), NetworkDirection.PLAY_TO_CLIENT)
                .encoder(S2CChaseTargetsPacket::encode)
                .decoder(S2CChaseTargetsPacket::new)
                .consumerMainThread(S2CChaseTargetsPacket::handle)
                .add();
    }

    /**
     * Targets the connected server, so it is only meaningful when called from the client side.
     */
    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        // The supplier captures the given player as the only recipient.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }

    public static <MSG> void sendToTrackingAndSelf(MSG message, Entity entity) {
        // Reaches every client tracking the entity and, if the entity is a player, that player's
        // own client too.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), message);
    }
}
