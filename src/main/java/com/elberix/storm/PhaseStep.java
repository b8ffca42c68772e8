package com.elberix.storm;

import java.util.List;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.Component;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/**
 * One individually selectable phase stop for pilots: the whole phases 0-7
 * plus the sub steps in between.
 */
public record PhaseStep(String label, int phase, ToIntFunction<WitherStormEntity> consumed)
{
    /**
     * Order matters: of() stops at the first higher phase, and next/previous walk this list, so
     * steps must stay sorted by phase and then by sub step. There are 18 entries.
     */
    public static final List<PhaseStep> ALL = List.of(
        whole(0),
        whole(1),
        new PhaseStep("1.1", 1, s -> s.adjustAmountForEvolutionSpeed(150)),
        new PhaseStep("1.2", 1, s -> s.adjustAmountForEvolutionSpeed(250)),
        whole(2),
        new PhaseStep("2.1", 2, s -> s.adjustAmountForEvolutionSpeed(800)),
        whole(3),
        new PhaseStep("3.1", 3, s -> s.adjustAmountForEvolutionSpeed(2350)),
        new PhaseStep("3.2", 3, s -> s.adjustAmountForEvolutionSpeed(3500)),
        whole(4),
        new PhaseStep("4.5", 4, s -> s.getSubPhaseRequirement(4) + 1),
        whole(5),
        new PhaseStep("5.25", 5, s -> s.getSubPhaseRequirement(5) + 1),
        new PhaseStep("5.5", 5, s -> s.getConsumptionAmountForPhase(5) + 1),
        whole(6),
        new PhaseStep("6.5", 6, s -> s.getSubPhaseRequirement(6) + 1),
        whole(7),
        new PhaseStep("7.5", 7, s -> s.getConsumptionAmountForPhase(7) + 1)
    );

    /**
     * A whole phase starts at the previous phase's consumption amount.
     */
    private static PhaseStep whole(int phase)
    {
        return new PhaseStep(Integer.toString(phase), phase, s -> s.getConsumptionAmountForPhase(phase - 1));
    }

    /**
     * Matches by record equality, which compares the lambda by identity, so only instances from
     * ALL are found. Any other instance gives -1.
     */
    public int index()
    {
        return ALL.indexOf(this);
    }

    public PhaseStep next()
    {
        // Wraps around: from 7.5 (index 17) it returns step 0.
        return ALL.get((index() + 1) % ALL.size());
    }

    public PhaseStep previous()
    {
        // Adding the size keeps the index non-negative: from 0, (0 - 1 + 18) % 18 = 17, which is
        // step 7.5.
        return ALL.get((index() - 1 + ALL.size()) % ALL.size());
    }

    /**
     * The furthest step the storm has reached: every step of an earlier phase
     * and the current whole phase count, sub steps of the current phase only
     * once their consumption count has been eaten.
     */
    public static PhaseStep of(WitherStormEntity storm)
    {
        PhaseStep result = ALL.get(0);
        int eaten = storm.getConsumedEntities();
        for (PhaseStep step : ALL)
        {
            if (step.phase > storm.getPhase())
                break;
            if (step.phase >= storm.getPhase() && !step.isWhole()
                && step.consumed.applyAsInt(storm) > eaten)
                continue; // sub step not yet reached, keep `result`
            result = step;
        }
        return result;
    }

    /**
     * Sets the storm to this step's phase and consumption count, hiding the hole.
     */
    public void applyTo(WitherStormEntity storm)
    {
        storm.setShouldShowHole(false);
        // The consumption amount is computed against the storm before setPhase runs.
        storm.setPhase(this.phase, this.consumed.applyAsInt(storm));
    }

    public boolean isWhole()
    {
        // Relies on the labels of whole steps being exactly the phase number.
        return this.label.equals(Integer.toString(this.phase));
    }

    /** The bowels open at step 7.5. */
    public boolean opensBowels()
    {
        // Matched by label, so renaming that step changes this.
        return "7.5".equals(this.label);
    }

    public Component displayName()
    {
        // Sub steps share the name of their phase.
        return Component.m_237115_("phase.witherstorm_transform." + this.phase);
    }
}
