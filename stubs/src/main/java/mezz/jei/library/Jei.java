// Stand-in for JEI itself: loads the plugins it is handed, keeps their categories, recipes and catalysts,
// and lays out and draws a recipe as its recipe screen would.
package mezz.jei.library;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.IRecipeCategoryRegistration;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class Jei {
    public static final List<IRecipeCategory<?>> CATEGORIES = new ArrayList<>();
    public static final Map<RecipeType<?>, List<?>> RECIPES = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<ItemStack>> CATALYSTS = new LinkedHashMap<>();

    public record Drawable(int getWidth, int getHeight, ItemStack item) implements IDrawable {
        @Override
        public void draw(GuiGraphics graphics, int x, int y) {
            if (item != null) {
                graphics.m_280480_(item, x, y);
            }
        }
    }

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        @Override
        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }

    private static final IGuiHelper GUI_HELPER = new IGuiHelper() {
        @Override
        public IDrawable createBlankDrawable(int width, int height) {
            return new Drawable(width, height, null);
        }

        @Override
        public IDrawable createDrawableItemStack(ItemStack stack) {
            return new Drawable(16, 16, stack);
        }
    };

    public static void loadPlugins(List<Class<?>> pluginClasses) throws ReflectiveOperationException {
        List<IModPlugin> plugins = new ArrayList<>();
        for (Class<?> type : pluginClasses) {
            // Instantiates only the classes handed in, each through its no-argument constructor,
            // rather than finding @JeiPlugin classes as JEI does.
            plugins.add((IModPlugin) type.getDeclaredConstructor().newInstance());
        }
        for (IModPlugin plugin : plugins) {
            plugin.registerCategories(new IRecipeCategoryRegistration() {
                @Override
                public void addRecipeCategories(IRecipeCategory<?>... categories) {
                    CATEGORIES.addAll(List.of(categories));
                }

                @Override
                public IJeiHelpers getJeiHelpers() {
                    return () -> GUI_HELPER;
                }
            });
        }
        for (IModPlugin plugin : plugins) {
            plugin.registerRecipes(Jei::addRecipes);
            plugin.registerRecipeCatalysts((catalyst, types) -> {
                for (RecipeType<?> type : types) {
                    CATALYSTS.computeIfAbsent(type, key -> new ArrayList<>()).add(catalyst);
                }
            });
        }
    }

    private static <T> void addRecipes(RecipeType<T> type, List<T> recipes) {
        if (CATEGORIES.stream().noneMatch(category -> category.getRecipeType().equals(type))) {
            throw new IllegalStateException("No category for recipe type " + type.getUid());
        }
        // Replaces any recipes an earlier call gave for the same type, whereas JEI keeps adding
        // each call's recipes.
        RECIPES.put(type, recipes);
    }

    /**
     * The slots the category lays out for the recipe.
     */
    public static <T> List<Slot> layOut(IRecipeCategory<T> category, T recipe) {
        List<Slot> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }, recipe, new IFocusGroup() {});
        return slots;
    }

    /**
     * Draws the recipe as the recipe screen does, with the mouse at (mouseX, mouseY) relative to the recipe.
     */
    public static <T> GuiGraphics draw(IRecipeCategory<T> category, T recipe, double mouseX, double mouseY) {
        GuiGraphics graphics = new GuiGraphics();
        IRecipeSlotsView slotsView = new IRecipeSlotsView() {};
        category.getBackground().draw(graphics, 0, 0);
        category.draw(recipe, slotsView, graphics, mouseX, mouseY);
        for (Slot slot : layOut(category, recipe)) {
            slot.stacks().forEach(stack -> graphics.m_280480_(stack, slot.x(), slot.y()));
        }
        List<Component> tooltip = category.getTooltipStrings(recipe, slotsView, mouseX, mouseY);
        if (!tooltip.isEmpty()) {
            graphics.m_280666_(null, tooltip, (int) mouseX, (int) mouseY);
        }
        return graphics;
    }
}
