// Stand-in for Minecraft's GuiGraphics: records the text and fills drawn on screen.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class GuiGraphics {
    private final List<String> drawn = new ArrayList<>();

    public List<String> drawn() {
        return List.copyOf(drawn);
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(String.format("text \"%s\" at %d,%d #%06X", text.getString(), x, y, color));
        return x + font.m_92852_(text) + (shadow ? 1 : 0);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
        m_280614_(font, text, x - font.m_92852_(text) / 2, y, color, true);
    }

    /**
     * Records the corners in the order given, where Minecraft's fill reorders them before drawing.
     */
    public void m_280509_(int minX, int minY, int maxX, int maxY, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", minX, minY, maxX, maxY, color));
    }
}
