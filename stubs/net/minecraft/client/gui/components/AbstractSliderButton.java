// Stand-in for Minecraft's AbstractSliderButton: a widget holding a value from 0 to 1 set by clicking.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    @Override
    public void onClick(double mouseX, double mouseY) {
        // Minecraft's onClick has no check here; its mouseClicked tests f_93623_ instead.
        if (!f_93623_) return;
        double old = f_93577_;
        f_93577_ = Math.max(0.0, Math.min(1.0, (mouseX - (getX() + 4)) / (getWidth() - 8)));
        if (f_93577_ != old) m_5697_();
        m_5695_();
    }
}
