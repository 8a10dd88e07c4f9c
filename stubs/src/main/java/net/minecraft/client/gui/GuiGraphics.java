// Stand-in for Minecraft 1.20.1's GuiGraphics: draws nothing, but records in order the textures, items, text
// ("glyph" for the enchanting-table font) and tooltips it is given, so a run can print what a screen shows.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private static final ResourceLocation ALT_FONT = new ResourceLocation("alt");

    public final List<String> drawn = new ArrayList<>();
    private final PoseStack pose = new PoseStack();
    private final MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource(drawn);

    public static String describe(Component text) {
        return describe(text.getString(), text.m_7383_());
    }

    private static String describe(String text, Style style) {
        return (ALT_FONT.equals(style.font()) ? "glyph " : "text ") + text;
    }

    public PoseStack m_280168_() {
        return pose;
    }

    public MultiBufferSource.BufferSource m_280091_() {
        return buffers;
    }

    /**
     * Flush is empty, since nothing is queued to draw.
     */
    public void m_280262_() {
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {
        drawn.add("texture " + texture);
    }

    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int width, int height,
                          int textureWidth, int textureHeight) {
        drawn.add("texture " + texture);
    }

    /**
     * Fills are neither drawn nor added to drawn, so coloured rectangles never show in a run's
     * record.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        drawn.add(describe(text));
        return x + font.m_92852_(text);
    }

    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        drawn.add(describe(text, Style.f_131099_));
        return x + font.m_92895_(text);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) {
        drawn.add(describe(text.plainText(), text.style()));
        return x + font.m_92895_(text.plainText());
    }

    public void m_280653_(Font font, Component text, int centerX, int y, int color) {
        drawn.add(describe(text));
    }

    public void m_280137_(Font font, String text, int centerX, int y, int color) {
        drawn.add(describe(text, Style.f_131099_));
    }

    public void m_280557_(Font font, Component text, int mouseX, int mouseY) {
        drawn.add("tooltip " + text.getString());
    }

    /**
     * Ignores the font, so the null passed from Jei.draw does no harm here, though Minecraft's
     * tooltip drawing uses the font.
     */
    public void m_280666_(Font font, List<Component> lines, int mouseX, int mouseY) {
        drawn.add("tooltip " + lines.stream().map(Component::getString).collect(Collectors.joining(" | ")));
    }

    public void m_280480_(ItemStack stack, int x, int y) {
        drawn.add("item " + stack);
    }
}
