// Stand-in for the storm mod's items: the amulet.
package nonamecrackers2.witherstormmod.common.init;

import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class WitherStormModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "witherstormmod");
    public static final RegistryObject<Item> AMULET = ITEMS.register("amulet", () -> new Item(new Item.Properties()));
}
