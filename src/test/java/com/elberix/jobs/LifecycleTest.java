/*
 * Drives a transformed pilot and its Wither Storm through scripted actions to check what deaths,
 * leaving and returning, client sync, respawn and loading from NBT do to the pair. Each test
 * starts with transform() and then runs act() scripts. It then reads the pilot's capability, the
 * storm entity and the captured output lines. Deaths are checked in both directions. A storm
 * rebuilt from a saved tag is expected to be kept only while its pilot still records that storm's
 * UUID.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.storm.PhaseStep;

import java.util.UUID;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.player.Player;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;

import org.junit.jupiter.api.Test;

class LifecycleTest extends GameTest {
    /** The storm's death kills its pilot, credited to the attacker or as a collapse; the pilot's death removes the storm. */
    @Test
    void deaths() {
        transform();
        // Adds a second player named Bob, so that the death message below has a player to credit.
        act("player:Bob@30,64,0");
        // The storm starts at 300 health, as PilotingTest shows, so one source carrying 1000 kills
        // it, and Bob is the entity on that source.
        storm().m_6469_(DamageSource.of(DamageTypes.PLAYER_ATTACK, entity("Bob")), 1000.0F);
        assertTrue(output().contains("Pilot went down with their Wither Storm, destroyed by Bob"));
        // The storm's death also ends the pilot's transformation.
        assertFalse(cap(pilot()).isTransformed());
        // The script has to bring a storm back before kill:storm can hit it, and kill:storm names
        // no attacker, so this death must give the collapse message rather than one crediting a
        // player.
        act("tick:20 use tick:101 kill:storm");
        assertTrue(output().contains("Pilot collapsed with their Wither Storm"));
        // This time the pilot dies instead, which checks the other direction: its storm must
        // disappear.
        act("tick:20 use tick:101 kill:Pilot");
        // entity() is expected to throw IllegalArgumentException for a name with no matching
        // entity, which is how absence is asserted here.
        assertThrows(IllegalArgumentException.class, () -> entity("storm"));
        assertTrue(output().contains("Pilot was killed"));
    }

    /** State is saved and loaded with the player, the storm stashed on leaving and back on return, copied on respawn, sent on login and tracking. */
    @Test
    void persistenceAndSync() {
        transform();
        // The two V presses, six ticks apart, move the storm to step 1.1, so the relog has
        // non-default state to save and reload.
        act("key:V tick:6 key:V relog");
        // Both the server-side capability and the client's local player copy must hold the state,
        // because each is filled by a different route.
        assertTrue(cap(pilot()).isTransformed() && cap(mc.f_91074_).isTransformed(), "loaded and sent on login");
        // Straight after the relog the storm is not yet in the world, and one more tick brings it
        // back.
        assertThrows(IllegalArgumentException.class, () -> entity("storm"), "stashed on leaving");
        act("tick:1");
        assertEquals("1.1", PhaseStep.of(storm()).label());
        // The client must track the re-added storm's current entity id.
        assertEquals(storm().m_19879_(), cap(mc.f_91074_).getStormEntityId());
        // Clears the captured output so that only packets sent from Bob's arrival onward are
        // counted.
        Main.OUTPUT.clear();
        act("player:Bob@5,64,0");
        // A count of exactly two rules out a duplicate send when Bob joins.
        assertEquals(2, Main.OUTPUT.stream().filter(l -> l.equals("Bob <- S2CSyncTransformPacket")).count(), "own state and Pilot's");
        // Bob's state is set directly rather than through a script action, so Pilot's client can
        // only learn it from the sync that is sent when tracking begins.
        cap((Player) entity("Bob")).setChaseMode(true);
        cap((Player) entity("Bob")).setTransformed(true);
        // Sending Bob to the bowels and back makes him leave Pilot's tracking and then enter it
        // again.
        act("travel:Bob:bowels travel:Bob:overworld");
        // Finds Bob by profile name among the players in Pilot's client level, and orElseThrow
        // fails the test if he is missing.
        Player bobSeenByPilot = mc.f_91073_.m_6907_().stream().filter(p -> p.m_36316_().getName().equals("Bob")).findFirst().orElseThrow();
        assertTrue(cap(bobSeenByPilot).isTransformed(), "Bob's state reached Pilot's client when tracking began");
        act("kill:Pilot");
        assertFalse(cap(pilot()).isTransformed());
        // After death the pilot comes back untransformed, but phase 1 is kept.
        assertEquals(1, cap(pilot()).getPhase(), "copied to the respawned player");
    }

    /**
     * Saves the live storm, discards it and builds two copies from the same tag. The first copy
     * must be accepted and reconfigured while the pilot points at it, and the second must be
     * refused once the pilot's storm UUID is changed.
     */
    @Test
    void stormsLoadedFromDisk() {
        transform();
        ServerLevel level = pilot().m_284548_();
        CompoundTag saved = storm().save();
        // Discarding the original first avoids a clash, because the loaded copy carries the same
        // UUID from the tag.
        storm().m_146870_();
        WitherStormEntity loaded = WitherStormModEntityTypes.WITHER_STORM.get().m_20615_(level);
        loaded.load(saved);
        // addEntity reports whether the level kept the entity, and the pilot check decides that.
        assertTrue(level.addEntity(loaded, true));
        // An empty goal list on head 0 shows that the pilot setup ran on load.
        assertTrue(loaded.getGoalSelectorForHead(0).getGoals().isEmpty(), "reconfigured for its pilot");
        WitherStormEntity stale = WitherStormModEntityTypes.WITHER_STORM.get().m_20615_(level);
        stale.load(saved);
        // With a random UUID on the pilot, the stale copy no longer matches any pilot.
        cap(pilot()).setStormUUID(UUID.randomUUID());
        assertFalse(level.addEntity(stale, true), "dropped without its pilot");
        // Only head 0 loses its goals, and head 1 keeps some.
        assertNotEquals(0, loaded.getGoalSelectorForHead(1).getGoals().size());
    }
}
