// Stand-in for the storm mod's random-look goal: an idle head turns to a random point.
package nonamecrackers2.witherstormmod.common.entity.goal;

import net.minecraft.world.entity.ai.goal.Goal;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public class WitherStormLookRandomlyGoal extends Goal {
    private final WitherStormEntity storm;
    private final int head;

    public WitherStormLookRandomlyGoal(WitherStormEntity storm, int head) {
        this.storm = storm;
        this.head = head;
    }

    @Override
    public void tick() {
        if (storm.getTarget(head) == null && storm.getDistractedPos(head) == null && storm.m_217043_().m_188503_(40) == 0) {
            storm.makeDistracted(storm.m_20182_().m_82520_(storm.m_217043_().m_188503_(33) - 16, 0, storm.m_217043_().m_188503_(33) - 16), 20, head);
        }
    }
}
