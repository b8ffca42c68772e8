// Stand-in for Minecraft's InventoryScreen: the player's own inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends EffectRenderingInventoryScreen {
    public InventoryScreen(Player player) {
        super(Component.m_237119_());
    }
}
