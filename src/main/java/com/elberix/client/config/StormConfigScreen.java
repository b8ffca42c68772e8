/*
 * Edits server and client config entries on two tabs, gathering every change in a pending map
 * keyed by entry key until the user presses Done or Cancel. Each widget reads its starting value
 * from the pending map first and falls back to the stored config, so rebuilding the widgets on a
 * tab switch or reset keeps unsaved edits. On Done, client boolean edits are written to the local
 * spec and saved, and server edits are packed into a tag and sent to the server. Cancel drops the
 * map along with the screen. The server tab is disabled when no server config is available, and it
 * is shown read-only when the player may not edit it.
 */
package com.elberix.client.config;

import com.elberix.config.ConfigEntries;
import com.elberix.config.ModConfigs;
import com.elberix.network.ModMessages;
import com.elberix.network.packet.C2SServerConfigPacket;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarratableEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

import org.jetbrains.annotations.Nullable;

/**
 * In-game config UI. Two tabs - SERVER (shown read-only when the player lacks operator rights)
 * and CLIENT. Values are collected into a pending map and committed on Done.
 */
public class StormConfigScreen extends Screen {

    /**
     * Each row is 24 px tall and holds a 20 px widget.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int WIDGET_WIDTH = 150;

    private enum Tab {SERVER, CLIENT}

    @Nullable private final Screen parent;
    /** Key -> pending value (Boolean or Double); keys not set here fall back to the current config value. */
    private final Map<String, Object> pending = new HashMap<>();
    private Tab tab;
    @Nullable private OptionList list;

    public StormConfigScreen(@Nullable Screen parent) {
        super(Component.m_237115_("config.witherstorm_transform.title"));
        this.parent = parent;
        // The screen opens on SERVER only when both availability conditions hold. Otherwise it
        // starts on CLIENT.
        this.tab = serverConfigAvailable() ? Tab.SERVER : Tab.CLIENT;
    }

    private static boolean serverConfigAvailable() {
        return ModConfigs.SERVER_SPEC.isLoaded() && Minecraft.m_91087_().f_91073_ != null;
    }

    /**
     * Editing needs an available server config, a local player, and either a local (integrated)
     * server or permission level 2.
     */
    private static boolean canEditServer() {
        Minecraft mc = Minecraft.m_91087_();
        // This is checked again when saving and on every render, so the result can change while
        // the screen stays open.
        return serverConfigAvailable() && mc.f_91074_ != null
                && (mc.m_91091_() || mc.f_91074_.m_20310_(2));
    }

    @Override
    protected void m_7856_() {
        int tabsY = 28;
        int tabW = 120;
        Button serverTab = m_142416_(Button.m_253074_(Component.m_237115_("config.witherstorm_transform.tab.server"), b -> switchTab(Tab.SERVER))
                .m_252987_(this.f_96543_ / 2 - tabW - 2, tabsY, tabW, 20).m_253136_());
        Button clientTab = m_142416_(Button.m_253074_(Component.m_237115_("config.witherstorm_transform.tab.client"), b -> switchTab(Tab.CLIENT))
                .m_252987_(this.f_96543_ / 2 + 2, tabsY, tabW, 20).m_253136_());
        // The active tab's button is disabled so it reads as selected. The server button also
        // stays disabled whenever the server config is unavailable.
        serverTab.f_93623_ = tab != Tab.SERVER && serverConfigAvailable();
        clientTab.f_93623_ = tab != Tab.CLIENT;
        if (!serverConfigAvailable()) {
            serverTab.m_257544_(Tooltip.m_257550_(Component.m_237115_("config.witherstorm_transform.server_unavailable")));
        }

        // The list runs from y 56 to 36 above the screen bottom, leaving room for the tabs at y 28
        // and the bottom button row.
        list = m_142416_(new OptionList(this.f_96541_, this.f_96543_, this.f_96544_, 56, this.f_96544_ - 36));
        // Client rows are always editable. Server rows are still listed when canEditServer fails,
        // but their widgets are inactive.
        boolean rowsEditable = tab == Tab.CLIENT || canEditServer();
        for (ConfigEntries.Entry entry : tab == Tab.SERVER ? ConfigEntries.server() : ConfigEntries.client()) {
            list.add(entry, rowsEditable);
        }

        int buttonsY = this.f_96544_ - 28;
        int buttonW = 100;
        // Three 100 px buttons sit centred with 4 px gaps. On a 400 px wide screen, Reset starts
        // at x 46, Cancel at 150 and Done at 254.
        Button reset = m_142416_(Button.m_253074_(Component.m_237115_("config.witherstorm_transform.reset"), b -> resetTab())
                .m_252987_(this.f_96543_ / 2 - buttonW * 3 / 2 - 4, buttonsY, buttonW, 20).m_253136_());
        reset.f_93623_ = rowsEditable;
        m_142416_(Button.m_253074_(CommonComponents.f_130656_, b -> close(false))
                .m_252987_(this.f_96543_ / 2 - buttonW / 2, buttonsY, buttonW, 20).m_253136_());
        m_142416_(Button.m_253074_(CommonComponents.f_130655_, b -> close(true))
                .m_252987_(this.f_96543_ / 2 + buttonW / 2 + 4, buttonsY, buttonW, 20).m_253136_());
    }

    private void switchTab(Tab newTab) {
        // The pending map is a field, so edits made on the other tab survive the switch and are
        // still saved on Done.
        this.tab = newTab;
        this.m_232761_(); // clearWidgets + init - rebuilds the option list
    }

    /**
     * Reset writes defaults into the pending map rather than the config, so Cancel still undoes
     * it. Header entries are skipped because they are neither bool nor number entries.
     */
    private void resetTab() {
        for (ConfigEntries.Entry entry : tab == Tab.SERVER ? ConfigEntries.server() : ConfigEntries.client()) {
            if (entry instanceof ConfigEntries.BoolEntry bool) {
                pending.put(bool.key(), bool.getDefault());
            } else if (entry instanceof ConfigEntries.NumberEntry number) {
                pending.put(number.key(), number.getDefault());
            }
        }
        // The widgets are rebuilt so they pick up the new defaults through currentBool and
        // currentNumber.
        this.m_232761_();
    }

    private boolean currentBool(ConfigEntries.BoolEntry entry) {
        // A pending edit takes priority over the stored value. The cast expects a Boolean, which
        // is what the cycle button and resetTab put for bool keys.
        return (Boolean) pending.getOrDefault(entry.key(), entry.get());
    }

    private double currentNumber(ConfigEntries.NumberEntry entry) {
        // The cast expects a Double, which is what NumberSlider.current and resetTab put for
        // number keys.
        return (Double) pending.getOrDefault(entry.key(), entry.get());
    }

    private void close(boolean save) {
        // Both saves run only on Done. Cancel goes straight to closing, and the pending edits are
        // dropped.
        if (save) {
            saveClient();
            saveServer();
        }
        this.m_7379_();
    }

    private void saveClient() {
        boolean changed = false;
        // Only Boolean pending values on client entries are written, and the spec is saved only if
        // at least one was written.
        for (ConfigEntries.Entry entry : ConfigEntries.client()) {
            Object value = pending.get(entry.key());
            if (entry instanceof ConfigEntries.BoolEntry bool && value instanceof Boolean v) {
                bool.set(v);
                changed = true;
            }
        }
        if (changed) {
            ModConfigs.CLIENT_SPEC.save();
        }
    }

    private void saveServer() {
        // On a read-only server tab this returns early, so any pending server values are not sent.
        if (!canEditServer()) {
            return;
        }
        // Entries with no pending value are left out, so the tag holds only edited or reset keys.
        // When the tag is empty, no packet is sent.
        CompoundTag changes = new CompoundTag();
        for (ConfigEntries.Entry entry : ConfigEntries.server()) {
            Object value = pending.get(entry.key());
            if (value instanceof Boolean v) {
                changes.m_128379_(entry.key(), v);
            } else if (value instanceof Double v) {
                changes.m_128347_(entry.key(), v);
            }
        }
        if (!changes.m_128456_()) {
            ModMessages.sendToServer(new C2SServerConfigPacket(changes));
        }
    }

    @Override
    public void m_7379_() {
        // This returns to the parent screen, which may be null.
        if (this.f_96541_ != null) {
            this.f_96541_.m_91152_(this.parent);
        }
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first, then the child widgets, then the title centred at y 10.
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFF);
        // The read-only notice is drawn at y 48, between the tabs at y 28 and the top of the list
        // at y 56.
        if (tab == Tab.SERVER && !canEditServer()) {
            guiGraphics.m_280653_(this.f_96547_, Component.m_237115_("config.witherstorm_transform.read_only")
                    .m_130940_(ChatFormatting.RED), this.f_96543_ / 2, 48, 0xFFFFFF);
        }
    }

    // ------------------------------------------------------------------------------------------
    // Option list
    // ------------------------------------------------------------------------------------------

    private class OptionList extends ContainerObjectSelectionList<Row> {
        OptionList(Minecraft minecraft, int width, int height, int top, int bottom) {
            super(minecraft, width, height, top, bottom, ROW_HEIGHT);
        }

        void add(ConfigEntries.Entry entry, boolean editable) {
            this.m_7085_(new Row(entry, editable));
        }

        @Override
        public int m_5759_() {
            // Rows have a fixed width of 340 px whatever the screen width.
            return 340;
        }

        @Override
        protected int m_5756_() {
            // The scrollbar sits 6 px past the right edge of the 340 px rows, which are centred on
            // half the list width.
            return this.f_93388_ / 2 + this.m_5759_() / 2 + 6;
        }
    }

    private class Row extends ContainerObjectSelectionList.Entry<Row> {
        private final ConfigEntries.Entry entry;
        private final Component label;
        @Nullable private final AbstractWidget widget;

        Row(ConfigEntries.Entry entry, boolean editable) {
            this.entry = entry;
            // Header rows get a bold label and no widget, then return early so no tooltip is
            // attached.
            if (entry instanceof ConfigEntries.Header) {
                this.label = Component.m_237115_("config.witherstorm_transform." + entry.key())
                        .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD);
                this.widget = null;
                return;
            }
            this.label = Component.m_237115_("config.witherstorm_transform." + entry.key());
            Tooltip tooltip = Tooltip.m_257550_(Component.m_237115_("config.witherstorm_transform." + entry.key() + ".tooltip"));
            if (entry instanceof ConfigEntries.BoolEntry bool) {
                // The cycle button starts at the pending or stored value, and each toggle records
                // the new value in the pending map.
                this.widget = CycleButton.m_168916_(currentBool(bool)).m_168929_()
                        .m_168936_(0, 0, WIDGET_WIDTH, 20, label, (button, value) -> pending.put(bool.key(), value));
            } else {
                this.widget = new NumberSlider((ConfigEntries.NumberEntry) entry);
            }
            // The tooltip key is the label key followed by ".tooltip".
            this.widget.m_257544_(tooltip);
            this.widget.f_93623_ = editable;
        }

        @Override
        public void m_6311_(GuiGraphics guiGraphics, int index, int top, int left, int width, int height,
                int mouseX, int mouseY, boolean hovered, float partialTick) {
            if (widget == null) {
                guiGraphics.m_280614_(f_96547_, label, left, top + 8, 0xFFFFFF, true);
                return;
            }
            guiGraphics.m_280614_(f_96547_, label, left, top + 6, 0xFFFFFF, true);
            // The widget is right-aligned in the row at left + width - 150, and the label sits at
            // the left. Header labels are drawn 2 px lower because they have no widget beside
            // them.
            widget.m_252865_(left + width - WIDGET_WIDTH);
            widget.m_253211_(top);
            widget.m_88315_(guiGraphics, mouseX, mouseY, partialTick);
        }

        @Override
        public List<? extends GuiEventListener> m_6702_() {
            // Header rows expose no children, so they take no input and have nothing to narrate.
            return widget == null ? List.of() : List.of(widget);
        }

        @Override
        public List<? extends NarratableEntry> m_142437_() {
            return widget == null ? List.of() : List.of(widget);
        }
    }

    private class NumberSlider extends AbstractSliderButton {
        private final ConfigEntries.NumberEntry entry;

        NumberSlider(ConfigEntries.NumberEntry entry) {
            // The starting position must be computed before the entry field is set, so the static
            // toSlider receives the entry directly.
            super(0, 0, WIDGET_WIDTH, 20, Component.m_237119_(), toSlider(entry, currentNumber(entry)));
            this.entry = entry;
            // The message is set once here because the label passed to the superclass is empty.
            this.m_5695_();
        }

        private static double toSlider(ConfigEntries.NumberEntry entry, double value) {
            // This maps a value onto 0..1 within the entry's range. With min 0 and max 10, a value
            // of 2.5 gives 0.25, and values outside the range are clamped to the ends.
            return Mth.m_14008_((value - entry.min()) / (entry.max() - entry.min()), 0.0, 1.0);
        }

        private double current() {
            // This is the inverse of toSlider. With min 0 and max 10, a position of 0.25 gives
            // 2.5, which is then passed through the entry's own clamp.
            return entry.clamp(entry.min() + this.f_93577_ * (entry.max() - entry.min()));
        }

        @Override
        protected void m_5695_() {
            this.m_93666_(entry.format(current()));
        }

        @Override
        protected void m_5697_() {
            // Every slider change writes its value into the pending map, even when it ends up
            // equal to the stored one, so that key is then sent on Done.
            pending.put(entry.key(), current());
        }
    }
}
