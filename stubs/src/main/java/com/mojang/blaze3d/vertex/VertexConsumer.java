// Stand-in for Minecraft 1.20.1's VertexConsumer: where a model's vertices would go.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
}
