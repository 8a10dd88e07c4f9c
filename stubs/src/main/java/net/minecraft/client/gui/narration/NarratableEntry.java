// Stand-in for Minecraft 1.20.1's NarratableEntry: the stand-in narrates nothing.
package net.minecraft.client.gui.narration;

public interface NarratableEntry {
}
