// Stand-in for Forge's ForgeRegistries: the menu type registry.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;

public class ForgeRegistries {
    /**
     * Only menu types exist here, while Forge has many more registries.
     */
    public static final IForgeRegistry<MenuType<?>> MENU_TYPES = new IForgeRegistry<>() {
        private final Map<ResourceLocation, MenuType<?>> values = new HashMap<>();

        @Override
        public void register(ResourceLocation key, MenuType<?> value) {
            if (values.putIfAbsent(key, value) != null) {
                throw new IllegalStateException("Duplicate registration: " + key);
            }
        }
    };

    public static final List<IForgeRegistry<?>> ALL = List.of(MENU_TYPES);
}
