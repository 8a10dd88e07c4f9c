/*
 * Forge game-bus handlers that attach the unlock capability to every player and carry it over when
 * the player entity is recreated. They push the full unlock map to the client on login, dimension
 * change and respawn. They also unlock the enchantments on picked-up stacks of one item kind.
 * Syncing and unlocking happen only for server-side players.
 */
package com.cytevia.enchantmentoverhault.unlock;

import com.cytevia.enchantmentoverhault.network.NetworkHandler;
import com.cytevia.enchantmentoverhault.network.SyncUnlocksPacket;

import java.util.Map;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "enchantmentoverhault")
public class UnlockedEvents {

    @SubscribeEvent
    public static void attachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        // Only players get the provider, and the listener calls the provider's invalidate when the
        // entity's capabilities are invalidated.
        if (event.getObject() instanceof Player) {
            UnlockedEnchantsProvider provider = new UnlockedEnchantsProvider();
            event.addCapability(UnlockedEnchants.ID, provider);
            event.addListener(provider::invalidate);
        }
    }

    // Copy the unlocked data from the old player to the recreated one.
    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone event) {
        // The original entity's capabilities are already invalidated at clone time. They are
        // revived so they can be read, then invalidated again afterwards; without the revive, the
        // copy step would find nothing.
        event.getOriginal().reviveCaps();
        event.getOriginal().getCapability(UnlockedEnchants.CAPABILITY).ifPresent(oldCap ->
                event.getEntity().getCapability(UnlockedEnchants.CAPABILITY).ifPresent(newCap ->
                        newCap.copyFrom(oldCap)));
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onDimensionChange(PlayerEvent.PlayerChangedDimensionEvent event) {
        syncTo(event.getEntity());
    }

    @SubscribeEvent
    public static void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        syncTo(event.getEntity());
    }

    // Discovery trigger: every enchanted book the player picks up reveals its contained
    // enchantments.
    @SubscribeEvent
    public static void onItemPickup(PlayerEvent.ItemPickupEvent event) {
        // Other players are ignored because unlocking and syncing need a ServerPlayer.
        if (!(event.getEntity() instanceof ServerPlayer serverPlayer)) {
            return;
        }
        ItemStack stack = event.getStack();
        if (!stack.m_150930_(Items.f_42690_)) {
            return;
        }
        // Each entry's value is used as the level. Every new pair triggers its own sync, so a
        // stack carrying three new enchantments sends three packets.
        Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(stack);
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            UnlockedEnchants.unlock(serverPlayer, entry.getKey(), entry.getValue());
        }
    }

    /**
     * Sends the whole current map rather than a difference.
     */
    private static void syncTo(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.getCapability(UnlockedEnchants.CAPABILITY).ifPresent(cap ->
                    NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> serverPlayer), new SyncUnlocksPacket(cap)));
        }
    }
}
