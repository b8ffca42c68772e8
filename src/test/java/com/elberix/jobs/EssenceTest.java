/*
 * Tests the Wither Essence item. Use transforms the pilot and spawns the storm with its intro, and
 * a second use after the cooldown reverts. Use is refused inside the bowels, and the held item
 * shows particles and a tooltip listing the keys.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.config.ModConfigs;

import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class EssenceTest extends GameTest {
    /** Use transforms with the intro, use again reverts, with the cooldown between. */
    @Test
    void useTransformsAndReverts() {
        act("use");
        assertTrue(cap(pilot()).isTransformed());
        assertTrue(cap(mc.f_91074_).isTransformed(), "synced to the client");
        // The storm starts out invulnerable for exactly introTicks.
        assertEquals(ModConfigs.SERVER.introTicks.get(), storm().getInvulnerableTicks());
        // Two pilot flags are set on transform, and both are cleared again on revert.
        assertTrue(pilot().m_20145_() && pilot().m_150110_().f_35936_);
        assertTrue(output().contains("You are the Wither Storm!"));
        // A use 19 ticks after transforming still falls inside the cooldown; one more tick and use
        // reverts.
        act("tick:19 use");
        assertTrue(cap(pilot()).isTransformed(), "still cooling down");
        act("frame");
        Main.OUTPUT.clear();
        act("tick:1 use frame");
        assertFalse(cap(pilot()).isTransformed());
        assertFalse(pilot().m_20145_() || pilot().m_150110_().f_35936_);
        assertTrue(output().contains("You return to your own body."));
        // After reverting, no wither_storm entity is left in the first level.
        assertTrue(host.server.getAllLevels().iterator().next().entities().stream().noneMatch(e -> e.m_6095_().getId().m_135815_().equals("wither_storm")));
        assertFalse(output().contains("x f_123789_"), "no particles once reverted");
    }

    @Test
    void particlesWhileHeldByATransformedPlayer() {
        // The particle line is checked only after the output is cleared, so it comes from the 40
        // ticks while the transformed player holds the essence.
        act("use tick:40 frame");
        Main.OUTPUT.clear();
        act("tick:40 frame");
        assertTrue(output().contains("x f_123789_"));
    }

    @Test
    void refusedInsideTheBowels() {
        act("travel:Pilot:bowels use");
        assertFalse(cap(pilot()).isTransformed());
        assertTrue(output().contains("The storm cannot rise here."));
    }

    @Test
    void tooltipListsTheKeysWithFoil() {
        act("inventory");
        assertTrue(output().contains("inventory preview: Pilot drawn"));
        assertTrue(output().contains("held: Wither Essence  (light_purple), with foil"));
        for (String line : new String[]{"V: next phase step", "G: tractor beam", "R: skull salvo", "F: tentacle slam", "H: chase mode", "J: auto-shoot"}) {
            assertTrue(output().contains(line), line);
        }
    }
}
