// Stand-in for Minecraft 1.20.1's EnchantmentTableBlock: the shelf ring, and the menu its use opens; mixins apply to getMenuProvider.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.fml.loading.MixinHooks;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class EnchantmentTableBlock extends Block {
    /**
     * The ring two blocks out, at the table's height and one above: 32 offsets.
     */
    public static final List<BlockPos> f_207902_ = new ArrayList<>();

    static {
        for (int y = 0; y <= 1; y++) {
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    if (Math.abs(x) == 2 || Math.abs(z) == 2) {
                        f_207902_.add(new BlockPos(x, y, z));
                    }
                }
            }
        }
    }

    public EnchantmentTableBlock() {
        super("enchanting_table");
    }

    /**
     * A shelf counts when the block halfway between it and the table is air.
     */
    public static boolean m_207909_(Level level, BlockPos pos, BlockPos offset) {
        return level.getBlock(pos.offset(offset)) == Blocks.BOOKSHELF
                && level.getBlock(pos.offset(offset.x() / 2, offset.y(), offset.z() / 2)) == Blocks.AIR;
    }

    @Override
    public BlockEntity newBlockEntity() {
        return new EnchantmentTableBlockEntity();
    }

    @Override
    public void use(BlockState state, Level level, BlockPos pos, Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            serverPlayer.openMenu(m_7246_(state, level, pos));
        }
    }

    /**
     * The stand-in has no vanilla enchanting menu: unless a mixin decides, no menu opens.
     */
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        CallbackInfoReturnable<MenuProvider> decided = MixinHooks.injectHead(this, "getMenuProvider", state, level, pos);
        return decided != null ? decided.getReturnValue() : null;
    }
}
