// Stand-in for Minecraft 1.20.1's Style: a colour and a font, both optional.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public record Style(ChatFormatting color, ResourceLocation font) {
    public static final Style f_131099_ = new Style(null, null);

    public Style m_131150_(ResourceLocation font) {
        return new Style(color, font);
    }

    public Style m_131140_(ChatFormatting color) {
        return new Style(color, font);
    }

    /**
     * This style's values, with the given style's where this one has none.
     */
    public Style applyTo(Style other) {
        return new Style(color != null ? color : other.color, font != null ? font : other.font);
    }
}
