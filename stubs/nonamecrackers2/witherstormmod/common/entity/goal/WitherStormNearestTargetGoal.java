// Stand-in for the storm mod's targeting goal: a free head picks the nearest living thing the storm may target.
package nonamecrackers2.witherstormmod.common.entity.goal;

import java.util.Comparator;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;

import nonamecrackers2.witherstormmod.api.common.event.CanWitherStormTargetMobEvent;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

public class WitherStormNearestTargetGoal extends Goal {
    private final WitherStormEntity storm;
    private final int head;

    public WitherStormNearestTargetGoal(WitherStormEntity storm, int head) {
        this.storm = storm;
        this.head = head;
    }

    @Override
    public void tick() {
        if (storm.getTarget(head) != null || storm.getDistractedPos(head) != null) return;
        storm.m_9236_().m_6443_(LivingEntity.class, storm.getSearchBox(), e -> !(e instanceof WitherStormEntity)
                        && !storm.getIgnoredTargets().isIgnored(e) && !(e instanceof Player p && (p.m_7500_() || p.m_5833_())))
                .stream().sorted(Comparator.comparingDouble(storm::m_20280_))
                .filter(e -> !MinecraftForge.EVENT_BUS.post(new CanWitherStormTargetMobEvent(storm, e)))
                .findFirst().ifPresent(e -> storm.setTarget(head, e));
    }
}
