// Stand-in for Minecraft's KeyMapping: a named key whose presses are queued until consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraftforge.client.settings.KeyConflictContext;

public class KeyMapping {
    private static final Map<String, KeyMapping> ALL = new HashMap<>();
    private final String name;
    private final int keyCode;
    private int clickCount;
    private boolean down;

    static {
        Component.keybindNames = name -> ALL.containsKey(name) ? String.valueOf((char) ALL.get(name).keyCode) : name;
    }

    /**
     * Ignores the conflict context, input type and category, all of which the game's mapping
     * keeps.
     */
    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        ALL.put(name, this);
    }

    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    public boolean m_90857_() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }

    public void click() {
        clickCount++;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }
}
