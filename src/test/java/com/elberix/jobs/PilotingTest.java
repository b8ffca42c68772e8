/*
 * Checks what piloting does each tick for a transformed player. It covers the storm following and
 * turning, the heads aiming, the pilot being fed and kept flying, protection from damage and from
 * being targeted, and a lost storm coming back. Each test starts from transform(), drives the game
 * with act() scripts, and then reads the storm and pilot directly.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.storm.PhaseStep;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

import nonamecrackers2.witherstormmod.api.common.event.CanWitherStormTargetMobEvent;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

import org.junit.jupiter.api.Test;

class PilotingTest extends GameTest {
    /** Each tick the storm follows and turns, the heads aim, the pilot is fed and flies, a lost storm comes back. */
    @Test
    void pilotingEachTick() {
        transform();
        // Looking to yaw 90 and moving in the same tick lets both position and the capped turn be
        // checked after one tick.
        act("look:90,0 move:20,64,5 tick:1");
        WitherStormEntity storm = storm();
        assertEquals(new Vec3(20, 64, 5), storm.m_20182_());
        // Starting from 0, the turn towards 90 is limited to 25 on this first tick.
        assertEquals(25.0F, storm.m_146908_(), "turns by at most 25 degrees a tick at phase 0");
        // m_6080_ already reads 90, so unlike m_146908_ it follows the look straight away.
        assertEquals(90.0F, storm.m_6080_());
        // A yaw of 90 faces negative x, so the wanted point lies below the storm's x of 20.
        assertTrue(storm.m_21563_().getWanted().f_82479_ < 20.0D, "the heads look where the pilot looks");
        act("tick:3");
        // Three more ticks add 25 each, giving 50 and then 75, and the last step stops at the
        // target of 90 instead of 100.
        assertEquals(90.0F, storm.m_146908_());
        // Food is dropped to 3 so that the check below shows it was refilled to 20.
        pilot().m_36324_().m_38705_(3);
        act("tick:100");
        assertEquals(20, pilot().m_36324_().getFoodLevel());
        assertTrue(pilot().m_150110_().f_35936_);
        assertTrue(storm.getIgnoredTargets().isIgnored(pilot()));
        // Advances the storm to 1.1 before it is discarded, so the respawn can be compared with
        // that growth.
        act("key:V tick:6 key:V tick:6");
        // Discarding the storm removes it without any death, which leaves a pilot with no storm.
        storm.m_146870_();
        act("tick:20");
        WitherStormEntity respawned = storm();
        // assertNotSame shows that a new entity was made rather than the old one being reused.
        assertNotSame(storm, respawned);
        assertEquals("1.1", PhaseStep.of(respawned).label(), "respawned from the remembered growth");
        assertEquals(0, respawned.getInvulnerableTicks(), "without the intro");
    }

    /**
     * From phase 4 onward, f_35935_ is set back to true each tick and m_35942_ reads 0.012.
     */
    @Test
    void pilotKeptFlyingFromPhaseFour() {
        transform();
        // Nine V presses, six ticks apart, move the storm on far enough to reach phase 4.
        for (int i = 0; i < 9; i++) act("key:V tick:6");
        // Clearing the flag by hand checks that a single tick restores it.
        pilot().m_150110_().f_35935_ = false;
        act("tick:1");
        assertTrue(pilot().m_150110_().f_35935_);
        assertEquals(0.012F, pilot().m_150110_().m_35942_(), 0.0001F);
    }

    /** Hits on the pilot go to the storm; fall and wither are refused; the storm's own pilot cannot hurt it or be its target. */
    @Test
    void pilotProtection() {
        transform();
        // Spawns mob1, has it hit the pilot, gives the pilot a fall of 10 and wither, and then has
        // the pilot hit its own storm.
        act("mob:3,64,0 hurt:Pilot:mob1 fall:Pilot:10 wither:Pilot hurt:storm:Pilot");
        // 20 is full health, so none of this reached the pilot.
        assertEquals(20.0F, pilot().m_21223_());
        // 300 minus 3 gives 297, so the pilot's own hit added no damage.
        assertEquals(297.0F, storm().m_21223_(), "the mob's 3 damage went to the storm");
        assertFalse(pilot().m_21023_(MobEffects.f_19615_));
        assertTrue(output().contains("Pilot lands without fall damage"));
        assertTrue(output().contains("storm was not hurt"));
        // post returns true when the event is cancelled, so the storm may not target its pilot but
        // may target mob1.
        assertTrue(MinecraftForge.EVENT_BUS.post(new CanWitherStormTargetMobEvent(storm(), pilot())));
        assertFalse(MinecraftForge.EVENT_BUS.post(new CanWitherStormTargetMobEvent(storm(), (LivingEntity) entity("mob1"))));
        act("kill:Pilot");
        // orElse(null) turns the lack of any storm in the pilot's level into null for assertNull.
        assertNull(pilot().m_9236_().entities().stream().filter(WitherStormEntity.class::isInstance).findFirst().orElse(null));
    }
}
