// Stand-in for Minecraft's DamageSource: a typed hit with an optional attacker.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

import org.jetbrains.annotations.Nullable;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable
    private final Entity entity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) {
        this.type = type;
        this.entity = entity;
    }

    public DamageSource(Holder<DamageType> type) {
        this(type, null);
    }

    public static DamageSource of(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(RegistryAccess.INSTANCE.<DamageType>m_175515_(Registries.f_268580_).m_246971_(key), entity);
    }

    @Nullable
    public Entity m_7639_() {
        return entity;
    }

    public DamageType m_269415_() {
        return type.value();
    }

    public boolean m_269533_(TagKey<DamageType> tag) {
        return type.is(tag);
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.is(key);
    }

    /**
     * Unlike Minecraft, a missing attacker never falls back to the victim's kill credit, and no
     * held item name is added.
     */
    public Component m_6157_(LivingEntity victim) {
        String key = "death.attack." + type.value().f_268677_();
        return entity == null ? Component.m_237110_(key, victim.m_5446_()) : Component.m_237110_(key, victim.m_5446_(), entity.m_5446_());
    }
}
