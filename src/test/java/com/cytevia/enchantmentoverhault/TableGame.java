package com.cytevia.enchantmentoverhault;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantmentTableBlock;

/**
 * The mod started in the stand-in game, with a player logged in beside an enchanting table, played as a player would.
 */
public class TableGame {
    public static final BlockPos TABLE = new BlockPos(0, 64, 0);
    // The menu screen is 176x166, centred in the 427x240 GUI.
    public static final int LEFT = 125;
    public static final int TOP = 37;

    public final Minecraft minecraft = Minecraft.start();
    public final ServerLevel level = minecraft.getSingleplayerServer().overworld();
    public ServerPlayer player = minecraft.logIn("Steve");

    public TableGame(int shelves) {
        level.setBlock(TABLE, Blocks.f_50201_);
        for (int i = 0; i < shelves; i++) {
            level.setBlock(TABLE.offset(EnchantmentTableBlock.f_207902_.get(i)), Blocks.BOOKSHELF);
        }
    }

    /**
     * A table with the given shelves, opened, with the item and the lapis shift-clicked into it.
     */
    public static TableGame withItem(int shelves, Item item, int lapis) {
        TableGame game = new TableGame(shelves);
        game.open();
        game.shiftIn(item, 1);
        game.shiftIn(Items.f_42534_, lapis);
        return game;
    }

    public static ItemStack book(Enchantment enchantment, int level) {
        ItemStack book = new ItemStack(Items.f_42690_);
        EnchantedBookItem.m_41153_(book, new EnchantmentInstance(enchantment, level));
        return book;
    }

    public EnchantmentOverhaulMenu open() {
        player.useBlock(TABLE);
        return menu();
    }

    /**
     * The server's menu.
     */
    public EnchantmentOverhaulMenu menu() {
        return (EnchantmentOverhaulMenu) player.f_36096_;
    }

    public EnchantmentOverhaulMenu clientMenu() {
        return (EnchantmentOverhaulMenu) minecraft.f_91074_.f_36096_;
    }

    /**
     * Puts the stack in the first hotbar slot (menu slot 29) and shift-clicks it into the table.
     */
    public void shiftIn(Item item, int count) {
        player.getInventory().m_6836_(0, new ItemStack(item, count));
        minecraft.f_91072_.shiftClickSlot(menu().f_38840_, 29);
    }

    public void levels(int levels) {
        player.f_36078_ = levels;
        minecraft.tick();
    }

    public void creative() {
        player.m_150110_().f_35937_ = true;
        minecraft.tick();
    }

    public void clickOption(int option) {
        minecraft.click(LEFT + 65, TOP + 20 + 19 * option);
    }

    public void clickConfirm() {
        minecraft.click(LEFT + 80, TOP + 40);
    }

    public void clickReroll() {
        minecraft.click(LEFT + 183, TOP + 18);
    }

    public void clickRecipeBook() {
        minecraft.click(LEFT + 183, TOP + 38);
    }

    public List<String> frame(int mouseX, int mouseY) {
        return minecraft.render(mouseX, mouseY).drawn;
    }

    /**
     * The first tooltip a frame shows, or "" when it shows none.
     */
    public static String tooltip(List<String> frame) {
        return frame.stream().filter(line -> line.startsWith("tooltip ")).findFirst().orElse("");
    }

    public String lastMessage() {
        List<Component> shown = minecraft.f_91074_.shownMessages;
        return shown.isEmpty() ? "" : shown.get(shown.size() - 1).getString();
    }
}
