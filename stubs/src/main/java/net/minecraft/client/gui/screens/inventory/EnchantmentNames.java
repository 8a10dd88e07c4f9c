// Stand-in for Minecraft 1.20.1's EnchantmentNames: made-up words in the enchanting-table font, fixed by the seed.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;

public class EnchantmentNames {
    private static final EnchantmentNames INSTANCE = new EnchantmentNames();
    private static final Style ALT = Style.f_131099_.m_131150_(new ResourceLocation("alt"));

    private RandomSource random = RandomSource.m_216327_();

    public static EnchantmentNames m_98734_() {
        return INSTANCE;
    }

    public void m_98735_(long seed) {
        random = RandomSource.m_216335_(seed);
    }

    /**
     * Font and maxWidth are ignored here; Minecraft's picks words from a fixed list and cuts the
     * name to maxWidth.
     */
    public FormattedText m_98737_(Font font, int maxWidth) {
        StringBuilder name = new StringBuilder();
        for (int words = random.m_188503_(2) + 3; words > 0; words--) {
            if (name.length() > 0) {
                name.append(' ');
            }
            for (int letters = random.m_188503_(5) + 2; letters > 0; letters--) {
                name.append((char) ('a' + random.m_188503_(26)));
            }
        }
        return Component.m_237113_(name.toString()).m_130948_(ALT);
    }
}
