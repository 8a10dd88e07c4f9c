/*
 * Sets the mod up as it loads. The constructor attaches the menu registry to the mod event bus and
 * starts the network handler. The nested ClientSetup class is subscribed on the mod bus only on
 * the client, so the menu type is tied to its screen there alone.
 */
package com.cytevia.enchantmentoverhault;

import com.cytevia.enchantmentoverhault.client.EnchantmentOverhaulScreen;
import com.cytevia.enchantmentoverhault.network.NetworkHandler;
import com.cytevia.enchantmentoverhault.registry.MenuRegistry;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("enchantmentoverhault")
public class EnchantmentOverhault {
    public EnchantmentOverhault() {
        MenuRegistry.MENUS.register(FMLJavaModLoadingContext.get().getModEventBus());
        NetworkHandler.register();
    }

    @Mod.EventBusSubscriber(modid = "enchantmentoverhault", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            // Client setup events can be handled off the main thread, so enqueueWork defers the
            // binding until the main thread runs it. m_96206_ pairs the overhaul menu type with
            // EnchantmentOverhaulScreen's constructor, which is used to build the screen each time
            // that menu opens.
            event.enqueueWork(() -> MenuScreens.m_96206_(MenuRegistry.ENCHANTMENT_OVERHAUL_MENU.get(), EnchantmentOverhaulScreen::new));
        }
    }
}
