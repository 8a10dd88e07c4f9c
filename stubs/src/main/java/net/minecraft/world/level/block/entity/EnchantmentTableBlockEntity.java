// Stand-in for Minecraft 1.20.1's EnchantmentTableBlockEntity: names the table's menu.
package net.minecraft.world.level.block.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.Nameable;

public class EnchantmentTableBlockEntity extends BlockEntity implements Nameable {
    @Override
    public Component m_5446_() {
        return Component.m_237115_("container.enchant");
    }
}
