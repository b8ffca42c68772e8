// Stand-in for Minecraft's Font: measures text at 6 px a character and draws it into a buffer source.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;

import org.joml.Matrix4f;

public class Font {
    public enum DisplayMode { NORMAL, SEE_THROUGH }

    public int m_92852_(Component text) {
        return 6 * text.getString().length();
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f matrix,
                         MultiBufferSource buffers, DisplayMode mode, int backgroundColor, int packedLight) {
        if (buffers instanceof MultiBufferSource.BufferSource source) source.text(text.getString());
        return (int) x + m_92852_(text) + (shadow ? 1 : 0);
    }
}
