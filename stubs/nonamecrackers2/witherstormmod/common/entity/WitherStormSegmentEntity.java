// Stand-in for the storm mod's segment: a second body with its own heads that hangs behind the storm.
package nonamecrackers2.witherstormmod.common.entity;

import java.util.Optional;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WitherStormSegmentEntity extends WitherStormEntity {
    @Nullable
    private WitherStormEntity parent;

    public WitherStormSegmentEntity(EntityType<WitherStormSegmentEntity> type, Level level) {
        super(type, level);
    }

    @Nullable
    public WitherStormEntity getParent() {
        return parent;
    }

    void setParent(WitherStormEntity parent) {
        this.parent = parent;
    }

    @Override
    public Optional<SegmentsManager> getSegmentsManager() {
        return Optional.empty();
    }

    @Override
    public boolean shouldSave() {
        return false;
    }

    @Override
    public void m_8119_() {
        if (parent == null || parent.isRemoved()) {
            m_146870_();
            return;
        }
        m_6034_(parent.m_20185_(), parent.m_20186_(), parent.m_20189_() - parent.m_20205_());
        super.m_8119_();
    }
}
