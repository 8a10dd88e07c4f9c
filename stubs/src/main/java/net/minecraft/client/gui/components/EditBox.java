// Stand-in for Minecraft 1.20.1's EditBox: typed characters append to its value and reach its responder.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void m_257771_(Component hint) {
        this.hint = hint;
    }

    public void m_94151_(Consumer<String> responder) {
        this.responder = responder;
    }

    public String m_94155_() {
        return value;
    }

    /**
     * Unlike Minecraft, which needs the box focused and editable, filters the character and caps
     * length at 32, this stub appends any character.
     */
    @Override
    public boolean m_5534_(char codePoint, int modifiers) {
        value += codePoint;
        if (responder != null) {
            responder.accept(value);
        }
        return true;
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (value.isEmpty() && hint != null) {
            graphics.m_280614_(font, hint, x + 4, y + (height - 8) / 2, 0x707070, false);
        } else {
            graphics.m_280056_(font, value, x + 4, y + (height - 8) / 2, 0xE0E0E0, false);
        }
    }
}
