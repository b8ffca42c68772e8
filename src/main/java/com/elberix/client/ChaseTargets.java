/*
 * Keeps the latest chase targets on the client as an immutable snapshot, which update replaces,
 * get hands to the marker code and clear empties.
 */
package com.elberix.client;

import com.elberix.network.packet.S2CChaseTargetsPacket;

import java.util.List;

/**
 * Clientseitig gehaltene Jagdziele für die Markierungen.
 */
public final class ChaseTargets {

    private static List<S2CChaseTargetsPacket.Target> targets = List.of();

    private ChaseTargets() {
    }

    public static void update(List<S2CChaseTargetsPacket.Target> newTargets) {
        // List.copyOf detaches the snapshot from the caller's list and rejects null elements.
        targets = List.copyOf(newTargets);
    }

    public static List<S2CChaseTargetsPacket.Target> get() {
        return targets;
    }

    public static void clear() {
        if (!targets.isEmpty()) {
            targets = List.of();
        }
    }

    /** Anzahl der Ziele, die als Amulett markiert sind. */
    public static long amuletCount() {
        return targets.stream().filter(S2CChaseTargetsPacket.Target::amulet).count();
    }
}
