// Plays the host's part, once: loads the mod in the stand-in game, logs a player in, builds an enchanting table with
// four bookshelves, has the player use it, shift-clicks a book and lapis into it, and prints what the screen draws.
// Run from the project folder: mvn -q compile exec:exec (after installing stubs/, as the README says).
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

public class EnchantingTableExample {
    public static void main(String[] args) {
        Minecraft minecraft = Minecraft.start();
        ServerPlayer player = minecraft.logIn("Steve");
        ServerLevel level = minecraft.getSingleplayerServer().overworld();

        BlockPos table = new BlockPos(0, 64, 0);
        level.setBlock(table, Blocks.f_50201_);
        for (BlockPos offset : List.of(new BlockPos(2, 0, 0), new BlockPos(-2, 0, 1), new BlockPos(0, 1, 2), new BlockPos(2, 1, -2))) {
            level.setBlock(table.offset(offset), Blocks.BOOKSHELF);
        }
        player.useBlock(table);

        // Hotbar slots 0 and 1 are the menu's slots 29 and 30.
        player.getInventory().add(new ItemStack(Items.f_42517_));
        player.getInventory().add(new ItemStack(Items.f_42534_, 10));
        minecraft.f_91072_.shiftClickSlot(player.f_36096_.f_38840_, 29);
        minecraft.f_91072_.shiftClickSlot(player.f_36096_.f_38840_, 30);
        for (int i = 0; i < 5; i++) {
            minecraft.tick();
        }

        System.out.println("Open screen: " + minecraft.f_91080_.getClass().getSimpleName()
                + " \"" + minecraft.f_91080_.getTitle().getString() + "\"");
        minecraft.render(0, 0).drawn.forEach(line -> System.out.println("  " + line));
    }
}
