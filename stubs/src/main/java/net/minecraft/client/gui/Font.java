// Stand-in for Minecraft 1.20.1's Font: every character is 6 pixels wide and a line is 9 high.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

import org.joml.Matrix4f;

public class Font {
    private record Line(String plainText, Style style) implements FormattedCharSequence {}

    public int m_92852_(FormattedText text) {
        return m_92895_(text.getString());
    }

    public int m_92895_(String text) {
        return text.length() * 6;
    }

    /**
     * Wraps the text at spaces into lines no wider than maxWidth, where a single word allows.
     */
    public List<FormattedCharSequence> m_92923_(FormattedText text, int maxWidth) {
        // Gives every wrapped line the outer component's style; Minecraft keeps each styled part's
        // own style, so mixed styles in one text are lost here.
        Style style = text instanceof Component component ? component.m_7383_() : Style.f_131099_;
        List<FormattedCharSequence> lines = new ArrayList<>();
        String line = "";
        for (String word : text.getString().split(" ")) {
            if (!line.isEmpty() && m_92895_(line + " " + word) > maxWidth) {
                lines.add(new Line(line, style));
                line = word;
            } else {
                line = line.isEmpty() ? word : line + " " + word;
            }
        }
        lines.add(new Line(line, style));
        return lines;
    }

    public int m_272077_(Component text, float x, float y, int color, boolean shadow, Matrix4f pose,
                         MultiBufferSource buffers, DisplayMode mode, int background, int light) {
        if (buffers instanceof MultiBufferSource.BufferSource source) {
            source.addText(text);
        }
        return (int) x + m_92852_(text);
    }

    public enum DisplayMode {
        SEE_THROUGH
    }
}
