/*
 * Checks PhaseStep's ordered growth steps. Stepping wraps at both ends, the step a storm reports
 * depends on its phase and consumed count, and exactly one step opens the bowels. Steps are found
 * by label, and real storm entities are created in the pilot's level to read their step.
 */
package com.elberix.storm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.elberix.GameTest;

import java.util.List;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;

import org.junit.jupiter.api.Test;

class PhaseStepTest extends GameTest {

    /**
     * orElseThrow fails the test on a label that no step has.
     */
    private static PhaseStep step(String label) {
        return PhaseStep.ALL.stream().filter(s -> s.label().equals(label)).findFirst().orElseThrow();
    }

    private String reached(int phase, int consumed) {
        WitherStormEntity storm = WitherStormModEntityTypes.WITHER_STORM.get().m_20615_(pilot().m_284548_());
        storm.setPhase(phase, consumed);
        return PhaseStep.of(storm).label();
    }

    @Test
    void nextAndPreviousWrapAtBothEnds() {
        assertEquals("0", step("7.5").next().label());
        assertEquals("7.5", step("0").previous().label());
        assertEquals("4.5", step("4").next().label());
        assertEquals("3.2", step("4").previous().label());
    }

    @Test
    void ofCountsSubStepsOnlyOnceEaten() {
        // 4.5 braucht getSubPhaseRequirement(4) + 1 = 6501
        assertEquals("4", reached(4, 6500));
        // In phase 4, sub-step 4.5 is reached only once the consumed count passes the requirement.
        assertEquals("4.5", reached(4, 6501));
        // Spaetere Phasen zaehlen nie, egal wie viel gefressen wurde
        assertEquals("4.5", reached(4, 99999));
    }

    @Test
    void onlyStepSevenFiveOpensBowels() {
        assertEquals(List.of("7.5"), PhaseStep.ALL.stream().filter(PhaseStep::opensBowels).map(PhaseStep::label).toList());
    }
}
