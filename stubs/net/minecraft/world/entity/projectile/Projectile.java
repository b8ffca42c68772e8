// Stand-in for Minecraft's Projectile: a flying entity with an owner.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class Projectile extends Entity {
    @Nullable
    private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Nullable
    public Entity m_19749_() {
        return owner;
    }

    public void setOwner(@Nullable Entity owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldSave() {
        // Never saved here, whereas Minecraft saves projectiles with the world.
        return false;
    }
}
