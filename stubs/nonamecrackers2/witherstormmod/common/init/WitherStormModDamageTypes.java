// Stand-in for the storm mod's damage types: the storm's bite.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public class WitherStormModDamageTypes {
    public static final ResourceKey<DamageType> WITHER_STORM_ATTACK = ResourceKey.m_135785_(Registries.f_268580_,
            new ResourceLocation("witherstormmod", "wither_storm_attack"));
}
