// Stand-in for Minecraft's MultiBufferSource: hands out a vertex consumer per render type and records what was drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        private static final List<String> DRAWN = new ArrayList<>();
        private final Map<RenderType, Recorder> pending = new LinkedHashMap<>();
        private final List<String> texts = new ArrayList<>();

        /**
         * Ignores the builder, whereas Minecraft's immediate source writes into it.
         */
        protected BufferSource(BufferBuilder builder) {
        }

        public static List<String> drawn() {
            return List.copyOf(DRAWN);
        }

        public static void clearDrawn() {
            DRAWN.clear();
        }

        public void text(String text) {
            texts.add("text \"" + text + "\"");
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            return pending.computeIfAbsent(type, t -> new Recorder());
        }

        /**
         * Draws nothing on screen: each type only adds a summary line to the static DRAWN list,
         * and queued texts follow it, unlike Minecraft's endBatch.
         */
        public void m_109911_() {
            for (RenderType type : List.copyOf(pending.keySet())) m_109912_(type);
            DRAWN.addAll(texts);
            texts.clear();
        }

        public void m_109912_(RenderType type) {
            Recorder r = pending.remove(type);
            if (r != null && r.vertices > 0) {
                DRAWN.add(String.format("%s: %d vertices, last colour #%02X%02X%02X%02X", type, r.vertices, r.red, r.green, r.blue, r.alpha));
            }
        }

        private static class Recorder implements VertexConsumer {
            private int vertices;
            private int red;
            private int green;
            private int blue;
            private int alpha;

            @Override
            public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
                vertices++;
                return this;
            }

            @Override
            public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
                this.red = red;
                this.green = green;
                this.blue = blue;
                this.alpha = alpha;
                return this;
            }

            @Override
            public void m_5752_() {
            }
        }
    }
}
