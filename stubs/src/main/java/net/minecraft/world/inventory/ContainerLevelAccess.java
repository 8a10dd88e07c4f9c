// Stand-in for Minecraft 1.20.1's ContainerLevelAccess: runs work at the menu's block, or nowhere.
package net.minecraft.world.inventory;

import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess f_39287_ = work -> {
    };

    static ContainerLevelAccess m_39289_(Level level, BlockPos pos) {
        return work -> work.accept(level, pos);
    }

    void m_39292_(BiConsumer<Level, BlockPos> work);
}
