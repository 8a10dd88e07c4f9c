// Stand-in for Minecraft 1.20.1's MultiBufferSource: the BufferSource notes, in its GuiGraphics' record, the textures and text given to it.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final List<String> drawn;

        public BufferSource(List<String> drawn) {
            this.drawn = drawn;
        }

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            drawn.add("texture " + renderType.texture());
            return new VertexConsumer() {};
        }

        public void addText(Component text) {
            drawn.add(GuiGraphics.describe(text));
        }
    }
}
