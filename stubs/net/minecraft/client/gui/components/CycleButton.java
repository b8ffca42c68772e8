// Stand-in for Minecraft's CycleButton: a button that steps through a list of values.
package net.minecraft.client.gui.components;

import java.util.List;
import java.util.function.Function;

import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component caption;
    private final List<T> values;
    private final Function<T, Component> valueText;
    private final boolean displayOnlyValue;
    private final OnValueChange<T> onValueChange;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component caption, List<T> values, int index,
                        Function<T, Component> valueText, boolean displayOnlyValue, OnValueChange<T> onValueChange) {
        super(x, y, width, height, caption);
        this.caption = caption;
        this.values = values;
        this.index = index;
        this.valueText = valueText;
        this.displayOnlyValue = displayOnlyValue;
        this.onValueChange = onValueChange;
        updateMessage();
    }

    public static Builder<Boolean> m_168916_(boolean initialValue) {
        return new Builder<>(List.of(true, false), initialValue, b -> b ? CommonComponents.OPTION_ON : CommonComponents.OPTION_OFF);
    }

    public T getValue() {
        return values.get(index);
    }

    public void m_5691_() {
        // Always steps forward; Minecraft's onPress steps backward while shift is held.
        index = (index + 1) % values.size();
        updateMessage();
        onValueChange.onValueChange(this, getValue());
    }

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Minecraft's onClick skips this f_93623_ check.
        if (f_93623_) m_5691_();
    }

    private void updateMessage() {
        Component value = valueText.apply(getValue());
        // A literal "caption: value" text with no translation key, where Minecraft uses a
        // translatable option-value component.
        m_93666_(displayOnlyValue ? value : Component.m_237113_(caption.getString() + ": " + value.getString()));
    }

    @FunctionalInterface
    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static class Builder<T> {
        private final List<T> values;
        private final T initialValue;
        private final Function<T, Component> valueText;
        private boolean displayOnlyValue;

        private Builder(List<T> values, T initialValue, Function<T, Component> valueText) {
            this.values = values;
            this.initialValue = initialValue;
            this.valueText = valueText;
        }

        public Builder<T> m_168929_() {
            displayOnlyValue = true;
            return this;
        }

        public CycleButton<T> m_168936_(int x, int y, int width, int height, Component caption, OnValueChange<T> onValueChange) {
            return new CycleButton<>(x, y, width, height, caption, values, Math.max(0, values.indexOf(initialValue)),
                    valueText, displayOnlyValue, onValueChange);
        }
    }
}
