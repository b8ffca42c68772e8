/*
 * Tests the swallow-and-digest loop. A transformed pilot at a high enough phase bites another
 * player, who is moved into the bowels and takes growing damage every second; dying there leaves a
 * corpse entity. BowelsDigestion state is also set directly with clear and markSwallowed to test
 * digestion outside the bowels.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.entity.PlayerCorpseEntity;
import com.elberix.storm.BowelsDigestion;
import com.elberix.transform.TransformManager;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class BowelsTest extends GameTest {
    private ServerPlayer swallowBob() {
        transform();
        // Nine V steps with the 6-tick cooldown raise the storm to phase 4 before Bob, 3 blocks
        // away, is hurt by the storm.
        for (int i = 0; i < 9; i++) act("key:V tick:6");
        act("player:Bob@3,64,3 hurt:Bob:storm");
        return (ServerPlayer) entity("Bob");
    }

    /** A piloted storm's bite from bowelsMinPhase on sends the victim to the bowels, unhurt. */
    @Test
    void swallow() {
        ServerPlayer bob = swallowBob();
        assertTrue(TransformManager.isInBowels(bob));
        assertEquals(20.0F, bob.m_21223_());
        assertTrue(output().contains("[Bob] You were swallowed by Pilot!") && output().contains("[Pilot] You swallowed Bob"));
    }

    @Test
    void belowBowelsMinPhaseTheBiteHurts() {
        transform();
        act("player:Bob@3,64,3 hurt:Bob:storm");
        assertFalse(TransformManager.isInBowels(entity("Bob")));
        // At phase 0 the bite is plain damage and takes 5 off Bob's 20.
        assertEquals(15.0F, ((ServerPlayer) entity("Bob")).m_21223_());
    }

    /** Damage every second, ramping, with the action bar; the digested cannot leave nor hurt the command block. */
    @Test
    void digestion() {
        ServerPlayer bob = swallowBob();
        // There is no damage in the first 19 ticks; the 20th tick deals 1.05 and the 40th a
        // further 1.1, so each hit grows by 0.05.
        act("tick:19");
        assertEquals(20.0F, bob.m_21223_());
        assertTrue(output().contains("[Bob] You are being digested by Pilot  (dark_red, action bar)"));
        act("tick:1");
        assertEquals(20.0F - 1.05F, bob.m_21223_(), 0.001F);
        act("tick:20");
        assertEquals(20.0F - 1.05F - 1.1F, bob.m_21223_(), 0.001F);
        // Travelling to the overworld does not free Bob, and his hit leaves the command block at
        // 500.
        act("travel:Bob:overworld hurt:block:Bob");
        assertTrue(TransformManager.isInBowels(bob));
        assertTrue(output().contains("You cannot hurt the command block while being digested"));
        assertEquals(500.0F, ((net.minecraft.world.entity.LivingEntity) entity("block")).m_21233_());
        // The pilot travelling to the bowels is not counted as being inside them.
        act("travel:Pilot:bowels");
        assertFalse(TransformManager.isInBowels(pilot()));
    }

    @Test
    void digestionGivesUpAfter200TicksOutside() {
        ServerPlayer bob = swallowBob();
        BowelsDigestion.clear(bob);
        // Outside the bowels, digestion holds for 200 ticks and ends on the 201st.
        act("travel:Bob:overworld");
        BowelsDigestion.markSwallowed(bob, pilot());
        act("tick:200");
        assertTrue(BowelsDigestion.isDigesting(bob));
        act("tick:1");
        assertFalse(BowelsDigestion.isDigesting(bob));
    }

    /** Dying while digested leaves a named corpse that falls, keeps its owner through save and load, and only a creative player removes. */
    @Test
    void corpse() {
        ServerPlayer bob = swallowBob();
        act("kill:Bob");
        PlayerCorpseEntity corpse = (PlayerCorpseEntity) entity("corpse1");
        assertEquals(bob.m_20148_(), corpse.getOwner());
        assertEquals("Corpse of Bob", corpse.m_5446_().getString());
        act("tick:20");
        assertTrue(corpse.m_20186_() < 70.0D);
        // relog saves and reloads the world, so the owner must come back from the saved data.
        act("relog");
        PlayerCorpseEntity loaded = (PlayerCorpseEntity) entity("corpse1");
        assertEquals(bob.m_20148_(), loaded.getOwner());
        act("use tick:20 travel:Pilot:bowels camera:third frame");
        assertTrue(output().contains("Corpse of Bob drawn by PlayerCorpseRenderer with " + mc.m_91403_().m_104949_(bob.m_20148_()).m_105337_()));
        act("hurt:corpse1:Pilot");
        // Before the gamemode switch the hit leaves the corpse in place; in creative the same hit
        // removes it.
        assertFalse(loaded.isRemoved());
        act("gamemode:creative hurt:corpse1:Pilot");
        assertTrue(loaded.isRemoved());
    }

    @Test
    void noCorpseOutsideTheBowels() {
        ServerPlayer bob = swallowBob();
        BowelsDigestion.clear(bob);
        act("travel:Bob:overworld");
        BowelsDigestion.markSwallowed(bob, pilot());
        act("kill:Bob");
        // A death outside the bowels ends digestion and spawns no corpse, so looking up corpse1
        // throws.
        assertFalse(BowelsDigestion.isDigesting(bob));
        assertThrows(IllegalArgumentException.class, () -> entity("corpse1"));
    }
}
