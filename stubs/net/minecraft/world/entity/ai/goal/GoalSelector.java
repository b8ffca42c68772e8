// Stand-in for Minecraft's GoalSelector: a mob's goals.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public class GoalSelector {
    private final List<Goal> goals = new ArrayList<>();

    /**
     * Takes no priority, unlike Minecraft's addGoal, which takes one.
     */
    public void addGoal(Goal goal) {
        goals.add(goal);
    }

    public void m_262460_(Predicate<Goal> filter) {
        goals.removeIf(filter);
    }

    public List<Goal> getGoals() {
        return goals;
    }

    public void tick() {
        // Every goal ticks each time in insertion order, whereas Minecraft's selector starts and
        // stops goals by priority and their own conditions.
        List.copyOf(goals).forEach(Goal::tick);
    }
}
