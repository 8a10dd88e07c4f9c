// Stand-in for Minecraft 1.20.1's FormattedCharSequence: one line of styled text, as Font.split gives it.
package net.minecraft.util;

import net.minecraft.network.chat.Style;

public interface FormattedCharSequence {
    String plainText();

    Style style();
}
