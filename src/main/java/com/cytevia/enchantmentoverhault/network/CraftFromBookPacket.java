/*
 * Handles a client request to turn a book in the enchanting menu into an enchanted book with a
 * chosen enchantment and level. On the server, handle checks sender, open menu, registry entry,
 * level range, unlock state, book, lapis and XP in that order, then consumes the costs through the
 * menu's access. Each checked outcome is reported back to the player through success or fail,
 * which send a CraftBookResultPacket.
 */
package com.cytevia.enchantmentoverhault.network;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;
import com.cytevia.enchantmentoverhault.unlock.UnlockedEnchants;

import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.EnchantedBookItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class CraftFromBookPacket {
    private final ResourceLocation enchantmentId;
    private final int level;

    public CraftFromBookPacket(ResourceLocation enchantmentId, int level) {
        this.enchantmentId = enchantmentId;
        this.level = level;
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130085_(enchantmentId);
        buf.m_130130_(level);
    }

    public static CraftFromBookPacket decode(FriendlyByteBuf buf) {
        return new CraftFromBookPacket(buf.m_130281_(), buf.m_130242_());
    }

    public static void handle(CraftFromBookPacket pkt, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // With no sender, or a sender whose open menu is not EnchantmentOverhaulMenu, the
            // request is dropped without any reply.
            if (player == null) {
                return;
            }

            if (!(player.f_36096_ instanceof EnchantmentOverhaulMenu menu)) {
                return;
            }

            Enchantment ench = BuiltInRegistries.f_256876_.m_7745_(pkt.enchantmentId);
            if (ench == null) {
                fail(player, Component.m_237115_("gui.enchantmentoverhault.craft_failed"));
                return;
            }
            int lvl = pkt.level;
            // The requested level must lie within the bounds given by m_44702_ and m_6586_; a
            // level outside them gets the generic craft_failed message.
            if (lvl < ench.m_44702_() || lvl > ench.m_6586_()) {
                fail(player, Component.m_237115_("gui.enchantmentoverhault.craft_failed"));
                return;
            }

            UnlockedEnchants unlocked = UnlockedEnchants.of(player);
            // Only levels recorded for this player in UnlockedEnchants can be crafted.
            if (!unlocked.isUnlocked(ench, lvl)) {
                fail(player, Component.m_237115_("gui.enchantmentoverhault.craft_locked"));
                return;
            }

            // Slot 0 is read as the item to enchant and slot 1 as the lapis, so these indices must
            // match the slot order EnchantmentOverhaulMenu sets up.
            Slot inputSlot = menu.m_38853_(0);
            Slot lapisSlot = menu.m_38853_(1);
            ItemStack input = inputSlot.m_7993_();
            if (!input.m_150930_(Items.f_42517_)) {
                fail(player, Component.m_237115_("gui.enchantmentoverhault.craft_missing_book"));
                return;
            }

            ItemStack lapisStack = lapisSlot.m_7993_();
            // Lapis cost is twice the level with a floor of one, so level 3 needs 6 and level 0
            // needs 1.
            int lapisCost = Math.max(1, lvl * 2);
            // When the player's f_35937_ ability flag is set, the lapis and XP checks here and the
            // deductions below are skipped.
            if (!player.m_150110_().f_35937_ && lapisStack.m_41613_() < lapisCost) {
                fail(player, Component.m_237110_("gui.enchantmentoverhault.craft_missing_lapis", lapisCost));
                return;
            }

            // The XP requirement is the enchantment's m_6183_ value for this level, raised to at
            // least 1, and is compared against f_36078_.
            int xpCost = Math.max(1, ench.m_6183_(lvl));
            if (!player.m_150110_().f_35937_ && player.f_36078_ < xpCost) {
                fail(player, Component.m_237110_("gui.enchantmentoverhault.craft_missing_xp", xpCost));
                return;
            }

            // The consuming step runs through the menu's ContainerLevelAccess, which supplies the
            // world and table position used for the sound at the end.
            menu.getAccess().m_39292_((world, pos) -> {
                // Re-check the slots before consuming anything
                ItemStack liveInput = inputSlot.m_7993_();
                ItemStack liveLapis = lapisSlot.m_7993_();
                if (!liveInput.m_150930_(Items.f_42517_)) {
                    fail(player, Component.m_237115_("gui.enchantmentoverhault.craft_missing_book"));
                    return;
                }
                if (!player.m_150110_().f_35937_ && liveLapis.m_41613_() < lapisCost) {
                    fail(player, Component.m_237110_("gui.enchantmentoverhault.craft_missing_lapis", lapisCost));
                    return;
                }

                // book is only read for enchantments it already carries; the slot's stack is
                // replaced outright by result below.
                ItemStack book = liveInput.m_255036_(1);

                ItemStack result = new ItemStack(Items.f_42690_);
                Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(book);
                // Existing enchantments survive only when m_44695_ returns true for them against
                // the new enchantment; the new one is added first and the survivors after it.
                existing.keySet().removeIf(present -> !present.m_44695_(ench));
                EnchantedBookItem.m_41153_(result, new EnchantmentInstance(ench, lvl));
                for (Map.Entry<Enchantment, Integer> entry : existing.entrySet()) {
                    EnchantedBookItem.m_41153_(result, new EnchantmentInstance(entry.getKey(), entry.getValue()));
                }

                inputSlot.m_5852_(result);

                // Lapis is taken from the live stack and an emptied stack is swapped for
                // ItemStack.f_41583_; the negated XP cost is passed to m_6749_.
                if (!player.m_150110_().f_35937_) {
                    liveLapis.m_41774_(lapisCost);
                    if (liveLapis.m_41619_()) {
                        lapisSlot.m_5852_(ItemStack.f_41583_);
                    }
                    player.m_6749_(-xpCost);
                }

                // These update calls come after every stack change so they see the final book and
                // lapis contents.
                inputSlot.m_6654_();
                lapisSlot.m_6654_();
                player.f_36096_.m_38946_();
                player.f_36095_.m_38946_();

                player.m_36220_(Stats.f_12964_);

                // The message carries the enchantment's m_44700_ text for the crafted level; the
                // pitch is the random source's m_188501_ value scaled by 0.1 plus 0.9.
                success(player, Component.m_237110_("gui.enchantmentoverhault.craft_success", ench.m_44700_(lvl)));
                world.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0f, world.f_46441_.m_188501_() * 0.1f + 0.9f);
            });
        });
        ctx.get().setPacketHandled(true);
    }

    private static void success(ServerPlayer player, Component message) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new CraftBookResultPacket(true, message));
    }

    /**
     * Both helpers address only this player; fail sends the same packet type with the flag false.
     */
    private static void fail(ServerPlayer player, Component message) {
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
                new CraftBookResultPacket(false, message));
    }
}
