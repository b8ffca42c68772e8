/*
 * Declares the wither essence item in a deferred register that register attaches to the mod event
 * bus. The WitherEssenceItem is built from its supplier only when item registration runs.
 */
package com.elberix.registry;

import com.elberix.item.WitherEssenceItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * The mod's own items. Only the wither essence for now.
 */
public final class ModItems
{
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
        ForgeRegistries.ITEMS, "witherstorm_transform");

    public static final RegistryObject<Item> WITHER_ESSENCE = ITEMS.register("wither_essence",
        () -> new WitherEssenceItem(new Item.Properties()
            .m_41487_(1)
            .m_41497_(Rarity.EPIC)
            .m_41486_()));

    private ModItems()
    {
    }

    /**
     * Call this once with the mod bus, or WITHER_ESSENCE stays unresolved.
     */
    public static void register(IEventBus modBus)
    {
        ITEMS.register(modBus);
    }
}
