// Stand-in for Minecraft's ItemStack: an item in a slot.
package net.minecraft.world.item;

import org.jetbrains.annotations.Nullable;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null);
    @Nullable
    private final Item item;

    /**
     * There is no count, so only a null item makes a stack empty, whereas Minecraft also counts a
     * stack of zero as empty.
     */
    public ItemStack(@Nullable Item item) {
        this.item = item;
    }

    public Item getItem() {
        return item;
    }

    public boolean isEmpty() {
        return item == null;
    }

    public boolean m_150930_(Item other) {
        return item == other;
    }
}
