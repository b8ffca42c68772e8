// Stand-in for Minecraft's EffectRenderingInventoryScreen: an inventory screen that also shows effects.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public abstract class EffectRenderingInventoryScreen extends Screen {
    protected EffectRenderingInventoryScreen(Component title) {
        super(title);
    }
}
