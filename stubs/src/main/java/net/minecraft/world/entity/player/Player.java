// Stand-in for Minecraft 1.20.1's Player: levels, inventory, open menu, abilities, stats and enchantment seed.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    public int f_36078_;
    public final InventoryMenu f_36095_ = new InventoryMenu();
    public AbstractContainerMenu f_36096_ = f_36095_;
    public final Map<ResourceLocation, Integer> stats = new HashMap<>();
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private int enchantmentSeed = RandomSource.m_216327_().nextInt();

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public void m_6749_(int levels) {
        f_36078_ = Math.max(0, f_36078_ + levels);
    }

    public void m_7408_(ItemStack stack, int levels) {
        m_6749_(-levels);
        // Draws from a fresh randomly seeded source, where Minecraft uses the player's own random.
        enchantmentSeed = RandomSource.m_216327_().nextInt();
    }

    public void m_36220_(ResourceLocation stat) {
        stats.merge(stat, 1, Integer::sum);
    }

    public int m_36322_() {
        return enchantmentSeed;
    }

    public abstract void m_5661_(Component message, boolean actionBar);
}
