/*
 * Hooks the symbol guide into JEI: JEI calls registerCategories, registerRecipes and
 * registerRecipeCatalysts, which add the guide category, the recipes from
 * SymbolGuideRecipe.allRecipes() under that category's RECIPE_TYPE, and two item stacks that lead
 * to the guide.
 */
package com.cytevia.enchantmentoverhault.compat.jei;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

@JeiPlugin
public class JEIPlugin implements IModPlugin {
    /**
     * Identifies this plugin to JEI; the namespace matches the one used for the guide's recipe
     * type.
     */
    public static final ResourceLocation UID = new ResourceLocation("enchantmentoverhault", "main");

    @Override
    public ResourceLocation getPluginUid() {
        return UID;
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration registration) {
        registration.addRecipeCategories(new SymbolGuideCategory(registration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        registration.addRecipes(SymbolGuideCategory.RECIPE_TYPE, SymbolGuideRecipe.allRecipes());
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration registration) {
        // Both catalysts point at the same recipe type, so either item opens the full list of
        // symbol recipes.
        registration.addRecipeCatalyst(new ItemStack(Items.f_42517_), SymbolGuideCategory.RECIPE_TYPE);
        registration.addRecipeCatalyst(new ItemStack(Items.f_42690_), SymbolGuideCategory.RECIPE_TYPE);
    }
}
