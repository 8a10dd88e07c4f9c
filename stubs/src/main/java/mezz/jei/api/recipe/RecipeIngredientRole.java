// Stand-in for the JEI API's RecipeIngredientRole.
package mezz.jei.api.recipe;

public enum RecipeIngredientRole {
    OUTPUT
}
