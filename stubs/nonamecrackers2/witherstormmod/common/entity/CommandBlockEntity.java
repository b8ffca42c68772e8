// Stand-in for the storm mod's command block: the living heart that stands in the bowels.
package nonamecrackers2.witherstormmod.common.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class CommandBlockEntity extends LivingEntity {
    public CommandBlockEntity(EntityType<CommandBlockEntity> type, Level level) {
        super(type, level);
        m_21153_(m_21233_());
        m_20242_(true);
    }

    @Override
    public float m_21233_() {
        return 500.0F;
    }
}
