/*
 * Unit tests for PlayerTransformCapability that need no game session. filled builds a capability
 * with every field off its default, and saved lists the fields expected to persist. The tests
 * compare those lists across save/load and copyFrom, and also check clamping, untransforming and
 * the tick countdowns.
 */
package com.elberix.capability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class PlayerTransformCapabilityTest {
    private static final UUID STORM = UUID.randomUUID();

    /** Jedes Feld abseits seiner Vorgabe. */
    private static PlayerTransformCapability filled() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setTransformed(true);
        cap.rememberGrowth(5, 1234, true);
        cap.setTractorBeamActive(false);
        cap.setChaseMode(true);
        cap.setAutoShoot(true);
        cap.setStormUUID(STORM);
        cap.setStormEntityId(42);
        cap.setSalvoCooldown(9);
        cap.startShockwave(new Vec3(1, 2, 3), 14);
        cap.setStormBodyYaw(90.0F);
        return cap;
    }

    /**
     * These are the fields expected to survive save/load and copyFrom; storm entity id, cooldowns
     * and shockwave are left out and checked separately.
     */
    private static List<Object> saved(PlayerTransformCapability cap) {
        return Arrays.asList(cap.isTransformed(), cap.getPhase(), cap.getConsumed(), cap.isHoleOpen(),
                cap.isTractorBeamActive(), cap.isChaseMode(), cap.isAutoShoot(), cap.getStormUUID());
    }

    @Test
    void saveLoadRoundTrip() {
        PlayerTransformCapability loaded = new PlayerTransformCapability();
        loaded.load(filled().save());
        assertEquals(Arrays.asList(true, 5, 1234, true, false, true, true, STORM), saved(loaded));
        // The entity id is not saved, so a loaded capability reports -1 instead of the 42 set in
        // filled.
        assertEquals(-1, loaded.getStormEntityId());
    }

    @Test
    void loadWithMissingKeys() {
        PlayerTransformCapability cap = filled();
        // Missing keys fall back to defaults, not to the previous values: the beam turns back on
        // and the UUID becomes null.
        cap.load(new CompoundTag());
        assertTrue(cap.isTractorBeamActive());
        assertNull(cap.getStormUUID());
        CompoundTag off = new CompoundTag();
        off.m_128379_("wither_tractor_beam", false);
        cap.load(off);
        assertFalse(cap.isTractorBeamActive());
    }

    @Test
    void rememberGrowthClamps() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        // Phase is clamped to 0..7 and consumed to at least 0: 9 becomes 7 and -5 becomes 0.
        // Later, -3 becomes 0 while 10 stays 10.
        cap.rememberGrowth(9, -5, true);
        assertEquals(List.of(7, 0), List.of(cap.getPhase(), cap.getConsumed()));
        cap.rememberGrowth(-3, 10, true);
        assertEquals(List.of(0, 10), List.of(cap.getPhase(), cap.getConsumed()));
        // Auch beim Laden
        CompoundTag tag = new CompoundTag();
        tag.m_128405_("wither_phase", 12);
        cap.load(tag);
        assertEquals(7, cap.getPhase());
    }

    @Test
    void copyFromCopiesOnlySavedFields() {
        PlayerTransformCapability old = filled();
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setSlamCooldown(3);
        cap.setStormEntityId(7);
        // copyFrom overwrites only the saved fields. The salvo cooldown of 9 is not carried over
        // (it reads 0), the target keeps its own slam cooldown 3 and entity id 7, and the
        // shockwave and body yaw keep their empty defaults (null origin, NaN yaw).
        cap.copyFrom(old);
        assertEquals(saved(old), saved(cap));
        assertEquals(List.of(0, 3, 7, 0), List.of(cap.getSalvoCooldown(), cap.getSlamCooldown(),
                cap.getStormEntityId(), cap.getShockwaveTicks()));
        assertNull(cap.getShockwaveOrigin());
        assertTrue(Float.isNaN(cap.getStormBodyYaw()));
    }

    @Test
    void untransformDropsStormLinks() {
        PlayerTransformCapability cap = filled();
        cap.setTransformed(true);
        assertEquals(List.of(STORM, 42), List.of(cap.getStormUUID(), cap.getStormEntityId()));
        // Reverting to untransformed clears both storm links: the UUID becomes null and the entity
        // id becomes -1.
        cap.setTransformed(false);
        assertNull(cap.getStormUUID());
        assertEquals(-1, cap.getStormEntityId());
    }

    @Test
    void cooldownsCountDownToZero() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        cap.setSalvoCooldown(2);
        cap.setSlamCooldown(1);
        cap.setPhaseChangeCooldown(6);
        // After two ticks: salvo goes 2 to 0, slam goes 1 to 0 and stays there without going
        // negative, and phase change goes 6 to 4.
        cap.tickCooldowns();
        cap.tickCooldowns();
        assertEquals(List.of(0, 0, 4), List.of(cap.getSalvoCooldown(), cap.getSlamCooldown(), cap.getPhaseChangeCooldown()));
    }

    @Test
    void shockwaveClearsOriginOnReachingZero() {
        PlayerTransformCapability cap = new PlayerTransformCapability();
        Vec3 origin = new Vec3(1, 2, 3);
        cap.startShockwave(origin, 3);
        // Starting from 3 ticks, two decrements leave 1 and the origin is still the same instance.
        // The third decrement reaches 0 and drops the origin, and a fourth keeps the count at 0.
        cap.decrementShockwave();
        cap.decrementShockwave();
        assertEquals(1, cap.getShockwaveTicks());
        assertSame(origin, cap.getShockwaveOrigin());
        cap.decrementShockwave();
        assertNull(cap.getShockwaveOrigin());
        cap.decrementShockwave();
        assertEquals(0, cap.getShockwaveTicks());
    }
}
