// Stand-in for Minecraft 1.20.1's Level: blocks and block entities by position, its random, and the sounds played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

public abstract class Level {
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    public final List<SoundEvent> playedSounds = new ArrayList<>();
    private final Map<BlockPos, Block> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();

    public void setBlock(BlockPos pos, Block block) {
        blocks.put(pos, block);
        blockEntities.remove(pos);
        BlockEntity blockEntity = block.newBlockEntity();
        if (blockEntity != null) {
            blockEntities.put(pos, blockEntity);
        }
    }

    public Block getBlock(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR);
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * This stub only records the sound event and ignores the other arguments, while the game plays
     * the sound to nearby players other than the given one.
     */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
