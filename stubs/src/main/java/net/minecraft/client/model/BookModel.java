// Stand-in for Minecraft 1.20.1's BookModel: poses and draws nothing.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;

public class BookModel extends Model {
    public BookModel(ModelPart root) {
    }

    public void m_102292_(float time, float rightFlip, float leftFlip, float open) {
    }

    public void m_7695_(PoseStack pose, VertexConsumer consumer, int light, int overlay, float r, float g, float b, float a) {
    }
}
