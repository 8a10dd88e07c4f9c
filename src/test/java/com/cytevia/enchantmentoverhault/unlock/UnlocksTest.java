/*
 * Tests how enchantment unlocks move between server and client. Picking up an enchanted book
 * unlocks exactly the levels it carries, and only levels that are new are sent to the client.
 * Unlocks live on in the player's saved data, carry over to the new player on respawn, and are
 * sent again on login, respawn and dimension change. Loading a saved tag replaces what was held
 * and skips entries whose id cannot be parsed.
 */
package com.cytevia.enchantmentoverhault.unlock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cytevia.enchantmentoverhault.TableGame;

import java.util.Map;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;

import org.junit.jupiter.api.Test;

class UnlocksTest {

    @Test
    void pickingUpAnEnchantedBookUnlocksItsExactLevelsAndSyncsOnlyFreshOnes() {
        TableGame game = new TableGame(0);
        ItemStack book = TableGame.book(Enchantments.f_44977_, 3);
        game.player.pickUp(book);
        // An unenchanted stack adds nothing, so the client map below holds sharpness alone.
        game.player.pickUp(new ItemStack(Items.f_42517_));

        UnlockedEnchants unlocked = UnlockedEnchants.of(game.player);
        assertTrue(unlocked.isUnlocked(Enchantments.f_44977_, 3));
        assertFalse(unlocked.isUnlocked(Enchantments.f_44977_, 2));
        // The client copy maps each enchantment id to its unlocked levels, here {sharpness: {3}}.
        assertEquals(Map.of(new ResourceLocation("sharpness"), Set.of(3)), ClientUnlocks.getAll());

        // Emptying the client copy first makes any further sync visible, so picking up the same
        // book again must leave it empty.
        ClientUnlocks.set(Map.of());
        game.player.pickUp(book);
        assertTrue(ClientUnlocks.getAll().isEmpty(), "a level already unlocked sends nothing");
    }

    @Test
    void unlocksAreSavedWithThePlayerCopiedOnRespawnAndResentToTheClient() {
        TableGame game = new TableGame(0);
        MinecraftServer server = game.minecraft.getSingleplayerServer();
        game.player.pickUp(TableGame.book(Enchantments.f_44986_, 2));

        // Logging out and back in goes through the player's saved data, so the unlock must survive
        // being written and read back.
        server.logOut(game.player);
        ClientUnlocks.set(Map.of());
        ServerPlayer player = game.minecraft.logIn("Steve");
        assertTrue(UnlockedEnchants.of(player).isUnlocked(Enchantments.f_44986_, 2));
        assertTrue(ClientUnlocks.isUnlocked(Enchantments.f_44986_, 2));

        ClientUnlocks.set(Map.of());
        ServerPlayer respawned = server.respawn(player);
        assertTrue(UnlockedEnchants.of(respawned).isUnlocked(Enchantments.f_44986_, 2));
        assertTrue(ClientUnlocks.isUnlocked(Enchantments.f_44986_, 2));
        assertFalse(player.getCapability(UnlockedEnchants.CAPABILITY).isPresent(), "the old player's stay invalidated");

        ClientUnlocks.set(Map.of());
        server.changeDimension(respawned);
        assertTrue(ClientUnlocks.isUnlocked(Enchantments.f_44986_, 2));
    }

    @Test
    void loadingAPlayerReplacesItsUnlocksAndDropsEntriesWithBadIds() {
        // The unlock held before loading is absent from the tag, so its disappearance shows that
        // deserializeNBT replaces rather than merges.
        UnlockedEnchants unlocked = new UnlockedEnchants();
        unlocked.unlock(Enchantments.f_44965_, 1);
        CompoundTag bad = new CompoundTag();
        // Capitals and a space are not allowed in a resource location, so this entry is skipped
        // while the rest still loads.
        bad.m_128359_("id", "Not An Id");
        bad.m_128385_("levels", new int[]{1});
        CompoundTag good = new CompoundTag();
        good.m_128359_("id", "minecraft:mending");
        good.m_128385_("levels", new int[]{1});
        ListTag entries = new ListTag();
        entries.add(bad);
        entries.add(good);
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("entries", entries);

        unlocked.deserializeNBT(tag);

        assertEquals(Map.of(new ResourceLocation("mending"), Set.of(1)), unlocked.getAll());
    }
}
