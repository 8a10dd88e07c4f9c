/*
 * Draws and handles input for an enchanting screen that works in rounds, keyed on the menu's
 * currentRound[0]. While the round is below ROUNDS the player picks one of OPTIONS_PER_ROUND
 * symbol rows or rerolls them. After the last round, one confirm panel takes the place of the
 * rows. Clicks are checked locally with the menu's can-methods and the menu's m_6366_, then
 * forwarded by button id (option index, 100 confirm, 101 reroll). Each tick animates the 3D book
 * from slot 0's item. Drawing the book refills a list of on-screen glyph boxes, which the tooltip
 * logic then reads to find a hovered picked symbol.
 */
package com.cytevia.enchantmentoverhault.client;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;
import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;
import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentNames;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.joml.Matrix4f;
import org.joml.Vector4f;

public class EnchantmentOverhaulScreen extends AbstractContainerScreen<EnchantmentOverhaulMenu> {
    private static final ResourceLocation BG =
            new ResourceLocation("textures/gui/container/enchanting_table.png");
    private static final ResourceLocation BOOK =
            new ResourceLocation("textures/entity/enchanting_table_book.png");
    private static final ResourceLocation CONFIRM_BUTTON_TEXTURE =
            new ResourceLocation("enchantmentoverhault", "textures/gui/confirm_enchantment_button.png");
    private static final ResourceLocation GALACTIC_FONT =
            new ResourceLocation("minecraft", "alt");
    /**
     * Glyphs are lowercase letters drawn in the "alt" font; this style carries that font and is
     * the base for every glyph component.
     */
    private static final Style GALACTIC_STYLE = Style.f_131099_.m_131150_(GALACTIC_FONT);

    private final RandomSource random = RandomSource.m_216327_();
    private BookModel bookModel;

    // Book animation
    public float open, oOpen, flip, oFlip, flipT, flipA;
    /**
     * Stack seen on the previous tick; a mismatch with slot 0 means the item changed and a new
     * page-flip target is chosen.
     */
    private ItemStack last = ItemStack.f_41583_;

    // 3 symbol buttons (in the book panel)
    private SymbolButton[] symbolButtons = new SymbolButton[EnchantmentOverhaulMenu.OPTIONS_PER_ROUND];
    private ConfirmButton confirmButton;
    private RerollButton rerollButton;
    private RecipeBookButton recipeBookButton;
    /**
     * Each symbol's tooltip is built once per screen instance, because building it scans the whole
     * enchantment registry; the map is never cleared.
     */
    private final Map<EnchantSymbol, List<Component>> symbolTooltipCache = new HashMap<>();
    /**
     * Cleared and refilled on each book draw, so it only ever holds boxes for glyphs drawn in the
     * latest book pass.
     */
    private final List<BookGlyphHitbox> bookGlyphHitboxes = new ArrayList<>();

    public EnchantmentOverhaulScreen(EnchantmentOverhaulMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // 176x166 is also the size of the BG region blitted as the background, so the panel and
        // texture line up.
        f_97726_ = 176;
        f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.bookModel = new BookModel(f_96541_.m_167973_().m_171103_(ModelLayers.f_171271_));

        int left = f_97735_;
        int top = f_97736_;

        for (int i = 0; i < EnchantmentOverhaulMenu.OPTIONS_PER_ROUND; i++) {
            // Rows are 19px apart, the same as their height, so they stack with no gap at y =
            // top+14, top+33 and top+52.
            symbolButtons[i] = new SymbolButton(left + 60, top + 14 + 19 * i, i);
        }
        // The confirm box (108x58) starts where row 0 starts and spans y 14..72, covering all
        // three 19px rows (14..71); only the round decides which one reacts.
        confirmButton = new ConfirmButton(left + 60, top + 14);
        // Reroll and recipe-book buttons sit 3px right of the panel edge, 20px apart vertically,
        // each 14px square.
        rerollButton = new RerollButton(left + f_97726_ + 3, top + 14);
        recipeBookButton = new RecipeBookButton(left + f_97726_ + 3, top + 34);
    }

    @Override
    public void m_181908_() {
        super.m_181908_();
        tickBook();
    }

    private void tickBook() {
        // Slot 0 drives the animation: a changed stack triggers a flip, and an enchantable stack
        // opens the book.
        ItemStack stack = f_97732_.m_38853_(0).m_7993_();
        if (!ItemStack.m_41728_(stack, last)) {
            last = stack;
            // The loop adds the difference of two random draws to the target and repeats while the
            // target stays within 1 of the current flip, so every item change forces a visible
            // page turn.
            do {
                flipT += random.m_188503_(4) - random.m_188503_(4);
            } while (flip <= flipT + 1.0F && flip >= flipT - 1.0F);
        }

        oFlip = flip;
        oOpen = open;
        // open moves 0.2 per tick and is clamped to 0..1, so a full open or close takes 5 ticks.
        boolean hasItem = !stack.m_41619_() && stack.m_41792_();
        if (hasItem) open += 0.2F;
        else open -= 0.2F;
        open = Mth.m_14036_(open, 0.0F, 1.0F);

        // Example: flipT 3, flip 0 gives diff 0.2 after the clamp; flipA moves 90% toward it
        // (0.18, then 0.198), so page speed is capped near 0.2 per tick and eases off near the
        // target.
        float diff = flipT - flip;
        diff = Mth.m_14036_(diff, -0.2F, 0.2F);
        flipA += (diff - flipA) * 0.9F;
        flip += flipA;
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        int round = this.f_97732_.currentRound[0];

        if (round < EnchantmentOverhaulMenu.ROUNDS) {
            // Picking symbols
            for (int i = 0; i < EnchantmentOverhaulMenu.OPTIONS_PER_ROUND; i++) {
                // The symbol rows and the confirm button share the origin left+60, top+14, so the
                // round decides which of them takes clicks; a row needs both hover and permission.
                if (symbolButtons[i].isHovered(mx, my) && canPickSymbol(i)) {
                    // The menu's m_6366_ is run on the client first, and only a true result sends
                    // the same id with container id f_38840_ through m_105208_, so refused clicks
                    // send nothing.
                    if (this.f_97732_.m_6366_(f_96541_.f_91074_, i)) {
                        f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, i);
                        return true;
                    }
                }
            }
            // Button id 101: reroll
            if (rerollButton.isHovered(mx, my) && canReroll()) {
                if (this.f_97732_.m_6366_(f_96541_.f_91074_, 101)) {
                    f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 101);
                    return true;
                }
            }
        } else {
            // Confirm (button id 100)
            if (confirmButton.isHovered(mx, my) && canConfirm()) {
                if (this.f_97732_.m_6366_(f_96541_.f_91074_, 100)) {
                    f_96541_.f_91072_.m_105208_(this.f_97732_.f_38840_, 100);
                    return true;
                }
            }
        }

        // Checked in every round, after the round-specific buttons; it swaps to RecipeBookScreen,
        // passing this screen and the menu.
        if (recipeBookButton.isHovered(mx, my)) {
            this.f_96541_.m_91152_(new RecipeBookScreen(this, this.f_97732_));
            return true;
        }

        return super.m_6375_(mx, my, button);
    }

    private boolean canReroll() {
        return this.f_97732_.canRerollSymbols(f_96541_.f_91074_);
    }

    private boolean canConfirm() {
        return this.f_97732_.canConfirmEnchantment(f_96541_.f_91074_);
    }

    private boolean canPickSymbol(int option) {
        return this.f_97732_.canPickSymbol(f_96541_.f_91074_, option);
    }

    private boolean hasEnchantableInput() {
        return this.f_97732_.hasEnchantableInput();
    }

    private boolean hasRequiredLapis() {
        return this.f_97732_.hasRequiredLapis(f_96541_.f_91074_);
    }

    // === Rendering ===

    @Override
    protected void m_7286_(GuiGraphics gfx, float partial, int mx, int my) {
        int x = f_97735_;
        int y = f_97736_;

        gfx.m_280218_(BG, x, y, 0, 0, f_97726_, f_97727_);

        // Book model
        renderBook(gfx, x, y, partial);

        int round = this.f_97732_.currentRound[0];

        if (round < EnchantmentOverhaulMenu.ROUNDS) {
            // Symbol selection panel
            for (int i = 0; i < EnchantmentOverhaulMenu.OPTIONS_PER_ROUND; i++) {
                // A negative id marks an empty slot, drawn with the same v=185 strip as a disabled
                // row.
                int symbolId = this.f_97732_.symbolOptions[i];
                int bx = symbolButtons[i].x;
                int by = symbolButtons[i].y;
                boolean active = canPickSymbol(i);

                if (symbolId < 0) {
                    // Empty slot
                    gfx.m_280218_(BG, bx, by, 0, 185, 108, 19);
                } else {
                    boolean hover = active && symbolButtons[i].isHovered(mx, my);
                    // Row strips in BG are 19px tall: v 166 active, 204 hovered, 185 disabled;
                    // hover only counts when the row is pickable.
                    gfx.m_280218_(BG, bx, by, 0, active ? (hover ? 204 : 166) : 185, 108, 19);
                }
            }

            rerollButton.render(gfx, mx, my, canReroll());
        } else {
            // Confirmation panel
            renderConfirmPanel(gfx, mx, my);
        }

        // Recipe book button (always visible)
        recipeBookButton.render(gfx, mx, my);
    }

    private void renderBook(GuiGraphics gfx, int x, int y, float partial) {
        // Blends the previous and current tick values by the partial tick so the book moves
        // smoothly between ticks.
        float openAmount = Mth.m_14179_(partial, this.oOpen, this.open);
        float flipAmount = Mth.m_14179_(partial, this.oFlip, this.flip);

        Lighting.m_166384_();
        gfx.m_280168_().m_85836_();
        gfx.m_280168_().m_252880_(x + 33, y + 31, 100.0F);
        gfx.m_280168_().m_85841_(-40.0F, 40.0F, 40.0F);
        gfx.m_280168_().m_252781_(Axis.f_252529_.m_252977_(25.0F));
        // Offset shrinks linearly as the book opens: at openAmount 0 it is (0.2, 0.1, 0.25); at 1
        // it is zero.
        gfx.m_280168_().m_252880_((1.0F - openAmount) * 0.2F, (1.0F - openAmount) * 0.1F, (1.0F - openAmount) * 0.25F);
        // Example: a closed book (openAmount 0) turns by -180 degrees and a fully open one
        // (openAmount 1) by -90.
        float bookYaw = -(1.0F - openAmount) * 90.0F - 90.0F;
        gfx.m_280168_().m_252781_(Axis.f_252436_.m_252977_(bookYaw));
        gfx.m_280168_().m_252781_(Axis.f_252529_.m_252977_(180.0F));
        // The two page values use phases 0.25 and 0.75, half a cycle apart, are stretched by 1.6
        // and shifted by -0.3, then clamped to 0..1.
        float leftPageFlip = Mth.m_14036_(Mth.m_14187_(flipAmount + 0.25F) * 1.6F - 0.3F, 0.0F, 1.0F);
        float rightPageFlip = Mth.m_14036_(Mth.m_14187_(flipAmount + 0.75F) * 1.6F - 0.3F, 0.0F, 1.0F);
        this.bookModel.m_102292_(0.0F, leftPageFlip, rightPageFlip, openAmount);
        VertexConsumer vc = gfx.m_280091_().m_6299_(this.bookModel.m_103119_(BOOK));
        this.bookModel.m_7695_(gfx.m_280168_(), vc, 15728880, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
        gfx.m_280262_();
        // Called while the book pose is still pushed, so glyphs inherit the book's transform and
        // lie on its page.
        renderPickedSymbolsOnBook(gfx, openAmount);

        gfx.m_280262_();
        gfx.m_280168_().m_85849_();
        Lighting.m_84931_();
    }

    private void renderPickedSymbolsOnBook(GuiGraphics gfx, float openAmount) {
        int round = this.f_97732_.currentRound[0];
        bookGlyphHitboxes.clear();
        // The list is cleared before this early return, so a closed book or round 0 leaves no
        // stale hover boxes.
        if (round <= 0 || openAmount <= 0.01F) {
            return;
        }

        // Page angle grows with openAmount (1.25 radians when fully open); pageX shifts the glyphs
        // out by that angle's sine over 16 model units.
        float pageYaw = 1.25F * openAmount;
        float pageX = Mth.m_14031_(pageYaw) / 16.0F;
        float glyphScale = 1.0F / 56.0F;
        // Only rounds already played show glyphs, bounded by the array length so a large round
        // value cannot index past it.
        int shown = Math.min(round, this.f_97732_.pickedSymbols.length);

        for (int i = 0; i < shown; i++) {
            int id = this.f_97732_.pickedSymbols[i];
            if (id < 0) continue;

            EnchantSymbol symbol = EnchantSymbol.byId(id);
            if (symbol == null) continue;

            // The glyph letter is 'a' offset by id: id 0 gives "a", id 2 gives "c".
            String letter = String.valueOf((char) ('a' + id));
            // Forces full alpha onto the symbol's colour; a colour with no value falls back to
            // opaque white.
            int color = symbol.getColor().m_126665_() != null ? (0xFF000000 | symbol.getColor().m_126665_()) : 0xFFFFFFFF;
            Component glyph = Component.m_237113_(letter).m_130948_(GALACTIC_STYLE);
            int w = f_96547_.m_92852_(glyph);

            gfx.m_280168_().m_85836_();
            gfx.m_280168_().m_252880_(pageX, 0.0F, 0.0F);
            gfx.m_280168_().m_252781_(Axis.f_252436_.m_252961_(-pageYaw));
            // Glyph i is stepped 2.25/16 down the page: i=0 at -2.25/16, i=1 at 0, i=2 at 2.25/16;
            // the small negative z lifts it off the page.
            gfx.m_280168_().m_252880_(2.50F / 16.0F, (-2.25F + i * 2.25F) / 16.0F, -0.012F);
            gfx.m_280168_().m_85841_(glyphScale, glyphScale, glyphScale);
            float x = -w / 2.0F;
            // 9 is the font's line height
            float y = -9 / 2.0F;
            // The pose matrix is copied before the text draw so the hitbox uses exactly this
            // glyph's transform, unaffected by later pose stack changes.
            Matrix4f matrix = new Matrix4f(gfx.m_280168_().m_85850_().m_252922_());
            f_96547_.m_272077_(glyph, x, y, color, false, gfx.m_280168_().m_85850_().m_252922_(),
                    gfx.m_280091_(), Font.DisplayMode.SEE_THROUGH, 0, 15728880);
            // Local box is the glyph's width by the 9px line height, centred on the origin as set
            // by x and y above.
            addBookGlyphHitbox(symbol, matrix, x, y, x + w, y + 9.0F);
            gfx.m_280168_().m_85849_();
        }
    }

    /**
     * The glyph is rotated and scaled on the page, so its rectangle maps to a quad; the four
     * transformed corners give an axis-aligned bounding box, padded by 2px on each side.
     */
    private void addBookGlyphHitbox(EnchantSymbol symbol, Matrix4f matrix,
                                   float minX, float minY, float maxX, float maxY) {
        Vector4f topLeft = matrix.transform(new Vector4f(minX, minY, 0.0F, 1.0F));
        Vector4f topRight = matrix.transform(new Vector4f(maxX, minY, 0.0F, 1.0F));
        Vector4f bottomLeft = matrix.transform(new Vector4f(minX, maxY, 0.0F, 1.0F));
        Vector4f bottomRight = matrix.transform(new Vector4f(maxX, maxY, 0.0F, 1.0F));

        float x1 = Math.min(Math.min(topLeft.x(), topRight.x()), Math.min(bottomLeft.x(), bottomRight.x())) - 2.0F;
        float y1 = Math.min(Math.min(topLeft.y(), topRight.y()), Math.min(bottomLeft.y(), bottomRight.y())) - 2.0F;
        float x2 = Math.max(Math.max(topLeft.x(), topRight.x()), Math.max(bottomLeft.x(), bottomRight.x())) + 2.0F;
        float y2 = Math.max(Math.max(topLeft.y(), topRight.y()), Math.max(bottomLeft.y(), bottomRight.y())) + 2.0F;
        bookGlyphHitboxes.add(new BookGlyphHitbox(symbol, x1, y1, x2, y2));
    }

    @Override
    public void m_88315_(GuiGraphics gfx, int mx, int my, float partial) {
        // The incoming partial tick is discarded and replaced by the value f_96541_.m_91296_()
        // returns.
        partial = f_96541_.m_91296_();
        this.m_280273_(gfx);
        super.m_88315_(gfx, mx, my, partial);

        int round = this.f_97732_.currentRound[0];
        EnchantSymbol hoveredSymbol = null;

        if (round < EnchantmentOverhaulMenu.ROUNDS) {
            // Symbol text in the panel
            for (int i = 0; i < EnchantmentOverhaulMenu.OPTIONS_PER_ROUND; i++) {
                int id = this.f_97732_.symbolOptions[i];
                // Empty slots and ids with no matching symbol draw no text or glyph.
                if (id < 0) continue;

                EnchantSymbol symbol = EnchantSymbol.byId(id);
                if (symbol == null) continue;

                int bx = symbolButtons[i].x;
                int by = symbolButtons[i].y;
                Component name = symbol.getDisplayName();
                boolean active = canPickSymbol(i);
                // Pickable rows use the symbol's colour, or grey 0x777777 if it has none; disabled
                // rows are always grey.
                int textColor = active ? (symbol.getColor().m_126665_() != null ? symbol.getColor().m_126665_() : 0x777777) : 0x777777;

                gfx.m_280614_(f_96547_, name, bx + 16, by + 6, textColor, false);

                // Render the galactic letter on the left
                int iconX = bx + 1;
                int iconY = by + 1;
                String letter = String.valueOf((char) ('a' + id));
                Component glyph = Component.m_237113_(letter).m_130948_(GALACTIC_STYLE.m_131140_(symbol.getColor()));
                gfx.m_280168_().m_85836_();
                // Moves to the centre of a 16px icon area at the row's left, then scales 1.5x;
                // drawing at y -4 roughly centres the text vertically.
                gfx.m_280168_().m_252880_(iconX + 8, iconY + 8, 0.0F);
                gfx.m_280168_().m_85841_(1.5F, 1.5F, 1.0F);
                gfx.m_280653_(f_96547_, glyph, 0, -4, active ? 0xFFFFFF : 0x777777);
                gfx.m_280168_().m_85849_();

                if (symbolButtons[i].isHovered(mx, my)) {
                    hoveredSymbol = symbol;
                }
            }
        } else {
            renderPreviewText(gfx, mx, my);
        }

        // Picked symbols drawn on the book page take precedence when hovered
        EnchantSymbol hoveredPicked = hoveredPickedSymbol(mx, my);
        // A glyph hovered on the book page wins over a hovered panel row.
        if (hoveredPicked != null) {
            hoveredSymbol = hoveredPicked;
        }

        if (recipeBookButton.isHovered(mx, my)) {
            gfx.m_280557_(f_96547_, Component.m_237115_("gui.enchantmentoverhault.recipe_book"), mx, my);
        }

        // In picking rounds, a missing item or lapis shows a warning instead of the symbol list;
        // clearing hoveredSymbol keeps the two tooltips from stacking.
        if (round < EnchantmentOverhaulMenu.ROUNDS && hoveredSymbol != null && !hasEnchantableInput()) {
            gfx.m_280557_(f_96547_, Component.m_237115_("gui.enchantmentoverhault.need_item"), mx, my);
            hoveredSymbol = null;
        } else if (round < EnchantmentOverhaulMenu.ROUNDS && hoveredSymbol != null && !hasRequiredLapis()) {
            gfx.m_280557_(f_96547_, Component.m_237110_("gui.enchantmentoverhault.need_lapis",
                    EnchantmentOverhaulMenu.ROUNDS), mx, my);
            hoveredSymbol = null;
        }

        this.m_280072_(gfx, mx, my);
        if (hoveredSymbol != null) {
            gfx.m_280666_(f_96547_, buildSymbolTooltip(hoveredSymbol), mx, my);
        }
    }

    /**
     * Counts every registry match but lists at most 10. Example: 13 matches give 10 bullet lines
     * plus an "and more" line with 3.
     */
    private List<Component> buildSymbolTooltip(EnchantSymbol symbol) {
        List<Component> cached = this.symbolTooltipCache.get(symbol);
        if (cached != null) return cached;

        List<Component> tip = new ArrayList<>();
        tip.add(symbol.getDisplayName());
        tip.add(Component.m_237115_("gui.enchantmentoverhault.symbol_contains").m_130940_(ChatFormatting.GRAY));

        final int max = 10;

        int shown = 0;
        int total = 0;

        List<Enchantment> matches = new ArrayList<>();
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (symbol.matches(enchantment)) {
                matches.add(enchantment);
                total++;
            }
        }

        for (Enchantment enchantment : matches) {
            if (shown >= max) break;
            tip.add(Component.m_237113_(" • ").m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(enchantment.m_44700_(enchantment.m_6586_()).m_6881_().m_130940_(ChatFormatting.WHITE)));
            shown++;
        }

        if (total > shown) {
            tip.add(Component.m_237110_("gui.enchantmentoverhault.and_more", total - shown)
                    .m_130940_(ChatFormatting.DARK_GRAY));
        }

        this.symbolTooltipCache.put(symbol, tip);
        return tip;
    }

    private void renderPreviewText(GuiGraphics gfx, int mx, int my) {
        // Shown only in the confirm phase when there is an enchantable item, a non-empty preview,
        // and the cursor is over the confirm box.
        if (!this.f_97732_.hasEnchantableInput() || this.f_97732_.getPreviewEnchantments().isEmpty()) return;
        if (!confirmButton.isHovered(mx, my)) return;

        boolean creative = f_96541_.f_91074_.m_150110_().f_35937_;
        int xpCost = this.f_97732_.previewCost[0];
        // Matches the count shown in the need_lapis message.
        int lapisCost = EnchantmentOverhaulMenu.ROUNDS;
        int lapis = this.f_97732_.getLapisCount();
        int xpLevel = f_96541_.f_91074_.f_36078_;

        List<Component> tip = new ArrayList<>();
        for (EnchantmentInstance instance : this.f_97732_.getPreviewEnchantments()) {
            tip.add(instance.f_44947_.m_44700_(instance.f_44948_).m_6881_().m_130940_(ChatFormatting.WHITE)
                    .m_7220_(Component.m_237113_(" . . .?").m_130940_(ChatFormatting.GRAY)));
        }

        // Creative players see only the enchantment names, with no cost lines.
        if (!creative) {
            tip.add(Component.m_237119_());
            // Too few levels shows just the red requirement line; otherwise the lapis line turns
            // red when short, and the level line stays grey.
            if (xpLevel < xpCost) {
                tip.add(Component.m_237110_("container.enchant.level.requirement", xpCost)
                        .m_130940_(ChatFormatting.RED));
            } else {
                // A count of exactly 1 picks the singular translation key; any other count uses
                // the plural key with the number.
                MutableComponent lapisLine = lapisCost == 1
                        ? Component.m_237115_("container.enchant.lapis.one")
                        : Component.m_237110_("container.enchant.lapis.many", lapisCost);
                tip.add(lapisLine.m_130940_(lapis >= lapisCost ? ChatFormatting.GRAY : ChatFormatting.RED));

                MutableComponent xpLine = xpCost == 1
                        ? Component.m_237115_("container.enchant.level.one")
                        : Component.m_237110_("container.enchant.level.many", xpCost);
                tip.add(xpLine.m_130940_(ChatFormatting.GRAY));
            }
        }

        if (!tip.isEmpty()) {
            gfx.m_280666_(f_96547_, tip, mx, my);
        }
    }

    private EnchantSymbol hoveredPickedSymbol(int mx, int my) {
        for (BookGlyphHitbox hitbox : this.bookGlyphHitboxes) {
            if (hitbox.contains(mx, my)) {
                return hitbox.symbol;
            }
        }
        return null;
    }

    /**
     * The confirm texture is 108x174, holding three 58px states: v 0 active, 58 disabled, 116
     * hovered.
     */
    private void renderConfirmPanel(GuiGraphics gfx, int mx, int my) {
        boolean active = canConfirm();
        boolean hover = confirmButton.isHovered(mx, my);
        int bx = confirmButton.x;
        int by = confirmButton.y;
        int xpCost = this.f_97732_.previewCost[0];
        int textureY = active ? (hover ? 116 : 0) : 58;

        gfx.m_280163_(CONFIRM_BUTTON_TEXTURE, bx, by, 0, textureY, 108, 58, 108, 174);
        gfx.m_280218_(BG, bx + 7, by + 21, 0, active ? 223 : 239, 16, 16);

        String cost = xpCost > 0 ? Integer.toString(xpCost) : "";

        int nameX = bx + 27;
        int nameWidth = 74;
        int textColor = active ? (hover ? 0xFFFF80 : 0x685E4A) : 0x422A1E;

        // Seeding with the menu's seed makes the hidden-name text the same every frame for a given
        // seed.
        EnchantmentNames.m_98734_().m_98735_(this.f_97732_.getEnchantmentSeed());
        FormattedText hiddenName = EnchantmentNames.m_98734_().m_98737_(f_96547_, nameWidth);
        List<FormattedCharSequence> lines = f_96547_.m_92923_(hiddenName, nameWidth);
        int lineCount = Math.min(3, lines.size());
        // At most 3 wrapped lines, centred vertically in 4px steps: 3 lines start at by+11, 1 line
        // at by+19.
        int textY = by + 11 + (3 - lineCount) * 4;

        for (int i = 0; i < lineCount; i++) {
            gfx.m_280649_(f_96547_, lines.get(i), nameX, textY + i * 9, textColor, false);
        }

        if (!cost.isEmpty()) {
            String costText = "XP " + cost;
            int badgeWidth = f_96547_.m_92895_(costText) + 6;
            // The badge is right-aligned to bx+103, 5px inside the 108px panel; its width is the
            // text width plus 3px padding on each side.
            int badgeX = bx + 103 - badgeWidth;
            int badgeY = by + 43;
            int badgeBorder = active ? 0xFF5F4B2E : 0xFF3D352B;
            int badgeFill = active ? 0xFFEAD7A4 : 0xFF6A5F4B;
            int costColor = active ? 0xFF2D6818 : 0xFF3E3E3E;

            // The outer rect forms a 1px border, then the fill is drawn 1px inset over it.
            gfx.m_280509_(badgeX, badgeY, badgeX + badgeWidth, badgeY + 11, badgeBorder);
            gfx.m_280509_(badgeX + 1, badgeY + 1, badgeX + badgeWidth - 1, badgeY + 10, badgeFill);
            gfx.m_280056_(f_96547_, costText, badgeX + 3, badgeY + 2, costColor, false);
        }
    }

    /**
     * Fills the whole rectangle with the border colour, then overdraws a 1px-inset rectangle with
     * the fill colour.
     */
    private void drawPanel(GuiGraphics gfx, int x, int y, int width, int height, int fill, int border) {
        gfx.m_280509_(x, y, x + width, y + height, border);
        gfx.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }

    // === Symbol button helper ===

    private static class SymbolButton {
        final int x, y, index;

        SymbolButton(int x, int y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
        }

        boolean isHovered(double mx, double my) {
            // Half-open test: a point on the right or bottom edge (x+108 or y+19) is outside, so
            // stacked rows never both report hover.
            return mx >= x && my >= y && mx < x + 108 && my < y + 19;
        }
    }

    private static class ConfirmButton {
        final int x, y;

        ConfirmButton(int x, int y) {
            this.x = x;
            this.y = y;
        }

        boolean isHovered(double mx, double my) {
            return mx >= x && my >= y && mx < x + 108 && my < y + 58;
        }
    }

    private static class BookGlyphHitbox {
        final EnchantSymbol symbol;
        final float x1, y1, x2, y2;

        BookGlyphHitbox(EnchantSymbol symbol, float x1, float y1, float x2, float y2) {
            this.symbol = symbol;
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        boolean contains(int x, int y) {
            // Closed bounds on float edges; the 2px padding already widens the box beyond the
            // glyph.
            return x >= x1 && x <= x2 && y >= y1 && y <= y2;
        }
    }

    private class RecipeBookButton {
        final int x, y;

        RecipeBookButton(int x, int y) {
            this.x = x;
            this.y = y;
        }

        boolean isHovered(double mx, double my) {
            return mx >= x && my >= y && mx < x + 14 && my < y + 14;
        }

        /**
         * Border lightens on hover; the panel has a translucent dark fill with a centred white
         * "B".
         */
        void render(GuiGraphics gfx, int mx, int my) {
            int border = isHovered(mx, my) ? 0xFFE7D38A : 0xFF8F7B4A;
            drawPanel(gfx, x, y, 14, 14, 0xCC1B1712, border);
            gfx.m_280137_(f_96547_, "B", x + 7, y + 3, 0xFFFFFF);
        }
    }

    private class RerollButton {
        final int x, y;

        RerollButton(int x, int y) {
            this.x = x;
            this.y = y;
        }

        boolean isHovered(double mx, double my) {
            return mx >= x && my >= y && mx < x + 14 && my < y + 14;
        }

        void render(GuiGraphics gfx, int mx, int my, boolean enabled) {
            // A disabled button keeps a dim border even when hovered, but its tooltip below still
            // shows on hover.
            int border = enabled
                    ? (isHovered(mx, my) ? 0xFFE7D38A : 0xFF8F7B4A)
                    : 0xFF4D463B;
            drawPanel(gfx, x, y, 14, 14, 0xCC1B1712, border);
            gfx.m_280137_(f_96547_, "R", x + 7, y + 3, enabled ? 0xFFFFFF : 0x777777);
            // The reroll tooltip is drawn here during the button's own render, not through the
            // tooltip logic in m_88315_.
            if (isHovered(mx, my)) {
                gfx.m_280557_(f_96547_, Component.m_237115_("gui.enchantmentoverhault.reroll"), mx, my);
            }
        }
    }
}
