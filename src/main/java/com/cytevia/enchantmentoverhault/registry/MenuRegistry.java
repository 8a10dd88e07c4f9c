/*
 * Registers one menu type under the mod's namespace through a deferred register. Its factory
 * builds an EnchantmentOverhaulMenu from the window id and player inventory and ignores the extra
 * data buffer the client receives. MENUS has to be registered on the mod event bus for this entry
 * to exist.
 */
package com.cytevia.enchantmentoverhault.registry;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class MenuRegistry {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "enchantmentoverhault");

    public static final RegistryObject<MenuType<EnchantmentOverhaulMenu>> ENCHANTMENT_OVERHAUL_MENU =
            MENUS.register("enchantment_overhaul",
                    () -> IForgeMenuType.create((windowId, inv, buf) ->
                            new EnchantmentOverhaulMenu(windowId, inv)));
}
