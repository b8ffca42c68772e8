/*
 * Applies transform sync packets to the client's copy of a player's capability. For the local
 * player, it also switches the camera perspective when the transformation starts or ends.
 * localStorm turns the storm entity id stored here into the client-side Wither Storm entity that
 * other client code works with.
 */
package com.elberix.client;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.network.packet.S2CSyncTransformPacket;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

import org.jetbrains.annotations.Nullable;

/** Empfangsseite der Server→Client-Pakete. */
public final class ClientPacketHandler {

    /** Kameraperspektive vor der Transformation. */
    @Nullable
    private static CameraType cameraBeforeTransform;

    private ClientPacketHandler() {
    }

    /* ---------- S2CSyncTransformPacket ---------- */

    public static void handleSync(S2CSyncTransformPacket packet) {
        Minecraft mc = Minecraft.m_91087_();
        ClientLevel level = mc.f_91073_;
        if (level == null) {
            return;
        }
        Entity entity = level.m_6815_(packet.entityId());
        if (!(entity instanceof Player player)) {
            return;
        }
        PlayerTransformCapability.get(player).ifPresent(data -> {
            // Read before the update so that the start or end of the transformation can be
            // detected; a repeated packet with the same flag leaves the camera alone.
            boolean wasTransformed = data.isTransformed();
            data.setTransformed(packet.transformed());
            // Runs after setTransformed, which resets the id to -1 on false, so the id from the
            // packet is the one kept.
            data.setStormEntityId(packet.stormEntityId());
            data.setTractorBeamActive(packet.tractorBeam());
            data.setChaseMode(packet.chaseMode());
            data.setAutoShoot(packet.autoShoot());

            if (player == mc.f_91074_ && ModConfigs.CLIENT.autoThirdPerson.get()) {
                if (!wasTransformed && packet.transformed()) {
                    cameraBeforeTransform = mc.f_91066_.m_92176_();
                    // Only a first-person view is switched; a player already in a third-person
                    // view keeps it, and the saved value is restored later either way.
                    if (cameraBeforeTransform.m_90612_()) {
                        mc.f_91066_.m_92157_(CameraType.THIRD_PERSON_BACK);
                    }
                } else if (wasTransformed && !packet.transformed() && cameraBeforeTransform != null) {
                    mc.f_91066_.m_92157_(cameraBeforeTransform);
                    cameraBeforeTransform = null;
                }
            }
        });
    }

    /** Liefert die lokal am Client gemappte Storm des Spielers, sonst {@code null}. */
    @Nullable
    public static WitherStormEntity localStorm() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) {
            return null;
        }
        // Null when the player is not transformed, or when the stored id, such as the initial -1,
        // does not map to a loaded Wither Storm.
        return PlayerTransformCapability.get(mc.f_91074_)
                .filter(PlayerTransformCapability::isTransformed)
                .map(data -> mc.f_91073_.m_6815_(data.getStormEntityId()))
                .filter(WitherStormEntity.class::isInstance)
                .map(WitherStormEntity.class::cast)
                .orElse(null);
    }
}
