// Stand-in for Minecraft 1.20.1's ModelLayers: the enchanting table's book.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171271_ = new ModelLayerLocation(new ResourceLocation("book"), "main");
}
