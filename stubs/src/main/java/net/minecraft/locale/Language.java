// Stand-in for Minecraft 1.20.1's Language: en_us strings from every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraftforge.fml.loading.ClasspathScanner;

public class Language {
    private static Map<String, String> strings;

    /**
     * Static here, where Minecraft calls getOrDefault on Language.getInstance(); in both, a
     * missing key gives the key itself.
     */
    public static synchronized String getOrDefault(String key) {
        if (strings == null) {
            strings = load();
        }
        return strings.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> loaded = new HashMap<>();
        for (Path root : ClasspathScanner.roots("assets")) {
            try (Stream<Path> namespaces = Files.list(root.resolve("assets"))) {
                for (Path lang : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                    try (Reader reader = Files.newBufferedReader(lang)) {
                        loaded.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return loaded;
    }
}
