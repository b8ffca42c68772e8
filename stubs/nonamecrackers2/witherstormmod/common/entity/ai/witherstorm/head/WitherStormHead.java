// Stand-in for the storm mod's head: one of the storm's heads, with target, distraction, roar and shot timers.
package nonamecrackers2.witherstormmod.common.entity.ai.witherstorm.head;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class WitherStormHead {
    private final int index;
    public int nextHeadUpdate;
    private int nextRoarTick;
    private int roarTicks;
    public boolean injured;
    @Nullable
    public LivingEntity target;
    @Nullable
    public Vec3 distractedPos;
    public int distractedTicks;

    public WitherStormHead(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public void setNextRoarTick(int tick) {
        nextRoarTick = tick;
    }

    public int getNextRoarTick() {
        return nextRoarTick;
    }

    public boolean isRoaring() {
        return roarTicks > 0;
    }

    public void doRoar(boolean injured) {
        roarTicks = injured ? 30 : 20;
    }

    public void tick() {
        if (roarTicks > 0) roarTicks--;
        if (distractedTicks > 0 && --distractedTicks == 0) distractedPos = null;
        if (target != null && !target.m_6084_()) target = null;
    }
}
