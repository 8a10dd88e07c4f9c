// Stand-in for the JEI API's IFocusGroup.
package mezz.jei.api.recipe;

public interface IFocusGroup {
}
