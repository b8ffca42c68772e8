// Stand-in for Minecraft's Inventory: the player's main item slots.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> f_35974_ = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    public ItemStack getSelected() {
        return f_35974_.get(selected);
    }

    public void add(ItemStack stack) {
        // With no empty slot, indexOf gives -1 and set throws, whereas Minecraft's add returns
        // false.
        f_35974_.set(f_35974_.indexOf(ItemStack.EMPTY), stack);
    }
}
