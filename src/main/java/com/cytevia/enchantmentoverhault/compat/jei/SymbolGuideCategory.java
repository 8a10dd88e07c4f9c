/*
 * Shows one symbol recipe as a JEI page: the symbol chips in pick order along the top, then up to
 * six likely enchantments with their percent chance. setRecipe places an enchanted-book output
 * slot for each shown result, and draw paints the panels and text. Both methods read the same
 * topResults(SHOWN_RESULTS) list and use the row formula 43 + i*13, so each book sits beside its
 * own name and percentage. getTooltipStrings repeats draw's chip layout to find which symbol is
 * under the mouse.
 */
package com.cytevia.enchantmentoverhault.compat.jei;

import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;

import java.util.List;
import java.util.Locale;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public class SymbolGuideCategory implements IRecipeCategory<SymbolGuideRecipe> {
    public static final RecipeType<SymbolGuideRecipe> RECIPE_TYPE =
            new RecipeType<>(new ResourceLocation("enchantmentoverhault", "symbol_guide"), SymbolGuideRecipe.class);

    // The "alt" font renders letters as enchanting-table glyphs
    private static final Style GALACTIC_STYLE = Style.f_131099_.m_131150_(new ResourceLocation("minecraft", "alt"));
    /**
     * Page size in pixels; the last result row (i = 5) draws its text at y = 43 + 65 + 3 = 111,
     * which stays inside the 126 height.
     */
    private static final int WIDTH = 176;
    private static final int HEIGHT = 126;
    private static final int SHOWN_RESULTS = 6;

    /**
     * A blank drawable only reserves the page size; everything visible is painted in draw.
     */
    private final IDrawable background;
    private final IDrawable icon;

    public SymbolGuideCategory(IGuiHelper helper) {
        this.background = helper.createBlankDrawable(WIDTH, HEIGHT);
        this.icon = helper.createDrawableItemStack(new ItemStack(Items.f_42100_));
    }

    @Override
    public RecipeType<SymbolGuideRecipe> getRecipeType() {
        return RECIPE_TYPE;
    }

    @Override
    public Component getTitle() {
        return Component.m_237115_("jei.enchantmentoverhault.symbol_guide");
    }

    @Override
    public IDrawable getBackground() {
        return background;
    }

    @Override
    public IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, SymbolGuideRecipe recipe, IFocusGroup focuses) {
        List<SymbolGuideRecipe.Result> results = recipe.topResults(SHOWN_RESULTS);
        for (int i = 0; i < results.size(); i++) {
            SymbolGuideRecipe.Result result = results.get(i);
            ItemStack book = new ItemStack(Items.f_42690_);
            // The book carries the same level value that draw passes when building the name, so
            // the slot and its text describe the same enchantment.
            EnchantedBookItem.m_41153_(book, new EnchantmentInstance(result.enchantment(), result.enchantment().m_6586_()));
            builder.addSlot(RecipeIngredientRole.OUTPUT, 7, 43 + i * 13).addItemStack(book);
        }
    }

    @Override
    public void draw(SymbolGuideRecipe recipe, IRecipeSlotsView slots, GuiGraphics gfx, double mouseX, double mouseY) {
        Font font = Minecraft.m_91087_().f_91062_;
        drawPanel(gfx, 0, 0, WIDTH, HEIGHT, 0xFF16120F, 0xFF6D5A38);

        gfx.m_280614_(font, Component.m_237115_("jei.enchantmentoverhault.pick_order").m_130940_(ChatFormatting.GRAY), 7, 6, 0xAAAAAA, false);

        // Chips are 32 pixels wide with a 6-pixel gap, so three symbols start at x = 7, 45 and 83.
        int symbolX = 7;
        for (EnchantSymbol symbol : recipe.symbols()) {
            drawSymbol(gfx, font, symbol, symbolX, 18);
            symbolX += 38;
        }

        gfx.m_280614_(font, Component.m_237115_("jei.enchantmentoverhault.likely_results").m_130940_(ChatFormatting.YELLOW), 7, 34, 0xFFFFFF, false);

        List<SymbolGuideRecipe.Result> results = recipe.topResults(SHOWN_RESULTS);
        for (int i = 0; i < results.size(); i++) {
            SymbolGuideRecipe.Result result = results.get(i);
            int y = 43 + i * 13;
            // The share is taken of totalWeight across every result, not just the six shown. For
            // example, a weight of 40 against a total of 160 shows 25.0%, and the visible
            // percentages can add up to less than 100.
            String percent = String.format(Locale.ROOT, "%.1f%%", result.chanceShare(recipe.totalWeight()));
            Component name = result.enchantment().m_44700_(result.enchantment().m_6586_());
            // Names are cut to 105 pixels so they end before the percentage column at x = 139.
            name = fitToWidth(name, 105, font);
            gfx.m_280614_(font, name, 27, y + 3, 0xFFFFFF, false);
            gfx.m_280056_(font, percent, 139, y + 3, 0xA7E08C, false);
        }
    }

    @Override
    public List<Component> getTooltipStrings(SymbolGuideRecipe recipe, IRecipeSlotsView slots, double mouseX, double mouseY) {
        int symbolX = 7;
        for (EnchantSymbol symbol : recipe.symbols()) {
            // Uses the same 32 by 13 box and 38-pixel step as drawSymbol and draw, so the hit area
            // matches the painted chip.
            if (mouseX >= symbolX && mouseX < symbolX + 32 && mouseY >= 18 && mouseY < 31) {
                return List.of(symbol.getDisplayName(), Component.m_237115_("jei.enchantmentoverhault.symbol_tooltip").m_130940_(ChatFormatting.GRAY));
            }
            symbolX += 38;
        }
        // No chip under the mouse gives no tooltip.
        return List.of();
    }

    private void drawSymbol(GuiGraphics gfx, Font font, EnchantSymbol symbol, int x, int y) {
        drawPanel(gfx, x, y, 32, 13, 0xFF241D17, 0xFF8F7B4A);
        // The symbol id picks a letter, with id 0 giving 'a' and id 2 giving 'c', and the alt font
        // shows that letter as a glyph.
        String glyph = String.valueOf((char) ('a' + symbol.getId()));
        Component symbolGlyph = Component.m_237113_(glyph).m_130948_(GALACTIC_STYLE.m_131140_(symbol.getColor()));
        gfx.m_280614_(font, symbolGlyph, x + 4, y + 3, 0xFFFFFF, false);
        Component label = symbol.getDisplayName();
        // The label starts 12 pixels in and is capped at 19, keeping it inside the 32-pixel chip.
        gfx.m_280614_(font, fitToWidth(label, 19, font), x + 12, y + 3, 0xFFFFFF, false);
    }

    private void drawPanel(GuiGraphics gfx, int x, int y, int width, int height, int fill, int border) {
        // The border colour fills the whole rectangle, then the fill covers it inset by one pixel,
        // leaving a one-pixel frame.
        gfx.m_280509_(x, y, x + width, y + height, border);
        gfx.m_280509_(x + 1, y + 1, x + width - 1, y + height - 1, fill);
    }

    private Component fitToWidth(Component component, int maxWidth, Font font) {
        // Text that already fits is returned unchanged.
        if (font.m_92852_(component) <= maxWidth) {
            return component;
        }
        String text = component.getString();
        String suffix = "...";
        // Drops one character at a time until the text plus the ellipsis fits; if nothing fits,
        // the result is only "...".
        while (!text.isEmpty() && font.m_92895_(text + suffix) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        MutableComponent shortened = Component.m_237113_(text + suffix);
        shortened.m_6270_(component.m_7383_());
        return shortened;
    }
}
