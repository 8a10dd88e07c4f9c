// Stand-in for Forge's mod loading: finds the mods on the classpath (by META-INF/mods.toml), applies their mixins,
// constructs each @Mod class, registers the @Mod.EventBusSubscriber classes, posts the registry and client setup
// events, and hands the @JeiPlugin classes to JEI. Runs once for the process.
package net.minecraftforge.fml;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import mezz.jei.api.JeiPlugin;
import mezz.jei.library.Jei;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.ClasspathScanner;
import net.minecraftforge.fml.loading.MixinHooks;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static boolean loaded;

    public static synchronized void loadMods() {
        if (loaded) {
            return;
        }
        loaded = true;
        try {
            List<Class<?>> classes = new ArrayList<>();
            for (Path root : ClasspathScanner.roots("META-INF/mods.toml")) {
                MixinHooks.apply(root);
                classes.addAll(classesIn(root));
            }
            Map<String, IEventBus> modBuses = new LinkedHashMap<>();
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    IEventBus bus = new EventBus();
                    modBuses.put(mod.value(), bus);
                    FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
                    // Mods are constructed one at a time on this thread through their no-argument
                    // constructor, where Forge constructs mods in parallel.
                    type.getDeclaredConstructor().newInstance();
                    FMLJavaModLoadingContext.set(null);
                }
            }
            for (Class<?> type : classes) {
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                // A MOD-bus subscriber must name its modid here, because an empty modid finds no
                // bus, unlike Forge, which falls back to the mod that owns the class.
                if (subscriber != null && List.of(subscriber.value()).contains(DistExecutor.DIST)) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            for (IForgeRegistry<?> registry : ForgeRegistries.ALL) {
                modBuses.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
            }
            // Only client setup is posted, whereas Forge also posts FMLCommonSetupEvent and other
            // lifecycle events.
            modBuses.values().forEach(bus -> bus.post(new FMLClientSetupEvent()));
            Jei.loadPlugins(classes.stream().filter(type -> type.isAnnotationPresent(JeiPlugin.class)).toList());
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static List<Class<?>> classesIn(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                if (!name.endsWith("-info.class")) {
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false,
                            Thread.currentThread().getContextClassLoader()));
                }
            }
        }
        return classes;
    }
}
