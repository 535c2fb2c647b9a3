// Stand-in for Minecraft's placed glyph: its bounds, texture and how it is rendered.
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Style;

import org.joml.Matrix4fc;

public interface TextRenderable {
    void render(Matrix4fc pose, VertexConsumer consumer, int packedLight, boolean isShadow);

    RenderType renderType(Font.DisplayMode mode);

    GpuTextureView textureView();

    RenderPipeline guiPipeline();

    float left();

    float top();

    float right();

    float bottom();

    interface Styled extends TextRenderable {
        Style style();

        default float activeLeft() {
            return left();
        }

        default float activeTop() {
            return top();
        }

        default float activeRight() {
            return right();
        }

        default float activeBottom() {
            return bottom();
        }
    }
}
