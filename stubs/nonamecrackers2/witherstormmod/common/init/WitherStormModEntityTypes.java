// Stand-in for the storm mod's entity types: the storm, its segments and the command block.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import nonamecrackers2.witherstormmod.common.entity.CommandBlockEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormSegmentEntity;

public class WitherStormModEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "witherstormmod");
    public static final RegistryObject<EntityType<WitherStormEntity>> WITHER_STORM = ENTITY_TYPES.register("wither_storm", () -> {
        EntityType<WitherStormEntity> type = EntityType.Builder.m_20704_(WitherStormEntity::new, MobCategory.MONSTER).m_20712_("witherstormmod:wither_storm");
        type.tags.add(Tags.EntityTypes.BOSSES);
        return type;
    });
    public static final RegistryObject<EntityType<WitherStormSegmentEntity>> WITHER_STORM_SEGMENT = ENTITY_TYPES.register("wither_storm_segment",
            () -> EntityType.Builder.m_20704_(WitherStormSegmentEntity::new, MobCategory.MONSTER).m_20712_("witherstormmod:wither_storm_segment"));
    public static final RegistryObject<EntityType<CommandBlockEntity>> COMMAND_BLOCK = ENTITY_TYPES.register("command_block",
            () -> EntityType.Builder.m_20704_(CommandBlockEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("witherstormmod:command_block"));
}
