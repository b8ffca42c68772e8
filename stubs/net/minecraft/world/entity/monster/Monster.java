// Stand-in for Minecraft's Monster: a plain hostile mob that hits in melee.
package net.minecraft.world.entity.monster;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;

public class Monster extends Mob {
    public static final EntityType<Monster> ZOMBIE = EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MONSTER)
            .m_20699_(0.6F, 1.95F).m_20712_("minecraft:zombie");

    public Monster(EntityType<Monster> type, Level level) {
        super(type, level);
    }

    public boolean doHurtTarget(Entity target) {
        // Always deals 3 damage, whereas Minecraft reads the mob's attack damage attribute.
        return target.m_6469_(DamageSource.of(DamageTypes.MOB_ATTACK, this), 3.0F);
    }
}
