/*
 * Runs a three-round enchanting screen: an item in slot 0 and lapis in slot 1 unlock three symbol
 * choices per round, and after three picks the chosen symbols steer a seeded roll of enchantments,
 * shown as a preview with an experience cost. Each change to the two input slots goes through
 * m_6199_, which counts bookshelves, resets the rounds and rolls fresh options. pickSymbol,
 * rerollSymbols and confirmEnchantment are reached through the button ids in m_6366_. Every random
 * value comes from enchantmentSeed combined with the round, the reroll salt or the picks, so the
 * same seed and picks give the same preview. The public int arrays are registered as DataSlot
 * entries so the other side of the menu reads the same round, options and preview.
 */
package com.cytevia.enchantmentoverhault.menu;

import com.cytevia.enchantmentoverhault.registry.MenuRegistry;
import com.cytevia.enchantmentoverhault.symbol.EnchantSymbol;
import com.cytevia.enchantmentoverhault.unlock.UnlockedEnchants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.minecraft.ChatFormatting;
import net.minecraft.advancements.CriteriaTriggers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stats;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EnchantmentTableBlock;

public class EnchantmentOverhaulMenu extends AbstractContainerMenu {
    /**
     * ROUNDS also sets how much lapis is required and consumed, and matches the three entries of
     * pickedSymbols.
     */
    public static final int ROUNDS = 3;
    public static final int OPTIONS_PER_ROUND = 3;
    /**
     * Caps both the synced preview arrays and the bonus loop, so one roll yields at most eight
     * enchantments.
     */
    public static final int MAX_PREVIEW_ENCHANTS = 8;

    /**
     * Two-slot input container; overriding m_6596_ forwards every change to m_6199_, so options
     * and preview are recomputed whenever the item or lapis changes.
     */
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void m_6596_() {
            super.m_6596_();
            EnchantmentOverhaulMenu.this.m_6199_(this);
        }
    };

    private final ContainerLevelAccess access;
    /**
     * Standalone seed slot, filled from the player's m_36322_ value here and again after each
     * enchant; it is the base for every roll in this menu.
     */
    private final DataSlot enchantmentSeed = DataSlot.m_39401_();
    private final Player player;
    /**
     * Added into the symbol seed so each reroll within a round yields a different set; reset to 0
     * on each pick and in resetState.
     */
    private int symbolRerollSalt = 0;

    /**
     * Symbol ids offered this round, with -1 meaning no option; pickedSymbols holds one id per
     * round in order, -1 until picked.
     */
    public final int[] symbolOptions = new int[OPTIONS_PER_ROUND];
    public final int[] pickedSymbols = new int[]{-1, -1, -1};
    /**
     * The preview is kept as registry ids and levels rather than objects so it fits int data
     * slots; entries past previewCount are -1 and 0.
     */
    public final int[] previewEnchantIds = new int[MAX_PREVIEW_ENCHANTS];
    public final int[] previewLevels = new int[MAX_PREVIEW_ENCHANTS];
    /**
     * One-element arrays let single values be shared through DataSlot the same way as the array
     * entries.
     */
    public final int[] previewCount = new int[]{0};
    public final int[] previewCost = new int[]{0};
    public final int[] bookshelfPower = new int[]{0};
    public final int[] currentRound = new int[]{0};

    /**
     * Passes the f_39287_ access rather than one built from a level and position.
     */
    public EnchantmentOverhaulMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
    }

    public EnchantmentOverhaulMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuRegistry.ENCHANTMENT_OVERHAUL_MENU.get(), containerId);
        this.access = access;
        this.player = inventory.f_35978_;

        // Slot 0 at (15,47) accepts any item but holds one at a time; whether the item can be
        // enchanted is checked later by hasEnchantableInput, not here.
        this.m_38897_(new Slot(this.enchantSlots, 0, 15, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return true;
            }

            @Override
            public int m_6641_() {
                return 1;
            }
        });
        // Slot 1 only accepts Items.f_42534_, which getLapisCount then counts.
        this.m_38897_(new Slot(this.enchantSlots, 1, 35, 47) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42534_);
            }
        });

        // Three rows use inventory indices 9-35 at y 84-120, then the hotbar uses indices 0-8 at y
        // 142, giving menu slots 2-37 that m_7648_ relies on.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }

        // Data slots are registered in a fixed order: three options, three picks, eight
        // interleaved id/level pairs, then count, cost, bookshelves, round and finally the seed,
        // 27 in all; both constructors end up here, so the order always matches.
        this.m_38895_(DataSlot.m_39406_(this.symbolOptions, 0));
        this.m_38895_(DataSlot.m_39406_(this.symbolOptions, 1));
        this.m_38895_(DataSlot.m_39406_(this.symbolOptions, 2));
        this.m_38895_(DataSlot.m_39406_(this.pickedSymbols, 0));
        this.m_38895_(DataSlot.m_39406_(this.pickedSymbols, 1));
        this.m_38895_(DataSlot.m_39406_(this.pickedSymbols, 2));
        for (int previewIndex = 0; previewIndex < MAX_PREVIEW_ENCHANTS; previewIndex++) {
            this.m_38895_(DataSlot.m_39406_(this.previewEnchantIds, previewIndex));
            this.m_38895_(DataSlot.m_39406_(this.previewLevels, previewIndex));
        }
        this.m_38895_(DataSlot.m_39406_(this.previewCount, 0));
        this.m_38895_(DataSlot.m_39406_(this.previewCost, 0));
        this.m_38895_(DataSlot.m_39406_(this.bookshelfPower, 0));
        this.m_38895_(DataSlot.m_39406_(this.currentRound, 0));
        this.m_38895_(this.enchantmentSeed).m_6422_(inventory.f_35978_.m_36322_());

        // Starts with no options; options appear only once m_6199_ sees an enchantable item in
        // slot 0.
        resetState();
    }

    public ContainerLevelAccess getAccess() {
        return this.access;
    }

    /**
     * Clears options, picks and preview and returns to round 0 with no salt; it runs before each
     * fresh roll so nothing from an earlier item remains.
     */
    private void resetState() {
        for (int i = 0; i < ROUNDS; i++) {
            this.symbolOptions[i] = -1;
            this.pickedSymbols[i] = -1;
        }
        resetPreview();
        this.currentRound[0] = 0;
        this.symbolRerollSalt = 0;
    }

    private void resetPreview() {
        Arrays.fill(this.previewEnchantIds, -1);
        Arrays.fill(this.previewLevels, 0);
        this.previewCount[0] = 0;
        this.previewCost[0] = 0;
    }

    /**
     * Counts the offsets in EnchantmentTableBlock.f_207902_ for which m_207909_ passes at this
     * position; rollEnchantPower later caps the count at 15.
     */
    private int computeBookshelves(Level level, BlockPos pos) {
        int count = 0;
        for (BlockPos offset : EnchantmentTableBlock.f_207902_) {
            if (EnchantmentTableBlock.m_207909_(level, pos, offset)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void m_6199_(Container container) {
        // Only the menu's own input container triggers a reroll; changes to other containers are
        // ignored.
        if (container != this.enchantSlots) return;
        ItemStack stack = container.m_8020_(0);
        // An item passing m_41792_ gets a bookshelf count and a fresh first round; this roll
        // happens only where access.m_39292_ supplies a level and position.
        if (!stack.m_41619_() && stack.m_41792_()) {
            this.access.m_39292_((level, pos) -> {
                this.bookshelfPower[0] = computeBookshelves(level, pos);
                resetState();
                rollSymbolOptions();
                m_38946_();
            });
        } else {
            // Otherwise the whole state is cleared, so removing the item mid-round discards any
            // picks.
            this.bookshelfPower[0] = 0;
            resetState();
            for (int i = 0; i < ROUNDS; i++) {
                this.symbolOptions[i] = -1;
            }
            m_38946_();
        }
    }

    /**
     * Draws up to three distinct symbol ids, without replacement, from 0 to EnchantSymbol.count()
     * - 1.
     */
    private void rollSymbolOptions() {
        int total = EnchantSymbol.count();
        // Mixing in round and salt makes each round and reroll differ while staying repeatable: a
        // seed of 1000 with round 1 and salt 0 gives a generator seed of 1031.
        long seed = this.enchantmentSeed.m_6501_()
                + this.currentRound[0] * 31L
                + this.symbolRerollSalt * -7046029254386353131L;
        RandomSource symbolRandom = RandomSource.m_216335_(seed);

        List<Integer> available = new ArrayList<>();
        for (int i = 0; i < total; i++) available.add(i);

        // With fewer than three symbols the rest become -1: two symbols give [a, b, -1], and zero
        // symbols give all -1.
        int picks = Math.min(OPTIONS_PER_ROUND, available.size());
        for (int i = 0; i < picks; i++) {
            int idx = symbolRandom.m_188503_(available.size());
            this.symbolOptions[i] = available.remove(idx);
        }
        for (int i = picks; i < OPTIONS_PER_ROUND; i++) {
            this.symbolOptions[i] = -1;
        }
    }

    /**
     * Records the chosen symbol for the current round and advances; the third pick computes the
     * preview, while earlier picks roll the next round's options.
     */
    public boolean pickSymbol(Player player, int optionIndex) {
        if (!canPickSymbol(player, optionIndex)) return false;

        int round = this.currentRound[0];
        int symbolId = this.symbolOptions[optionIndex];
        this.pickedSymbols[round] = symbolId;
        this.currentRound[0] = round + 1;

        // A new round starts unsalted, so its options depend only on the seed and the round.
        this.symbolRerollSalt = 0;

        if (this.currentRound[0] >= ROUNDS) {
            computePreview();
        } else {
            rollSymbolOptions();
        }

        m_38946_();
        return true;
    }

    /**
     * Ids for which EnchantSymbol.byId returns null are dropped, so the list may be shorter than
     * ROUNDS.
     */
    private List<EnchantSymbol> getPickedSymbolList() {
        List<EnchantSymbol> list = new ArrayList<>(ROUNDS);
        for (int id : this.pickedSymbols) {
            EnchantSymbol s = EnchantSymbol.byId(id);
            if (s != null) list.add(s);
        }
        return list;
    }

    public int getLapisCount() {
        ItemStack stack = this.enchantSlots.m_8020_(1);
        return stack.m_41619_() ? 0 : stack.m_41613_();
    }

    public boolean hasEnchantableInput() {
        ItemStack input = this.enchantSlots.m_8020_(0);
        return !input.m_41619_() && input.m_41792_();
    }

    /**
     * Picking or rerolling needs three lapis, one per round, unless the f_35937_ ability flag is
     * set.
     */
    public boolean hasRequiredLapis(Player player) {
        return player.m_150110_().f_35937_ || getLapisCount() >= ROUNDS;
    }

    public boolean canPickSymbol(Player player, int optionIndex) {
        if (optionIndex < 0 || optionIndex >= OPTIONS_PER_ROUND) return false;
        if (this.currentRound[0] >= ROUNDS) return false;
        if (this.symbolOptions[optionIndex] < 0) return false;
        if (!hasEnchantableInput() || !hasRequiredLapis(player)) return false;
        return true;
    }

    /**
     * Rerolling also needs at least one level in f_36078_, which rerollSymbols spends.
     */
    public boolean canRerollSymbols(Player player) {
        if (this.currentRound[0] >= ROUNDS) return false;
        if (!hasEnchantableInput() || !hasRequiredLapis(player)) return false;
        return player.m_150110_().f_35937_ || player.f_36078_ >= 1;
    }

    /**
     * Confirming needs all rounds done and a non-empty preview; without the f_35937_ flag it also
     * needs three lapis and f_36078_ of at least previewCost.
     */
    public boolean canConfirmEnchantment(Player player) {
        if (this.currentRound[0] < ROUNDS) return false;
        if (!hasEnchantableInput() || getPreviewEnchantments().isEmpty()) return false;
        if (player.m_150110_().f_35937_) return true;
        return getLapisCount() >= ROUNDS && player.f_36078_ >= this.previewCost[0];
    }

    /**
     * Base power comes from EnchantmentHelper.m_220287_, passing 2 as the slot index and the
     * bookshelf count capped at 15.
     */
    private int rollEnchantPower(RandomSource previewRandom, ItemStack stack, int bookshelves) {
        return EnchantmentHelper.m_220287_(previewRandom, 2, Math.min(15, bookshelves), stack);
    }

    /**
     * Because the picks feed the seed, the same seed and picks always give the same power and
     * enchantments.
     */
    private void computePreview() {
        ItemStack stack = this.enchantSlots.m_8020_(0);
        if (stack.m_41619_() || !stack.m_41792_()) {
            resetPreview();
            return;
        }

        long seed = this.enchantmentSeed.m_6501_();
        // Folds each picked id into the seed with a linear step: from a seed of 0, a first pick of
        // 1 gives 0 * 1103515245 + 1 + 12345 = 12346, and the next pick continues from that.
        for (int picked : this.pickedSymbols) {
            seed = seed * 1103515245L + picked + 12345L;
        }
        RandomSource previewRandom = RandomSource.m_216335_(seed);
        int power = rollEnchantPower(previewRandom, stack, this.bookshelfPower[0]);
        List<EnchantmentInstance> chosen = rollEnchantmentsFromSymbols(previewRandom, stack, power, getPickedSymbolList());
        if (chosen.isEmpty()) {
            resetPreview();
            return;
        }
        setPreviewEnchantments(chosen);

        // Cost is the sum of the per-rarity values: a COMMON and a VERY_RARE enchantment cost 1 +
        // 3 = 4, and the floor keeps the cost at least 1.
        int cost = 0;
        for (EnchantmentInstance instance : chosen) {
            cost += xpForRarity(instance.f_44947_.m_44699_());
        }
        this.previewCost[0] = Math.max(1, cost);
    }

    /**
     * UNCOMMON and RARE share a cost of 2.
     */
    private static int xpForRarity(Enchantment.Rarity rarity) {
        return switch (rarity) {
            case COMMON -> 1;
            case UNCOMMON, RARE -> 2;
            case VERY_RARE -> 3;
        };
    }

    /**
     * Writes at most eight entries as registry ids and levels; any enchantments beyond eight are
     * dropped.
     */
    private void setPreviewEnchantments(List<EnchantmentInstance> enchantments) {
        Arrays.fill(this.previewEnchantIds, -1);
        Arrays.fill(this.previewLevels, 0);
        int count = Math.min(enchantments.size(), MAX_PREVIEW_ENCHANTS);
        for (int i = 0; i < count; i++) {
            EnchantmentInstance instance = enchantments.get(i);
            this.previewEnchantIds[i] = BuiltInRegistries.f_256876_.m_7447_(instance.f_44947_);
            this.previewLevels[i] = instance.f_44948_;
        }
        this.previewCount[0] = count;
    }

    /**
     * Rebuilds instances from the synced ids and levels, skipping empty entries and ids with no
     * registered enchantment, so the preview can be read from the data slots alone.
     */
    public List<EnchantmentInstance> getPreviewEnchantments() {
        List<EnchantmentInstance> result = new ArrayList<>();
        int count = Math.min(this.previewCount[0], MAX_PREVIEW_ENCHANTS);
        for (int i = 0; i < count; i++) {
            int enchantId = this.previewEnchantIds[i];
            int enchantLevel = this.previewLevels[i];
            if (enchantId < 0 || enchantLevel <= 0) continue;
            Enchantment enchantment = BuiltInRegistries.f_256876_.m_7942_(enchantId);
            if (enchantment == null) continue;
            result.add(new EnchantmentInstance(enchantment, enchantLevel));
        }
        return result;
    }

    /**
     * Pairs a candidate with its symbol-adjusted weight for weightedPickSymbol.
     */
    private record WeightedEnchant(EnchantmentInstance enchantment, int weight) {}

    /**
     * Rolls one primary enchantment guided by the symbols, then adds bonus enchantments from the
     * standard pool, filtered against those already chosen.
     */
    private List<EnchantmentInstance> rollEnchantmentsFromSymbols(RandomSource previewRandom, ItemStack stack, int power, List<EnchantSymbol> symbols) {
        List<EnchantmentInstance> result = new ArrayList<>();
        if (power <= 0) return result;

        power = applyVanillaPowerVariance(previewRandom, stack, power);
        if (power <= 0) return result;

        EnchantmentInstance first = rollPrimaryEnchantFromSymbols(previewRandom, stack, power, symbols);
        if (first == null) return result;
        result.add(first);

        // The CURSE symbol also lets the bonus pool include treasure enchantments.
        boolean allowTreasure = symbols.contains(EnchantSymbol.CURSE);
        List<EnchantmentInstance> bonusPool = EnchantmentHelper.m_44817_(power, stack, allowTreasure);
        // Drops pool entries that clash with the primary roll through m_44862_, and again after
        // each bonus.
        EnchantmentHelper.m_44862_(bonusPool, first);

        int bonusPower = power;
        // A bonus is added while nextInt(50) is at most bonusPower, which halves after each
        // success: at power 30 the chances are 31, then 16, then 8 in 50.
        while (result.size() < MAX_PREVIEW_ENCHANTS && previewRandom.m_188503_(50) <= bonusPower && !bonusPool.isEmpty()) {
            EnchantmentInstance bonus = weightedPickVanilla(previewRandom, bonusPool);
            if (bonus == null) break;
            result.add(bonus);
            EnchantmentHelper.m_44862_(bonusPool, bonus);
            bonusPower /= 2;
        }
        return result;
    }

    /**
     * Adds two random bonuses based on the item's m_6473_ value, then a spread of up to ±15%. With
     * a value of 10 each bonus is 0-2, so power 8 becomes 9 to 13; 10 with a spread of 0.1 rounds
     * to 11. A value of 0 or less returns 0, leaving no enchantments.
     */
    private int applyVanillaPowerVariance(RandomSource previewRandom, ItemStack stack, int power) {
        int enchantability = stack.m_41720_().m_6473_();
        if (enchantability <= 0) return 0;
        int adjusted = power
                + 1
                + previewRandom.m_188503_(enchantability / 4 + 1)
                + previewRandom.m_188503_(enchantability / 4 + 1);
        float variance = (previewRandom.m_188501_() + previewRandom.m_188501_() - 1.0F) * 0.15F;
        return Math.max(1, Math.round(adjusted + adjusted * variance));
    }

    private EnchantmentInstance rollPrimaryEnchantFromSymbols(RandomSource previewRandom, ItemStack stack, int power, List<EnchantSymbol> symbols) {
        // A book (Items.f_42517_) accepts every enchantment regardless of its category check.
        boolean isBook = stack.m_150930_(Items.f_42517_);
        List<WeightedEnchant> matching = new ArrayList<>();

        // A candidate must pass m_6592_, must have the CURSE symbol when it passes m_6591_, and
        // must match at least one picked symbol.
        for (Enchantment enchantment : BuiltInRegistries.f_256876_) {
            if (!enchantment.m_6592_()) continue;
            if (enchantment.m_6591_() && !symbols.contains(EnchantSymbol.CURSE)) continue;
            if (!enchantment.f_44672_.m_7454_(stack.m_41720_()) && !isBook) continue;

            int matches = EnchantSymbol.matchCount(symbols, enchantment);
            if (matches <= 0) continue;

            // Vanilla cost-centered level selection: highest level whose table cost range contains power
            int level = 0;
            // Scans down from m_6586_ to m_44702_; if the power falls in no level's m_6183_ to
            // m_6175_ range, the enchantment is skipped.
            for (int candidateLevel = enchantment.m_6586_(); candidateLevel >= enchantment.m_44702_(); candidateLevel--) {
                if (power >= enchantment.m_6183_(candidateLevel) && power <= enchantment.m_6175_(candidateLevel)) {
                    level = candidateLevel;
                    break;
                }
            }
            if (level == 0) continue;

            // Quadratic weight: rewards stacking multiple symbols targeting the same enchant
            int weight = enchantment.m_44699_().m_44716_() * matches * matches;
            // A rarity weight of 10 with two matching symbols gives 10 * 2 * 2 = 40, against 10
            // for a single match.
            matching.add(new WeightedEnchant(new EnchantmentInstance(enchantment, level), weight));
        }

        // When no enchantment matches the symbols at a level the power reaches, a plain roll without
        // treasure is used, so picks never leave the item unenchanted for lack of a match.
        if (matching.isEmpty()) {
            return fallbackEnchant(previewRandom, stack, power);
        }

        return weightedPickSymbol(previewRandom, matching);
    }

    /**
     * Cumulative pick: with weights 10 and 5 the roll is 0-14, so 0-9 picks the first and 10-14
     * the second; a zero total returns null, so no primary enchantment is rolled.
     */
    private EnchantmentInstance weightedPickSymbol(RandomSource previewRandom, List<WeightedEnchant> matching) {
        int totalWeight = 0;
        for (WeightedEnchant weighted : matching) totalWeight += weighted.weight;
        if (totalWeight <= 0) return null;

        int roll = previewRandom.m_188503_(totalWeight);
        int cumulative = 0;
        for (WeightedEnchant weighted : matching) {
            cumulative += weighted.weight;
            if (roll < cumulative) return weighted.enchantment;
        }
        return matching.get(matching.size() - 1).enchantment;
    }

    /**
     * Same cumulative pick, using each enchantment's rarity weight.
     */
    private EnchantmentInstance weightedPickVanilla(RandomSource previewRandom, List<EnchantmentInstance> matching) {
        int totalWeight = 0;
        for (EnchantmentInstance instance : matching) {
            totalWeight += instance.f_44947_.m_44699_().m_44716_();
        }
        if (totalWeight <= 0) return null;
        int roll = previewRandom.m_188503_(totalWeight);
        int cumulative = 0;
        for (EnchantmentInstance instance : matching) {
            cumulative += instance.f_44947_.m_44699_().m_44716_();
            if (roll < cumulative) return instance;
        }
        return matching.get(matching.size() - 1);
    }

    /**
     * Uses the standard non-treasure pool at this power; it returns null when nothing fits, which
     * makes rollEnchantmentsFromSymbols return an empty list.
     */
    private EnchantmentInstance fallbackEnchant(RandomSource previewRandom, ItemStack stack, int power) {
        List<EnchantmentInstance> list = EnchantmentHelper.m_44817_(power, stack, false);
        if (list.isEmpty()) return null;
        return weightedPickVanilla(previewRandom, list);
    }

    /**
     * Applies the preview to slot 0, charges the cost and three lapis, and renews the seed; this
     * work runs inside access.m_39292_, while the return value only reports that the checks
     * passed.
     */
    public boolean confirmEnchantment(Player player) {
        if (!canConfirmEnchantment(player)) return false;
        List<EnchantmentInstance> preview = getPreviewEnchantments();
        int cost = this.previewCost[0];
        ItemStack input = this.enchantSlots.m_8020_(0);
        ItemStack lapis = this.enchantSlots.m_8020_(1);
        int lapisCost = ROUNDS;

        this.access.m_39292_((level, pos) -> {
            ItemStack result = input;
            boolean book = input.m_150930_(Items.f_42517_);
            // A book is replaced by a new Items.f_42690_ stack carrying a copy of the book's tag,
            // and that stack is placed in slot 0.
            if (book) {
                result = new ItemStack(Items.f_42690_);
                CompoundTag tag = input.m_41783_();
                if (tag != null) result.m_41751_(tag.m_6426_());
                this.enchantSlots.m_6836_(0, result);
            }

            // Preview levels merge with existing ones: equal levels rise by one up to m_6586_ (2
            // and 2 with a max of 3 give 3), a higher existing level is kept (3 over 2), and
            // otherwise the preview level wins.
            Map<Enchantment, Integer> map = EnchantmentHelper.m_44831_(result);
            for (EnchantmentInstance instance : preview) {
                Enchantment enchantment = instance.f_44947_;
                int finalLevel = instance.f_44948_;
                Integer existing = map.get(enchantment);
                if (existing != null && existing > 0) {
                    if (existing == finalLevel && finalLevel < enchantment.m_6586_()) {
                        finalLevel = Math.min(enchantment.m_6586_(), existing + 1);
                    } else if (existing > finalLevel) {
                        finalLevel = existing;
                    }
                }
                // Before each preview enchantment is added, existing ones for which m_44695_ is
                // false are removed, so incompatible enchantments already on the item are lost.
                Iterator<Enchantment> it = map.keySet().iterator();
                while (it.hasNext()) {
                    Enchantment present = it.next();
                    if (present != enchantment && !present.m_44695_(enchantment)) {
                        it.remove();
                    }
                }
                map.put(enchantment, finalLevel);
            }
            EnchantmentHelper.m_44865_(map, result);

            // m_7408_ receives the input stack and the cost; without the f_35937_ flag three lapis
            // are taken, and an emptied lapis slot is cleared.
            player.m_7408_(input, cost);
            if (!player.m_150110_().f_35937_) {
                lapis.m_41774_(lapisCost);
                if (lapis.m_41619_()) {
                    this.enchantSlots.m_6836_(1, ItemStack.f_41583_);
                }
            }

            player.m_36220_(Stats.f_12964_);
            if (player instanceof ServerPlayer serverPlayer) {
                // Every enchantment now on the result, including ones it carried before, is passed
                // to UnlockedEnchants.unlock.
                CriteriaTriggers.f_10575_.m_27668_(serverPlayer, result, lapisCost);
                for (Map.Entry<Enchantment, Integer> entry : map.entrySet()) {
                    UnlockedEnchants.unlock(serverPlayer, entry.getKey(), entry.getValue());
                }
            }

            // A new seed from the player, followed by m_6596_ on the inputs, re-enters m_6199_ and
            // resets the rounds for the result.
            this.enchantmentSeed.m_6422_(player.m_36322_());
            this.enchantSlots.m_6596_();
            level.m_5594_(null, pos, SoundEvents.f_11887_, SoundSource.BLOCKS, 1.0f, level.f_46441_.m_188501_() * 0.1f + 0.9f);
            if (player instanceof ServerPlayer serverPlayer) {
                serverPlayer.m_5661_(Component.m_237110_("gui.enchantmentoverhault.enchant_success", enchantSummary(preview)).m_130940_(ChatFormatting.GREEN), true);
            }
            m_38946_();
        });
        return true;
    }

    /**
     * The success message names only the first previewed enchantment; an empty list gives an empty
     * component.
     */
    private Component enchantSummary(List<EnchantmentInstance> preview) {
        if (preview.isEmpty()) return Component.m_237119_();
        return preview.get(0).f_44947_.m_44700_(preview.get(0).f_44948_);
    }

    /**
     * Without the f_35937_ flag, a reroll costs one level through m_6749_(-1) and one lapis;
     * bumping the salt changes the seed, so new options appear while the round and picks stay.
     */
    public boolean rerollSymbols(Player player) {
        if (!canRerollSymbols(player)) return false;
        if (!player.m_150110_().f_35937_) {
            player.m_6749_(-1);
            ItemStack lapis = this.enchantSlots.m_8020_(1);
            lapis.m_41774_(1);
            if (lapis.m_41619_()) {
                this.enchantSlots.m_6836_(1, ItemStack.f_41583_);
            }
        }
        this.symbolRerollSalt++;
        rollSymbolOptions();
        m_38946_();
        return true;
    }

    @Override
    public boolean m_6366_(Player player, int id) {
        // Button ids 0-2 pick that option, 100 confirms and 101 rerolls; any other id is refused.
        if (id >= 0 && id < OPTIONS_PER_ROUND) {
            return pickSymbol(player, id);
        }
        if (id == 100) {
            return confirmEnchantment(player);
        }
        if (id == 101) {
            return rerollSymbols(player);
        }
        return false;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // On close, the two input slots are handed to m_150411_, but only where access.m_39292_
        // supplies a level.
        this.access.m_39292_((level, pos) -> this.m_150411_(player, this.enchantSlots));
    }

    @Override
    public boolean m_6875_(Player player) {
        // Defers to m_38889_, with Blocks.f_50201_ as the required block.
        return m_38889_(this.access, player, Blocks.f_50201_);
    }

    /**
     * On shift-click, inputs go to player slots 2-37, f_42534_ items go to slot 1, and other items
     * go one at a time into an empty slot 0; otherwise empty is returned and nothing moves.
     */
    @Override
    public ItemStack m_7648_(Player player, int index) {
        ItemStack result = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        if (slot != null && slot.m_6657_()) {
            ItemStack stack = slot.m_7993_();
            result = stack.m_41777_();
            if (index < 2) {
                // The range end of 38 is exclusive, covering menu slots 2-37; true fills from the
                // end, so the hotbar is tried first.
                if (!this.m_38903_(stack, 2, 38, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (stack.m_150930_(Items.f_42534_)) {
                if (!this.m_38903_(stack, 1, 2, true)) {
                    return ItemStack.f_41583_;
                }
            } else if (this.f_38839_.get(0).m_6657_() || !this.f_38839_.get(0).m_5857_(stack)) {
                return ItemStack.f_41583_;
            } else {
                // Only one item moves into slot 0, matching its stack limit of 1.
                ItemStack copy = stack.m_255036_(1);
                stack.m_41774_(1);
                this.f_38839_.get(0).m_269060_(copy);
            }

            if (stack.m_41619_()) {
                slot.m_269060_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }

            // An unchanged count means nothing moved, so empty is returned.
            if (stack.m_41613_() == result.m_41613_()) {
                return ItemStack.f_41583_;
            }
            slot.m_142406_(player, stack);
        }
        return result;
    }

    public int getEnchantmentSeed() {
        return this.enchantmentSeed.m_6501_();
    }
}
