/*
 * Encodes each packet into a fresh buffer and decodes it again with the buffer constructor. The
 * tests check that the fields survive and that decoding reads every byte written. Sync packets are
 * compared field by field. Chase-target packets are then handled so that their list reaches
 * ChaseTargets. The config packet is checked with a null tag.
 */
package com.elberix.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.ChaseTargets;
import com.elberix.network.packet.C2SServerConfigPacket;
import com.elberix.network.packet.S2CChaseTargetsPacket;
import com.elberix.network.packet.S2CChaseTargetsPacket.Target;
import com.elberix.network.packet.S2CSyncTransformPacket;

import io.netty.buffer.Unpooled;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class PacketRoundTripTest extends GameTest {

    /**
     * Unpooled.buffer() grows as it is written, so no packet size needs to be known in advance.
     */
    private static FriendlyByteBuf buffer() {
        return new FriendlyByteBuf(Unpooled.buffer());
    }

    /**
     * Uses entity id 300 and returns the decoded fields as one list, so a test can compare them
     * all in a single assertion.
     */
    private static List<Object> sync(PlayerTransformCapability cap) {
        FriendlyByteBuf buf = buffer();
        new S2CSyncTransformPacket(300, cap).encode(buf);
        S2CSyncTransformPacket p = new S2CSyncTransformPacket(buf);
        // No bytes left over means the decoder read exactly what the encoder wrote.
        assertEquals(0, buf.readableBytes());
        return List.of(p.entityId(), p.transformed(), p.stormEntityId(), p.tractorBeam(), p.chaseMode(), p.autoShoot());
    }

    private static void sendTargets(List<Target> targets) {
        FriendlyByteBuf buf = buffer();
        new S2CChaseTargetsPacket(targets).encode(buf);
        S2CChaseTargetsPacket packet = new S2CChaseTargetsPacket(buf);
        assertEquals(0, buf.readableBytes());
        // The context is built with null, and handling it is what puts the targets into
        // ChaseTargets.
        packet.handle(() -> new NetworkEvent.Context(null));
    }

    @Test
    void syncRoundTrip() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setTransformed(true);
        cap.setStormEntityId(70000);
        cap.setTractorBeamActive(false);
        cap.setChaseMode(true);
        assertEquals(List.of(300, true, 70000, false, true, false), sync(cap));
    }

    @Test
    void untransformedSyncHasNoStormAndNoChase() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setStormEntityId(42);
        cap.setTractorBeamActive(false);
        cap.setChaseMode(true);
        cap.setAutoShoot(true);
        // With transformed false, the stored id 42 is sent as -1 and chase mode true is sent as
        // false, while autoShoot true goes through unchanged.
        assertEquals(List.of(300, false, -1, false, false, true), sync(cap));
    }

    @Test
    void chaseTargetsRoundTrip() {
        // A non-ASCII name, negative and fractional coordinates and both flag values exercise
        // every field's encoding.
        List<Target> targets = List.of(new Target(12, "Alex", 1.5, 64.0, -3.25, 1.8F, true),
                new Target(300, "Zoë", -100.0, 70.5, 8.0, 0.9F, false));
        sendTargets(targets);
        // List equality also checks order, so handling must keep the targets exactly as sent.
        assertEquals(targets, ChaseTargets.get());
        // Eine leere Liste loescht die Ziele
        sendTargets(List.of());
        assertTrue(ChaseTargets.get().isEmpty());
    }

    @Test
    void serverConfigNullTagDecodesEmpty() {
        FriendlyByteBuf buf = buffer();
        // Writes a null tag with m_130079_ so that the decoder meets that case.
        buf.m_130079_(null);
        C2SServerConfigPacket packet = new C2SServerConfigPacket(buf);
        assertEquals(0, buf.readableBytes());
        FriendlyByteBuf out = buffer();
        packet.encode(out);
        // The decoded packet re-encodes a tag for which m_128456_ holds, rather than passing on
        // null.
        assertTrue(out.m_130260_().m_128456_());
    }
}
