/*
 * Lists every unlocked enchantment level held by ClientUnlocks as a scrollable, searchable table
 * in which each row has a craft button. m_7856_ computes the layout, loads and sorts allEntries,
 * then builds the search box, whose edits re-filter allEntries into entries. The render, wheel and
 * click handlers all index entries through the shared scroll offset. A click on an enabled button
 * sends a CraftFromBookPacket to the server, and ClientPacketHandlers calls closeAfterCraft when
 * the reply reports success. blockedReason decides per row whether the button is enabled, and the
 * same check drives its colours, its tooltip and whether a click crafts.
 */
package com.cytevia.enchantmentoverhault.client;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;
import com.cytevia.enchantmentoverhault.network.CraftFromBookPacket;
import com.cytevia.enchantmentoverhault.network.NetworkHandler;
import com.cytevia.enchantmentoverhault.unlock.ClientUnlocks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;

public class RecipeBookScreen extends Screen {

    /**
     * Rows are spaced 24 pixels apart but drawn 22 tall, which leaves a 2-pixel gap; the 16-pixel
     * craft button sits 3 pixels into the row, so it ends at pixel 19.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int MIN_LIST_WIDTH = 210;
    private static final int MAX_LIST_WIDTH = 330;
    private static final int CRAFT_BUTTON_WIDTH = 48;
    private static final int CRAFT_BUTTON_HEIGHT = 16;

    private final EnchantmentOverhaulScreen parent;
    private final EnchantmentOverhaulMenu menu;
    /**
     * allEntries holds every unlocked level in sorted order, and entries is the subset that
     * matches the current search; row indices and scroll always refer to entries.
     */
    private final List<UnlockedEntry> allEntries = new ArrayList<>();
    private final List<UnlockedEntry> entries = new ArrayList<>();
    /**
     * Index into entries of the first visible row, kept between 0 and maxScroll().
     */
    private int scroll = 0;
    private int listX;
    private int listY;
    private int listWidth;
    private int listHeight;
    private int visibleRows;
    private EditBox searchBox;

    private record UnlockedEntry(Enchantment ench, int level) {}

    public RecipeBookScreen(EnchantmentOverhaulScreen parent, EnchantmentOverhaulMenu menu) {
        super(Component.m_237115_("gui.enchantmentoverhault.recipe_book"));
        this.parent = parent;
        this.menu = menu;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Layout must come first, because the search box width and the row count used by
        // refreshFilter depend on listX, listWidth and visibleRows.
        buildLayout();

        loadEntries();
        searchBox = new EditBox(f_96547_, listX, 30, listWidth, 18,
                Component.m_237115_("gui.enchantmentoverhault.search"));
        searchBox.m_257771_(Component.m_237115_("gui.enchantmentoverhault.search")
                .m_130940_(ChatFormatting.DARK_GRAY));
        // Any edit jumps back to the top, since the old offset may point past the end of the
        // shorter filtered list.
        searchBox.m_94151_(text -> {
            scroll = 0;
            refreshFilter();
        });
        m_142416_(searchBox);
        m_142416_(Button.m_253074_(Component.m_237115_("gui.back"), b ->
                f_96541_.m_91152_(parent)).m_252987_(f_96543_ / 2 - 45, f_96544_ - 26, 90, 20).m_253136_());
        // Fills entries for the first time; loadEntries only fills allEntries.
        refreshFilter();
    }

    private void buildLayout() {
        int maxAllowedWidth = Math.max(1, this.f_96543_ - 32);
        // The result reduces to min(330, width - 32). At width 427 that gives min(330, 395) = 330
        // and listX = 48. At width 200 it gives 168, so the list shrinks below 210 rather than
        // overflowing.
        this.listWidth = Math.min(MAX_LIST_WIDTH, Math.max(Math.min(MIN_LIST_WIDTH, maxAllowedWidth), maxAllowedWidth));
        this.listX = (this.f_96543_ - listWidth) / 2;
        this.listY = 56;

        // Reserves 36 pixels below the list for the back button. At height 240: 240 - 56 - 36 =
        // 148, which gives 6 visible rows and a listHeight of 144.
        int availableHeight = Math.max(ROW_HEIGHT, this.f_96544_ - this.listY - 36);
        this.visibleRows = Math.max(1, availableHeight / ROW_HEIGHT);
        this.listHeight = visibleRows * ROW_HEIGHT;
    }

    private void loadEntries() {
        allEntries.clear();
        Map<ResourceLocation, Set<Integer>> unlocks = ClientUnlocks.getAll();
        for (var entry : unlocks.entrySet()) {
            // Ids that the registry lookup fails to resolve are skipped rather than shown.
            Enchantment enchantment = BuiltInRegistries.f_256876_.m_7745_(entry.getKey());
            if (enchantment == null) {
                continue;
            }
            for (int level : entry.getValue()) {
                allEntries.add(new UnlockedEntry(enchantment, level));
            }
        }
        // Sorts by the displayed name string, so the order follows the client language rather than
        // the registry id.
        allEntries.sort(Comparator.comparing(e -> e.ench().m_44700_(e.level()).getString()));
    }

    private void refreshFilter() {
        // Matching is a trimmed, case-insensitive substring test on the same display string used
        // for sorting; a blank query keeps every entry.
        String query = searchBox == null ? "" : searchBox.m_94155_().trim().toLowerCase(Locale.ROOT);
        entries.clear();
        for (UnlockedEntry entry : allEntries) {
            String name = entry.ench().m_44700_(entry.level()).getString().toLowerCase(Locale.ROOT);
            if (query.isEmpty() || name.contains(query)) {
                entries.add(entry);
            }
        }

        // Clamps the offset because filtering can shrink entries below the current scroll
        // position.
        scroll = Math.min(scroll, maxScroll());
    }

    private void craft(int visibleIndex) {
        int actual = visibleIndex + scroll;
        if (actual < 0 || actual >= entries.size()) {
            return;
        }
        UnlockedEntry entry = entries.get(actual);
        // Only the id and the level are sent; the server decides whether the craft happens and
        // replies through the packet that ClientPacketHandlers handles.
        ResourceLocation id = BuiltInRegistries.f_256876_.m_7981_(entry.ench());
        if (id != null) {
            NetworkHandler.CHANNEL.sendToServer(new CraftFromBookPacket(id, entry.level()));
        }
    }

    public void closeAfterCraft() {
        f_96541_.m_91152_(parent);
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Wheel events outside the list rectangle go to the default handling; inside it, each
        // event moves the list by exactly one row.
        if (mx < listX || mx >= listX + listWidth || my < listY || my >= listY + listHeight) {
            return super.m_6050_(mx, my, delta);
        }
        if (delta > 0) {
            scroll = Math.max(0, scroll - 1);
        } else if (delta < 0) {
            scroll = Math.min(maxScroll(), scroll + 1);
        }
        return true;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Widgets such as the search box and the back button get the click first.
        if (super.m_6375_(mx, my, button)) {
            return true;
        }

        int hovered = hoveredCraftButton(mx, my);
        if (hovered >= 0) {
            // hoveredCraftButton returns only rows that map to an existing entry, so this index
            // stays in range.
            UnlockedEntry entry = entries.get(hovered + scroll);
            Component blocked = blockedReason(entry);
            if (blocked == null) {
                craft(hovered);
            } else if (f_96541_.f_91074_ != null) {
                f_96541_.f_91074_.m_5661_(blocked, true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mx, int my, float delta) {
        // The list is drawn before super so that the search box and back button paint over it.
        m_280273_(gfx);

        gfx.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 12, 0xFFFFFF);
        drawPanel(gfx, listX - 4, listY - 4, listWidth + 8, listHeight + 8, 0xCC16120F, 0xFF6D5A38);

        if (allEntries.isEmpty()) {
            gfx.m_280653_(f_96547_,
                    Component.m_237115_("gui.enchantmentoverhault.no_unlocks")
                            .m_130940_(ChatFormatting.GRAY),
                    f_96543_ / 2,
                    listY + listHeight / 2 - 4,
                    0xAAAAAA);
        } else if (entries.isEmpty()) {
            gfx.m_280653_(f_96547_,
                    Component.m_237115_("gui.enchantmentoverhault.no_matches")
                            .m_130940_(ChatFormatting.GRAY),
                    f_96543_ / 2,
                    listY + listHeight / 2 - 4,
                    0xAAAAAA);
        }

        for (int i = 0; i < visibleRows; i++) {
            int actual = i + scroll;
            if (actual < 0 || actual >= entries.size()) {
                continue;
            }

            renderRow(gfx, mx, my, entries.get(actual), i);
        }

        renderScrollbar(gfx);
        super.m_88315_(gfx, mx, my, delta);

        // The tooltip is drawn last so it sits above the widgets; it shows either the block reason
        // or the cost, never both.
        int hoveredCraft = hoveredCraftButton(mx, my);
        if (hoveredCraft >= 0) {
            UnlockedEntry entry = entries.get(hoveredCraft + scroll);
            Component blocked = blockedReason(entry);
            if (blocked != null) {
                gfx.m_280557_(f_96547_, blocked, mx, my);
                return;
            }

            // Lapis cost is twice the level with a floor of 1, so level 3 costs 6 and level 0
            // costs 1; the XP cost comes from m_6183_ with the same floor.
            int xpCost = Math.max(1, entry.ench().m_6183_(entry.level()));
            int lapisCost = Math.max(1, entry.level() * 2);
            gfx.m_280557_(f_96547_,
                    Component.m_237110_("gui.enchantmentoverhault.book_cost", xpCost, lapisCost),
                    mx, my);
        }
    }

    private void renderRow(GuiGraphics gfx, int mx, int my, UnlockedEntry entry, int rowIndex) {
        int rowY = listY + rowIndex * ROW_HEIGHT;
        boolean hovered = mx >= listX && mx < listX + listWidth && my >= rowY && my < rowY + ROW_HEIGHT;
        drawPanel(gfx, listX, rowY, listWidth, ROW_HEIGHT - 2, hovered ? 0xCC3A3024 : 0xAA221C16, hovered ? 0xFFE7D38A : 0xFF6D5A38);
        gfx.m_280480_(new ItemStack(Items.f_42690_), listX + 4, rowY + 3);

        int textX = listX + 25;
        // When entries exceed the visible rows, the scrollbar occupies the right edge, so the
        // button moves 8 pixels further in; hoveredCraftButton uses the same rule so clicks line
        // up.
        int rightPad = entries.size() > visibleRows ? 13 : 5;
        int craftX = craftButtonX(rightPad);
        int craftY = craftButtonY(rowIndex);
        // Leaves an 8-pixel gap before the button, with a minimum of 24 pixels for very narrow
        // lists.
        int nameWidth = Math.max(24, craftX - textX - 8);
        boolean craftHovered = isInside(mx, my, craftX, craftY, CRAFT_BUTTON_WIDTH, CRAFT_BUTTON_HEIGHT);
        boolean craftEnabled = blockedReason(entry) == null;
        Component label = entry.ench().m_44700_(entry.level());
        int xpCost = Math.max(1, entry.ench().m_6183_(entry.level()));
        int lapisCost = Math.max(1, entry.level() * 2);
        Component cost = Component.m_237110_("gui.enchantmentoverhault.book_cost", xpCost, lapisCost)
                .m_130940_(ChatFormatting.GRAY);
        gfx.m_280614_(f_96547_, fitToWidth(label, nameWidth), textX, rowY + 3, 0xFFFFFF, false);
        gfx.m_280614_(f_96547_, fitToWidth(cost, nameWidth), textX, rowY + 13, 0xAAAAAA, false);
        int fill = craftEnabled ? (craftHovered ? 0xCC4A3A25 : 0xAA241D17) : 0xAA171717;
        int border = craftEnabled ? (craftHovered ? 0xFFE7D38A : 0xFF8F7B4A) : 0xFF4D463B;
        int textColor = craftEnabled ? (craftHovered ? 0xFFF0D98A : 0xE7D38A) : 0xFF777777;
        drawPanel(gfx, craftX, craftY, CRAFT_BUTTON_WIDTH, CRAFT_BUTTON_HEIGHT, fill, border);
        gfx.m_280653_(f_96547_, Component.m_237115_("gui.enchantmentoverhault.craft"),
                craftX + CRAFT_BUTTON_WIDTH / 2, craftY + 4, textColor);
    }

    // Returns null when the entry can be crafted, otherwise the message explaining why not.
    private Component blockedReason(UnlockedEntry entry) {
        // The stack from m_38853_(0) must match Items.f_42517_ whatever the player state. The
        // lapis and XP checks apply only when f_96541_.f_91074_ exists and its
        // m_150110_().f_35937_ flag is false.
        if (!menu.m_38853_(0).m_7993_().m_150930_(Items.f_42517_)) {
            return Component.m_237115_("gui.enchantmentoverhault.craft_missing_book");
        }

        if (f_96541_.f_91074_ != null && !f_96541_.f_91074_.m_150110_().f_35937_) {
            int lapisCost = Math.max(1, entry.level() * 2);
            if (menu.getLapisCount() < lapisCost) {
                return Component.m_237110_("gui.enchantmentoverhault.craft_missing_lapis", lapisCost);
            }

            int xpCost = Math.max(1, entry.ench().m_6183_(entry.level()));
            if (f_96541_.f_91074_.f_36078_ < xpCost) {
                return Component.m_237110_("gui.enchantmentoverhault.craft_missing_xp", xpCost);
            }
        }

        return null;
    }

    private int hoveredCraftButton(double mx, double my) {
        int rightPad = entries.size() > visibleRows ? 13 : 5;
        for (int i = 0; i < visibleRows; i++) {
            int actual = i + scroll;
            if (actual < 0 || actual >= entries.size()) {
                continue;
            }

            // Scans only the rows that are drawn and returns a visible row index, not an index
            // into entries.
            if (isInside(mx, my, craftButtonX(rightPad), craftButtonY(i), CRAFT_BUTTON_WIDTH, CRAFT_BUTTON_HEIGHT)) {
                return i;
            }
        }

        return -1;
    }

    private int craftButtonX(int rightPad) {
        // With listWidth 330 and rightPad 13, the button starts at listX + 269.
        return listX + listWidth - rightPad - CRAFT_BUTTON_WIDTH;
    }

    private int craftButtonY(int rowIndex) {
        return listY + rowIndex * ROW_HEIGHT + 3;
    }

    private boolean isInside(double mx, double my, int x, int y, int width, int height) {
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    private int maxScroll() {
        // Stays at zero when every entry fits, which keeps scroll from going negative.
        return Math.max(0, entries.size() - visibleRows);
    }

    private void renderScrollbar(GuiGraphics gfx) {
        if (entries.size() <= visibleRows) {
            return;
        }

        int x = listX + listWidth - 6;
        int y = listY + 2;
        int height = listHeight - 6;
        gfx.m_280509_(x, y, x + 3, y + height, 0xAA16120F);

        // Thumb size follows the visible fraction, with a floor of 14. With a listHeight of 144,
        // the track is 138; with 20 entries and 6 rows, the thumb is 41, travel is 97 and
        // maxScroll is 14, so scroll 7 puts the thumb 48 pixels down.
        int thumbHeight = Math.max(14, height * visibleRows / entries.size());
        int travel = height - thumbHeight;
        int thumbY = y + (maxScroll() == 0 ? 0 : travel * scroll / maxScroll());
        gfx.m_280509_(x, thumbY, x + 3, thumbY + thumbHeight, 0xFFE7D38A);
    }

    private void drawPanel(GuiGraphics gfx, int x, int y, int width, int height, int fill, int border) {
        // The border colour fills the whole rectangle, and the fill is drawn 1 pixel inside it,
        // which leaves a 1-pixel outline.
        gfx.m_280509_(x, y, x + width, y + height, border);
        gfx.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }

    private Component fitToWidth(Component component, int maxWidth) {
        if (f_96547_.m_92852_(component) <= maxWidth) {
            return component;
        }

        String text = component.getString();
        String suffix = "...";
        // Drops one character at a time until the text plus "..." fits; if nothing fits, the
        // result is just "...".
        while (!text.isEmpty() && f_96547_.m_92895_(text + suffix) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }

        // The shortened text is rebuilt as a new literal with component.m_7383_() reapplied.
        return Component.m_237113_(text + suffix).m_130948_(component.m_7383_());
    }

}
