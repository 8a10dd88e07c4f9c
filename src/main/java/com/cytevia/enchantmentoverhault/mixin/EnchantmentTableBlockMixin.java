/*
 * Replaces the menu an enchanting table opens: before the original getMenuProvider body runs, the
 * injected method looks up the block entity at the clicked position and, when it is an
 * EnchantmentTableBlockEntity, hands back a provider that builds EnchantmentOverhaulMenu with a
 * ContainerLevelAccess for that level and position.
 */
package com.cytevia.enchantmentoverhault.mixin;

import com.cytevia.enchantmentoverhault.menu.EnchantmentOverhaulMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EnchantmentTableBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.EnchantmentTableBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentTableBlock.class)
public class EnchantmentTableBlockMixin {

    /**
     * Setting a return value on this cancellable HEAD callback cancels the original method, so its
     * own provider is never built.
     */
    @Inject(method = "getMenuProvider", at = @At("HEAD"), cancellable = true)
    private void enchantmentoverhault$replaceMenu(BlockState state,
                                                   Level level,
                                                   BlockPos pos,
                                                   CallbackInfoReturnable<MenuProvider> cir) {
        BlockEntity be = level.m_7702_(pos);
        if (be instanceof EnchantmentTableBlockEntity tile) {
            cir.setReturnValue(new SimpleMenuProvider(
                    (id, inv, player) -> new EnchantmentOverhaulMenu(
                            id, inv, ContainerLevelAccess.m_39289_(level, pos)),
                    tile.m_5446_()
            ));
        } else {
            // Any other block entity, or none at all, makes the method return null rather than
            // falling back to the original body.
            cir.setReturnValue(null);
        }
    }
}
