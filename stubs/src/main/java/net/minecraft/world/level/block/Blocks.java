// Stand-in for Minecraft 1.20.1's Blocks: the blocks around an enchanting table.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block AIR = new Block("air");
    public static final Block BOOKSHELF = new Block("bookshelf");
    public static final Block f_50201_ = new EnchantmentTableBlock();
}
