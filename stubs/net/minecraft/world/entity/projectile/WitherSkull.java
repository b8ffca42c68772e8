// Stand-in for Minecraft's WitherSkull: a skull that flies straight and hurts what it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WitherSkull extends Projectile {
    public static final EntityType<WitherSkull> TYPE = EntityType.Builder.<WitherSkull>m_20704_(WitherSkull::new, MobCategory.MISC)
            .m_20699_(0.3125F, 0.3125F).m_20712_("minecraft:wither_skull");
    private String kind = "wither skull";

    public WitherSkull(EntityType<WitherSkull> type, Level level) {
        super(type, level);
    }

    public static WitherSkull shoot(LivingEntity owner, String kind, Vec3 from, Vec3 to) {
        WitherSkull skull = new WitherSkull(TYPE, owner.m_9236_());
        skull.setOwner(owner);
        skull.kind = kind;
        skull.m_6034_(from.f_82479_, from.f_82480_, from.f_82481_);
        // Speed stays at 2 blocks per tick along a straight line, whereas Minecraft's skull gains
        // speed each tick.
        skull.m_20256_(to.m_82546_(from).m_82541_().m_82490_(2.0D));
        return skull;
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(kind);
    }

    @Override
    public void m_8119_() {
        m_6478_(MoverType.SELF, m_20184_());
        for (LivingEntity hit : m_9236_().m_6443_(LivingEntity.class, m_20191_().m_82400_(0.5D), e -> e != m_19749_() && !e.m_7307_(m_19749_()))) {
            // Deals 8 damage with no explosion or wither effect, whereas Minecraft's skull
            // explodes on impact.
            hit.m_6469_(DamageSource.of(DamageTypes.WITHER_SKULL, m_19749_()), 8.0F);
            m_146870_();
            return;
        }
        if (m_20096_() || f_19797_ > 100) m_146870_();
    }
}
