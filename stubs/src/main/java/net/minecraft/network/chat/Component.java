// Stand-in for Minecraft 1.20.1's Component: literal or translated text, with JSON for the network.
package net.minecraft.network.chat;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import net.minecraft.ChatFormatting;
import net.minecraft.resources.ResourceLocation;

public interface Component extends FormattedText {
    static MutableComponent m_237115_(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent m_237110_(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    Style m_7383_();

    MutableComponent m_6881_();

    class Serializer {
        public static String toJson(Component component) {
            return toTree((MutableComponent) component).toString();
        }

        public static MutableComponent fromJson(String json) {
            return fromTree(JsonParser.parseString(json).getAsJsonObject());
        }

        private static JsonObject toTree(MutableComponent component) {
            JsonObject json = new JsonObject();
            if (component.text != null) {
                json.addProperty("text", component.text);
            } else {
                json.addProperty("translate", component.key);
                JsonArray with = new JsonArray();
                for (Object arg : component.args) {
                    with.add(arg instanceof MutableComponent c ? toTree(c) : new JsonPrimitive(String.valueOf(arg)));
                }
                // Written even when empty; Minecraft leaves with out when there are no arguments.
                json.add("with", with);
            }
            // Only colour and font are kept here; Minecraft's Style also carries bold, italic,
            // click and hover data and more.
            Style style = component.m_7383_();
            if (style.color() != null) {
                // Writes the enum constant's name; Minecraft writes a named colour in lower case.
                json.addProperty("color", style.color().name());
            }
            if (style.font() != null) {
                json.addProperty("font", style.font().toString());
            }
            JsonArray extra = new JsonArray();
            component.siblings.forEach(sibling -> extra.add(toTree((MutableComponent) sibling)));
            // Always written, even when empty; Minecraft leaves extra out when there are no
            // siblings.
            json.add("extra", extra);
            return json;
        }

        private static MutableComponent fromTree(JsonObject json) {
            MutableComponent component;
            if (json.has("text")) {
                component = m_237113_(json.get("text").getAsString());
            } else {
                JsonArray with = json.getAsJsonArray("with");
                Object[] args = new Object[with.size()];
                for (int i = 0; i < args.length; i++) {
                    JsonElement arg = with.get(i);
                    args[i] = arg.isJsonObject() ? fromTree(arg.getAsJsonObject()) : arg.getAsString();
                }
                component = m_237110_(json.get("translate").getAsString(), args);
            }
            Style style = Style.f_131099_;
            if (json.has("color")) {
                style = style.m_131140_(ChatFormatting.valueOf(json.get("color").getAsString()));
            }
            if (json.has("font")) {
                style = style.m_131150_(new ResourceLocation(json.get("font").getAsString()));
            }
            component.m_6270_(style);
            // Expects the extra array that toTree always writes, where Minecraft's JSON may have
            // none.
            json.getAsJsonArray("extra").forEach(sibling -> component.m_7220_(fromTree(sibling.getAsJsonObject())));
            return component;
        }
    }
}
