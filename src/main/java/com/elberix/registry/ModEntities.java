/*
 * Collects the mod's entity types in a deferred register that adds them to the game only after
 * register hands it the mod event bus. Until that registration has run, PLAYER_CORPSE cannot be
 * resolved to a value.
 */
package com.elberix.registry;

import com.elberix.entity.PlayerCorpseEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's own entity types. Only the corpse for now.
 */
public final class ModEntities
{
    /**
     * The supplier behind each entry runs during registration, not when this class loads.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(
        ForgeRegistries.ENTITY_TYPES, "witherstorm_transform");

    /** The body left behind by a player who died while being digested. */
    public static final RegistryObject<EntityType<PlayerCorpseEntity>> PLAYER_CORPSE = ENTITY_TYPES.register("player_corpse",
        () -> EntityType.Builder.<PlayerCorpseEntity>m_20704_(PlayerCorpseEntity::new, MobCategory.MISC)
            .m_20699_(1.8F, 0.5F)
            .m_20702_(8)
            .m_20717_(20)
            .m_20719_()
            .m_20712_("witherstorm_transform:player_corpse"));

    private ModEntities()
    {
    }

    /**
     * Call this once with the mod bus during mod setup. Without it, PLAYER_CORPSE never resolves.
     */
    public static void register(IEventBus modBus)
    {
        ENTITY_TYPES.register(modBus);
    }
}
