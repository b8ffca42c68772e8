/*
 * End-to-end tests of the transformed pilot's key abilities, run as scripted host actions: V and
 * shift+V phase steps, G tractor beam, R skull salvo, F tentacle slam, H chase mode and J
 * auto-shoot. Each test first calls transform, then checks storm state, capability flags, spawned
 * entities and the captured output lines.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.client.ChaseTargets;
import com.elberix.network.packet.S2CChaseTargetsPacket;
import com.elberix.storm.PhaseStep;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.ai.witherstorm.head.WitherStormHead;

import org.junit.jupiter.api.Test;

class AbilitiesTest extends GameTest {
    /**
     * Each step presses V and then waits 6 ticks, the length of the step cooldown, so every press
     * takes effect.
     */
    private void steps(int count) {
        for (int i = 0; i < count; i++) act("key:V tick:6");
    }

    /**
     * Collects every entity in the pilot's level whose type id matches wither_skull, fresh on each
     * call.
     */
    private List<Entity> skulls() {
        return pilot().m_9236_().entities().stream().filter(e -> e.m_6095_().getId().m_135815_().equals("wither_skull")).map(Entity.class::cast).toList();
    }

    /** V steps forward, shift+V back, with roar, shake from phase 4, cooldown and the hole message. */
    @Test
    void phaseSteps() {
        transform();
        act("key:V");
        assertTrue(output().contains("Phase 1 – Hunger"));
        assertTrue(storm().getHeadManager().getHeads().stream().allMatch(WitherStormHead::isRoaring));
        act("key:V");
        assertEquals("1", PhaseStep.of(storm()).label(), "6-tick cooldown");
        act("tick:6 key:shift+V");
        assertEquals("0", PhaseStep.of(storm()).label());
        act("tick:6");
        // Counting from label 0: nine steps give phase 4 with the shake running, 17 steps give
        // label 7.5 with the hole open, and the 18th step wraps back to 0.
        steps(9);
        assertEquals(4, storm().getPhase());
        assertTrue(storm().getShakeTicks() > 0);
        steps(8);
        assertEquals("7.5", PhaseStep.of(storm()).label());
        assertTrue(output().contains("The hole to the bowels is open."));
        steps(1);
        assertEquals("0", PhaseStep.of(storm()).label(), "18 steps wrap around");
    }

    @Test
    void keysNeedTheTransformation() {
        // Six keys pressed while untransformed give only four refusal lines, so two of these keys
        // print no such message.
        act("key:V key:G key:H key:J key:R key:F");
        assertEquals(4, Main.OUTPUT.stream().filter(l -> l.contains("You are not transformed.")).count());
    }

    /** G toggles the beam; head 0 takes the aimed entity while on, all heads look at the aim while off. */
    @Test
    void tractorBeam() {
        transform();
        // The mob spawned 10 blocks along z is taken by head 0 within one tick while the beam is
        // on.
        act("mob:0,64,10 tick:1");
        assertSame(entity("mob1"), storm().getTarget(0));
        act("key:G tick:1");
        assertFalse(cap(pilot()).isTractorBeamActive());
        assertTrue(output().contains("Tractor beam off") && output().contains("sound minecraft:f_11738_"));
        for (int head = 0; head < 3; head++) {
            assertNull(storm().getTarget(head));
            // With the beam off, each of the three heads loses its target and gets a distracted
            // position taken from the aimed mob.
            assertEquals(((LivingEntity) entity("mob1")).m_20191_().m_82399_(), storm().getDistractedPos(head));
        }
        act("key:G");
        assertTrue(cap(pilot()).isTractorBeamActive() && output().contains("Tractor beam on"));
    }

    /** One skull per head toward the aim, the kind by phase, then the cooldown message. */
    @Test
    void skullSalvo() {
        transform();
        act("key:R");
        // There is one skull per head, so three in all; each must carry the plain skull name and a
        // positive velocity component.
        assertEquals(3, skulls().size());
        assertTrue(skulls().stream().allMatch(s -> s.m_5446_().getString().equals("wither skull") && s.m_20184_().f_82481_ > 0));
        act("key:R");
        // The second press hits the cooldown; waiting 40 ticks, the 2.0 s shown, lets the next
        // press at phase 6 fire again.
        assertTrue(output().contains("Skull salvo is ready in 2.0 s"));
        storm().setPhase(6, 0);
        act("tick:40 key:R");
        assertTrue(skulls().stream().anyMatch(s -> s.m_5446_().getString().equals("blue flaming wither skull")));
    }

    /** The slam hurts and throws nearby mobs by phase and distance, draws its ring for 14 ticks. */
    @Test
    void tentacleSlam() {
        transform();
        act("mob:4,64,0 mob:30,64,0 key:F");
        LivingEntity near = (LivingEntity) entity("mob1");
        // The expected health is 20 − 4 × 0.75 = 17 for the mob at 4 blocks; the mob at 30 blocks
        // keeps all 20.
        assertEquals(20.0F - 4.0F * 0.75F, near.m_21223_(), 0.01F);
        assertTrue(near.m_20184_().f_82479_ > 0 && near.m_20184_().f_82480_ > 0);
        assertEquals(20.0F, ((LivingEntity) entity("mob2")).m_21223_());
        act("frame");
        Main.OUTPUT.clear();
        // The ring particle still shows 14 ticks after the slam but is gone after 19 ticks, when
        // the slam is also still cooling down.
        act("tick:14 frame");
        assertTrue(output().contains("x f_123796_"));
        Main.OUTPUT.clear();
        act("tick:5 frame key:F");
        assertFalse(output().contains("x f_123796_"), "the ring lasts 14 ticks");
        assertTrue(output().contains("Tentacle slam is ready in"));
    }

    /** Chase mode streams nearby players with their amulet to the pilot's client, drawn as markers; off clears. */
    @Test
    void chaseMode() {
        transform();
        // Bob, at 10 blocks and holding an amulet, is in range; Cat at 5000 blocks is not, so only
        // one target is streamed.
        act("player:Bob@10,64,0 amulet:Bob player:Cat@5000,64,0 key:H");
        List<S2CChaseTargetsPacket.Target> targets = ChaseTargets.get();
        assertEquals(1, targets.size());
        assertEquals("Bob", targets.get(0).name());
        assertTrue(targets.get(0).amulet());
        entity("Bob").m_6034_(12.0D, 64.0D, 0.0D);
        act("tick:10");
        // Bob's move to x 12 reaches the client within the 10-tick streaming interval.
        assertEquals(12.0D, ChaseTargets.get().get(0).x(), "streamed every 10 ticks");
        act("frame");
        assertTrue(output().contains("Chase: 1 players, 1 with amulet"));
        assertTrue(output().contains("level: witherstorm_transform:chase_marker"));
        assertTrue(output().contains("text \"Bob ("));
        act("key:H");
        assertTrue(ChaseTargets.get().isEmpty());
    }

    @Test
    void hiddenChaseTargetsShowAsSilhouettes() {
        transform();
        // Bob stands at y 40, below the pilot, and is drawn on the x-ray silhouette layer.
        act("player:Bob@10,40,0 key:H frame");
        assertTrue(output().contains("level: witherstorm_transform:chase_xray"));
    }

    /** With auto-shoot off, the storm's own skulls are refused and its heads held back. */
    @Test
    void autoShoot() {
        transform();
        act("mob:0,64,-20 tick:2");
        WitherStormEntity storm = storm();
        // Within two ticks, head 1 targets the mob at z −20.
        assertSame(entity("mob1"), storm.getTarget(1));
        act("tick:60");
        // Auto-shoot starts off, so 60 ticks pass with no skull, and head 1's next update is
        // pushed at least 39 ticks ahead.
        assertTrue(skulls().isEmpty());
        assertTrue(storm.getHeadManager().getHeads().get(1).nextHeadUpdate >= storm.f_19797_ + 39);
        act("key:J tick:60");
        assertTrue(cap(pilot()).isAutoShoot());
        // Once J turns auto-shoot on, the mob takes 8.0 skull damage while the pilot stays at the
        // origin.
        assertTrue(output().contains("mob1 takes 8.0 damage (witherSkull)"));
        assertEquals(new Vec3(0, 64, 0), pilot().m_20182_());
    }
}
