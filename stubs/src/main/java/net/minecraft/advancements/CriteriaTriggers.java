// Stand-in for Minecraft 1.20.1's CriteriaTriggers: the enchanting trigger.
package net.minecraft.advancements;

import net.minecraft.advancements.critereon.EnchantedItemTrigger;

public class CriteriaTriggers {
    public static final EnchantedItemTrigger f_10575_ = new EnchantedItemTrigger();
}
