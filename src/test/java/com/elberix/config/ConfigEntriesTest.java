/*
 * Tests ConfigEntries inside a live session: the grid snapping and rounding of number entries, the
 * unit formatting, and applyServerValues, which takes values from a tag by key. GameTest resets
 * every entry afterwards, so the set calls here do not reach other tests.
 */
package com.elberix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elberix.GameTest;
import com.elberix.config.ConfigEntries.NumberEntry;
import com.elberix.config.ConfigEntries.Unit;

import java.util.List;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.Test;

class ConfigEntriesTest extends GameTest {

    /**
     * Looks up a server entry by its key and throws if no entry has that key.
     */
    private static ConfigEntries.Entry entry(String key) {
        return ConfigEntries.server().stream().filter(e -> e.key().equals(key)).findFirst().orElseThrow();
    }

    @Test
    void clampSnapsToGridFromMinAndHoldsRange() {
        // Raster 5, 15, 25, ... statt 0, 10, 20, ...
        NumberEntry entry = new NumberEntry("test", ModConfigs.SERVER.introTicks, 5, 100, 10, true, Unit.BLOCKS);
        // The grid starts at the minimum 5 with step 10: 27 is nearest to 25 rather than 30, 200
        // is capped at the maximum 100, and -50 is raised to the minimum 5.
        assertEquals(25.0, entry.clamp(27));
        assertEquals(100.0, entry.clamp(200));
        assertEquals(5.0, entry.clamp(-50));
    }

    @Test
    void setRoundsIntegersHalfUpWithinListRange() {
        NumberEntry ticks = (NumberEntry) entry("introTicks");
        // Integer entries round half up, so 42.5 gives 43 and 42.4 gives 42, while speedMultiplier
        // keeps 1.25 as a fraction.
        ticks.set(42.5);
        assertEquals(43.0, ticks.get());
        ticks.set(42.4);
        assertEquals(42.0, ticks.get());
        // Die Liste erlaubt nur 0..600, die Spec 0..2400
        ticks.set(700);
        assertEquals(600.0, ticks.get());
        NumberEntry speed = (NumberEntry) entry("speedMultiplier");
        speed.set(1.25);
        assertEquals(1.25, speed.get());
    }

    @Test
    void formatEveryUnit() {
        Locale before = Locale.getDefault();
        // The default locale is set to German so the asserts show the dot decimal holds regardless
        // of locale. The finally block restores it so later tests are unaffected.
        Locale.setDefault(Locale.GERMANY);
        try {
            assertEquals("x1.5", Unit.MULTIPLIER.format(1.5).getString());
            assertEquals("1024 blocks", Unit.BLOCKS.format(1024).getString());
            assertEquals("5.0 s", Unit.SECONDS_FROM_TICKS.format(100).getString());
            assertEquals("2.5 per second", Unit.PER_SECOND.format(2.5).getString());
            assertEquals("Phase 4", Unit.PHASE.format(4).getString());
            // A phase value of 8 formats as Off rather than as a phase number.
            assertEquals("Off", Unit.PHASE.format(8).getString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    void applyServerValuesTakesOnlyPresentKeys() {
        ConfigEntries.BoolEntry allies = (ConfigEntries.BoolEntry) entry("protectAllies");
        boolean alliesBefore = allies.get();
        double speedBefore = ((NumberEntry) entry("speedMultiplier")).get();
        double phaseBefore = ((NumberEntry) entry("bowelsMinPhase")).get();
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("protectAllies", !alliesBefore);
        tag.m_128347_("introTicks", 700.0);
        tag.m_128379_("section.storm", true); // Ueberschrift, zaehlt nicht
        // Two keys count as applied, protectAllies and introTicks; the section heading key is
        // skipped. 700 is clamped to 600, just as set does it.
        assertEquals(2, ConfigEntries.applyServerValues(tag));
        assertEquals(!alliesBefore, allies.get());
        assertEquals(600.0, ((NumberEntry) entry("introTicks")).get());
        assertEquals(List.of(speedBefore, phaseBefore),
                List.of(((NumberEntry) entry("speedMultiplier")).get(), ((NumberEntry) entry("bowelsMinPhase")).get()));
    }
}
