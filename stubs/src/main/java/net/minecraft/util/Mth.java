// Stand-in for Minecraft 1.20.1's Mth: the float helpers the mod calls.
package net.minecraft.util;

public class Mth {
    public static float m_14036_(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float m_14179_(float delta, float start, float end) {
        return start + delta * (end - start);
    }

    public static float m_14187_(float value) {
        return value - (float) Math.floor(value);
    }

    public static float m_14031_(float value) {
        return (float) Math.sin(value);
    }
}
