// Stand-in for the storm mod's CanWitherStormTargetMobEvent: asked before a storm head picks a target.
package nonamecrackers2.witherstormmod.api.common.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

@Cancelable
public class CanWitherStormTargetMobEvent extends LivingEvent {
    private final LivingEntity potentialTarget;

    public CanWitherStormTargetMobEvent(WitherStormEntity storm, LivingEntity potentialTarget) {
        super(storm);
        this.potentialTarget = potentialTarget;
    }

    @Override
    public WitherStormEntity getEntity() {
        return (WitherStormEntity) super.getEntity();
    }

    public LivingEntity getPotentialTarget() {
        return potentialTarget;
    }
}
