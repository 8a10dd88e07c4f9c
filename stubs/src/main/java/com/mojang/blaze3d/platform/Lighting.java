// Stand-in for Minecraft 1.20.1's Lighting: the stand-in draws nothing, so there is no light to set.
package com.mojang.blaze3d.platform;

public class Lighting {
    public static void m_166384_() {
    }

    public static void m_84931_() {
    }
}
