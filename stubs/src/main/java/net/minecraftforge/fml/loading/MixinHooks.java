// Stand-in for Mixin's part: applies the HEAD injections of the mixin configs in the mods' jar manifests (MixinConfigs).
// The targets' stand-ins call injectHead at the head of each method a mixin may target.
package net.minecraftforge.fml.loading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class MixinHooks {
    private record Injection(Object mixin, Method handler, boolean cancellable) {}

    private static final Map<String, List<Injection>> HEAD = new HashMap<>();

    /**
     * Runs the injections at the head of target's method; returns the callback that cancelled it, or null.
     */
    public static <R> CallbackInfoReturnable<R> injectHead(Object target, String method, Object... args) {
        // Lookup uses the runtime class name, so a subclass that does not override the method gets
        // no injection, unlike Mixin, which weaves into the target's own method.
        for (Injection injection : HEAD.getOrDefault(target.getClass().getName() + "." + method, List.of())) {
            CallbackInfoReturnable<R> callback = new CallbackInfoReturnable<>(method, injection.cancellable());
            Object[] withCallback = Arrays.copyOf(args, args.length + 1);
            withCallback[args.length] = callback;
            try {
                injection.handler().invoke(injection.mixin(), withCallback);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (callback.isCancelled()) {
                return callback;
            }
        }
        return null;
    }

    public static void apply(Path modRoot) throws IOException, ReflectiveOperationException {
        Path manifestFile = modRoot.resolve("META-INF/MANIFEST.MF");
        if (!Files.exists(manifestFile)) {
            return;
        }
        String configs;
        try (InputStream in = Files.newInputStream(manifestFile)) {
            configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
        }
        if (configs == null) {
            return;
        }
        for (String config : configs.split(",")) {
            JsonObject json;
            try (Reader reader = Files.newBufferedReader(modRoot.resolve(config.trim()))) {
                json = JsonParser.parseReader(reader).getAsJsonObject();
            }
            for (String side : List.of("mixins", "client")) {
                if (json.has(side)) {
                    for (JsonElement name : json.getAsJsonArray(side)) {
                        register(modRoot, json.get("package").getAsString() + "." + name.getAsString());
                    }
                }
            }
        }
    }

    private static void register(Path modRoot, String mixinName) throws IOException, ReflectiveOperationException {
        Class<?> mixinClass = Class.forName(mixinName, false, Thread.currentThread().getContextClassLoader());
        var constructor = mixinClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        // One mixin object serves every target, and handlers run on it rather than on the target,
        // unlike Mixin, where this and shadowed fields are the target's.
        Object mixin = constructor.newInstance();
        for (String target : mixinTargets(Files.readAllBytes(modRoot.resolve(mixinName.replace('.', '/') + ".class")))) {
            for (Method handler : mixinClass.getDeclaredMethods()) {
                Inject inject = handler.getAnnotation(Inject.class);
                if (inject == null) {
                    continue;
                }
                if (inject.at().length != 1 || !inject.at()[0].value().equals("HEAD")) {
                    throw new IllegalStateException("The stand-in applies HEAD injections only: " + handler);
                }
                handler.setAccessible(true);
                // Names are matched as written, with no refmap remapping or descriptor matching as
                // Mixin does.
                for (String method : inject.method()) {
                    HEAD.computeIfAbsent(target + "." + method, key -> new ArrayList<>())
                            .add(new Injection(mixin, handler, inject.cancellable()));
                }
            }
        }
    }

    /**
     * The classes named by @Mixin, which the compiler keeps in the class file only.
     */
    private static List<String> mixinTargets(byte[] classFile) {
        List<String> targets = new ArrayList<>();
        new ClassReader(classFile).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                if (!descriptor.equals("Lorg/spongepowered/asm/mixin/Mixin;")) {
                    return null;
                }
                return new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitArray(String name) {
                        // Only the class array in value is read, and the string class names that
                        // Mixin also takes in targets are ignored.
                        return !name.equals("value") ? null : new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public void visit(String ignored, Object value) {
                                targets.add(((Type) value).getClassName());
                            }
                        };
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return targets;
    }
}
