/*
 * Wraps a glyph so that both its spacing and its drawn shape are multiplied by one scale factor.
 * The info returned by info() multiplies the advance, which moves the characters that follow.
 * createGlyph wraps the delegate's drawn piece in a transform around the draw origin. Both must
 * use the same factor, or glyphs would overlap or leave gaps. Bold and shadow offsets are passed
 * through unscaled.
 */
package ixnodor.gui;

import com.mojang.blaze3d.font.GlyphInfo;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.textures.GpuTextureView;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.TextRenderable;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.network.chat.Style;

import org.joml.Matrix4f;
import org.joml.Matrix4fc;

/**
 * Wrapper around a character's {@link BakedGlyph} that scales its advance
 * and rendered geometry by a fixed factor.
 */
public class ScaledBakedGlyph implements BakedGlyph {
    private final BakedGlyph delegate;
    private final float scale;
    /**
     * Built once in the constructor from the delegate's info at that moment.
     */
    private final GlyphInfo scaledInfo;

    public ScaledBakedGlyph(BakedGlyph delegate, float scale) {
        this.delegate = delegate;
        this.scale = scale;

        GlyphInfo origInfo = delegate.info();
        this.scaledInfo = new GlyphInfo() {
            @Override
            public float getAdvance() {
                // An advance of 6 at scale 1.5 becomes 9.
                return origInfo.getAdvance() * scale;
            }

            @Override
            public float getAdvance(boolean bold) {
                return origInfo.getAdvance(bold) * scale;
            }

            @Override
            public float getBoldOffset() {
                return origInfo.getBoldOffset();
            }

            @Override
            public float getShadowOffset() {
                return origInfo.getShadowOffset();
            }
        };
    }

    @Override
    public GlyphInfo info() {
        return scaledInfo;
    }

    @Override
    public TextRenderable.Styled createGlyph(float x, float y, int color, int shadowColor, Style style,
            float boldOffset, float shadowOffset) {
        TextRenderable.Styled original = delegate.createGlyph(x, y, color, shadowColor, style, boldOffset, shadowOffset);
        // At scale 1 the delegate's piece is returned as it is, and a null piece is passed back
        // without a wrapper.
        if (this.scale == 1.0f || original == null) {
            return original;
        }

        // Scales around the glyph origin (x, y)
        return new TextRenderable.Styled() {
            @Override
            public void render(Matrix4fc pose, VertexConsumer consumer, int packedLight, boolean isShadow) {
                // The pose is copied so the caller's matrix stays unchanged for the next glyph.
                // Translating to (x, y), scaling, then translating back maps a point p to x + (p -
                // x) * scale, so the origin stays fixed: with x = 10 and scale 1.5, an edge at 14
                // moves to 16.
                Matrix4f transformed = new Matrix4f(pose);
                transformed.translate(x, y, 0.0f).scale(scale, scale, 1.0f).translate(-x, -y, 0.0f);
                original.render(transformed, consumer, packedLight, isShadow);
            }

            @Override
            public RenderType renderType(Font.DisplayMode mode) {
                return original.renderType(mode);
            }

            @Override
            public GpuTextureView textureView() {
                return original.textureView();
            }

            @Override
            public RenderPipeline guiPipeline() {
                return original.guiPipeline();
            }

            @Override
            public float left() {
                // The bounds use the same mapping as render, so they cover the scaled shape.
                return x + (original.left() - x) * scale;
            }

            @Override
            public float top() {
                return y + (original.top() - y) * scale;
            }

            @Override
            public float right() {
                return x + (original.right() - x) * scale;
            }

            @Override
            public float bottom() {
                return y + (original.bottom() - y) * scale;
            }

            @Override
            public Style style() {
                return original.style();
            }

            @Override
            public float activeLeft() {
                // Of the active area, only the right edge is scaled; the left, top and bottom come
                // from the delegate unchanged.
                return original.activeLeft();
            }

            @Override
            public float activeTop() {
                return original.activeTop();
            }

            @Override
            public float activeRight() {
                return x + (original.activeRight() - x) * scale;
            }

            @Override
            public float activeBottom() {
                return original.activeBottom();
            }
        };
    }
}
