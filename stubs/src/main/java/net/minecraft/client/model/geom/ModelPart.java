// Stand-in for Minecraft 1.20.1's ModelPart: a baked model with nothing to draw.
package net.minecraft.client.model.geom;

public class ModelPart {
}
