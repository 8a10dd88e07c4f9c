// Stand-in for Minecraft 1.20.1's Block.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;

    public Block(String name) {
        this.name = name;
    }

    public BlockEntity newBlockEntity() {
        return null;
    }

    public void use(BlockState state, Level level, BlockPos pos, Player player) {
    }

    /**
     * Minecraft's Block prints Block{id} here, not the bare name.
     */
    @Override
    public String toString() {
        return name;
    }
}
