// Stand-in for Minecraft's font set. In place of the TTF rasteriser, every code point gets a glyph
// as wide as the set's size, on a texture named after the set.
package net.minecraft.client.gui.font;

import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4fc;

public class FontSet implements GlyphSource {
    private final GpuTextureView texture;
    private final float advance;

    public FontSet(Identifier name, float advance) {
        this.texture = new GpuTextureView(name.toString());
        this.advance = advance;
    }

    @Override
    public BakedGlyph getGlyph(int codePoint) {
        return new BakedGlyph() {
            @Override
            public GlyphInfo info() {
                return () -> advance;
            }

            @Override
            public TextRenderable.Styled createGlyph(float x, float y, int color, int shadowColor, Style style,
                    float boldOffset, float shadowOffset) {
                // Colour, shadow and bold offsets are dropped, and the quad spans the full advance
                // and line height, unlike Minecraft's glyph, which keeps them.
                return new Quad(x, y, x + advance, y + Font.LINE_HEIGHT, style, texture);
            }
        };
    }

    private record Quad(float left, float top, float right, float bottom, Style style, GpuTextureView textureView)
            implements TextRenderable.Styled {
        @Override
        public void render(Matrix4fc pose, VertexConsumer consumer, int packedLight, boolean isShadow) {
            // Positions only; Minecraft's glyph also gives each vertex texture coordinates, colour
            // and light.
            consumer.addVertex(pose, left, top, 0.0f);
            consumer.addVertex(pose, left, bottom, 0.0f);
            consumer.addVertex(pose, right, bottom, 0.0f);
            consumer.addVertex(pose, right, top, 0.0f);
        }

        @Override
        public RenderType renderType(Font.DisplayMode mode) {
            return new RenderType("text_" + mode.name().toLowerCase() + " " + textureView.label());
        }

        @Override
        public RenderPipeline guiPipeline() {
            return new RenderPipeline("minecraft:pipeline/gui_text");
        }
    }
}
