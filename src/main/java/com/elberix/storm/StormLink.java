package com.elberix.storm;

import com.elberix.capability.PlayerTransformCapability;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormSegmentEntity;

import org.jetbrains.annotations.Nullable;

/**
 * The connection between a WitherStorm (segment) entity and the player who
 * inhabits it. Stored persistently on the root head.
 */
public final class StormLink
{
    public static final String TAG_PILOT = "witherstorm_transform:pilot";

    private StormLink()
    {
    }

    /** Segments hang off the head; resolve to it so every lookup hits one storm. */
    public static WitherStormEntity root(WitherStormEntity storm)
    {
        // A segment without a parent resolves to itself.
        if (storm instanceof WitherStormSegmentEntity segment)
        {
            WitherStormEntity parent = segment.getParent();
            if (parent != null)
                return parent;
        }
        return storm;
    }

    @Nullable
    public static UUID pilotUUID(WitherStormEntity storm)
    {
        WitherStormEntity root = root(storm);
        // Reads the marker from the root, so every segment reports the same pilot.
        return root.getPersistentData().m_128403_(TAG_PILOT) ? root.getPersistentData().m_128342_(TAG_PILOT) : null;
    }

    public static boolean isPiloted(WitherStormEntity storm)
    {
        return pilotUUID(storm) != null;
    }

    @Nullable
    public static ServerPlayer pilot(WitherStormEntity storm)
    {
        UUID uuid = pilotUUID(storm);
        MinecraftServer server = storm.m_20194_();
        // Also null when the pilot is offline or no server is attached.
        if (uuid == null || server == null)
            return null;
        ServerPlayer player = server.m_6846_().m_11259_(uuid);
        if (player == null)
            return null;
        // The marker alone is not enough: the pilot's capability has to point
        // to this very storm.
        UUID linked = PlayerTransformCapability.get(player)
            .map(cap -> cap.getStormUUID()).orElse(null);
        // A stale marker yields null here, whether the player has since linked another storm or
        // has no capability.
        if (!root(storm).m_20148_().equals(linked))
            return null;
        return player;
    }

    public static boolean isOwnStorm(Player player, @Nullable Entity entity)
    {
        // Checks only the marker, not the player's capability, so it can hold where pilot()
        // returns null. False for null or non-storm entities.
        return entity instanceof WitherStormEntity storm && player.m_20148_().equals(pilotUUID(storm));
    }
}
