/*
 * A damage source whose death message names both the victim and the pilot, chosen by the damage
 * type's message id.
 */
package com.elberix.storm;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.LivingEntity;

/**
 * Digestion damage whose death message carries the pilot's name.
 */
public class DigestDamageSource extends DamageSource
{
    private final Component pilotName;

    public DigestDamageSource(Holder<DamageType> type, Component pilotName)
    {
        super(type);
        this.pilotName = pilotName;
    }

    @Override
    public Component m_6157_(LivingEntity victim)
    {
        // The arguments go in the order victim name, then pilot name, so the translation text
        // refers to them as %1$s and %2$s.
        return Component.m_237110_(
            "death.attack." + this.m_269415_().f_268677_(), victim.m_5446_(), this.pilotName);
    }
}
