// Stand-in for Minecraft's ContainerObjectSelectionList: a list of rows that hold widgets.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;

public abstract class ContainerObjectSelectionList<E extends ContainerObjectSelectionList.Entry<E>>
        implements GuiEventListener, NarratableEntry, Renderable {
    protected int f_93388_;
    private final int top;
    private final int itemHeight;
    private final List<E> entries = new ArrayList<>();

    /**
     * Ignores minecraft, height and bottom, so no scroll area exists.
     */
    public ContainerObjectSelectionList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight) {
        this.f_93388_ = width;
        this.top = top;
        this.itemHeight = itemHeight;
    }

    protected int m_7085_(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int m_5759_() {
        return 220;
    }

    protected int m_5756_() {
        return f_93388_ / 2 + 124;
    }

    public List<E> children() {
        // A copy; Minecraft returns the list itself, which callers can change.
        return List.copyOf(entries);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draws every entry with no scrolling or clipping.
        int rowWidth = m_5759_();
        int left = f_93388_ / 2 - rowWidth / 2 + 2;
        for (int i = 0; i < entries.size(); i++) {
            int rowTop = top + 4 + i * itemHeight;
            boolean hovered = mouseX >= left && mouseX < left + rowWidth && mouseY >= rowTop && mouseY < rowTop + itemHeight;
            entries.get(i).m_6311_(graphics, i, rowTop, left, rowWidth, itemHeight - 4, mouseX, mouseY, hovered, partialTick);
        }
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void m_6311_(GuiGraphics graphics, int index, int top, int left, int width, int height,
                                     int mouseX, int mouseY, boolean hovered, float partialTick);

        public abstract List<? extends GuiEventListener> m_6702_();

        public abstract List<? extends NarratableEntry> m_142437_();
    }
}
