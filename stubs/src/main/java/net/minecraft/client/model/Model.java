// Stand-in for Minecraft 1.20.1's Model.
package net.minecraft.client.model;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public abstract class Model {
    /**
     * Minecraft's Model uses the render-type factory its constructor was given.
     */
    public RenderType m_103119_(ResourceLocation texture) {
        return new RenderType(texture);
    }
}
