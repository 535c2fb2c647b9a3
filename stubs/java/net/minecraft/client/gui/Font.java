// Stand-in for Minecraft's font: measures and lays text out glyph by glyph, each glyph taken from the
// font set that its style names (Minecraft is not served here).
package net.minecraft.client.gui;

import com.ibm.icu.text.Bidi;
import com.mojang.blaze3d.font.GlyphInfo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.TextRenderable;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.client.resources.language.FormattedBidiReorder;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int LINE_HEIGHT = 9;

    private final FontManager fonts;
    private final WidthProvider widths;

    public Font(FontManager fonts) {
        this.fonts = fonts;
        // The first lambda of this class: javac names it lambda$new$0.
        this.widths = (codePoint, style) -> getGlyphSource(style.getFont()).getGlyph(codePoint).info().getAdvance(style.isBold());
    }

    private GlyphSource getGlyphSource(FontDescription fontDescription) {
        // Only FontDescription.Resource is handled, and any other description fails this cast. The
        // game also resolves its sprite-based font descriptions.
        return fonts.getFontSetRaw(((FontDescription.Resource) fontDescription).id());
    }

    public BakedGlyph getGlyph(int codePoint, Style style) {
        return getGlyphSource(style.getFont()).getGlyph(codePoint);
    }

    public boolean isBidirectional() {
        return Language.getInstance().isDefaultRightToLeft();
    }

    public String bidirectionalShaping(String text) {
        Bidi bidi = new Bidi(FormattedBidiReorder.shape(text), Bidi.LEVEL_DEFAULT_RTL);
        bidi.setReorderingMode(Bidi.REORDER_DEFAULT);
        return bidi.writeReordered(Bidi.DO_MIRRORING);
    }

    public int width(String text) {
        return width(FormattedCharSequence.forward(text, Style.EMPTY));
    }

    public int width(FormattedCharSequence text) {
        float[] width = {0.0f};
        text.accept((position, style, codePoint) -> {
            width[0] += widths.getWidth(codePoint, style);
            return true;
        });
        return (int) Math.ceil(width[0]);
    }

    public PreparedText prepareText(String text, float x, float y, int color, boolean dropShadow, int backgroundColor) {
        String shaped = isBidirectional() ? bidirectionalShaping(text) : text;
        return prepareText(FormattedCharSequence.forward(shaped, Style.EMPTY), x, y, color, dropShadow, backgroundColor);
    }

    /**
     * backgroundColor is ignored in this stub. The game draws a background behind the text when it
     * is non-zero.
     */
    public PreparedText prepareText(FormattedCharSequence text, float x, float y, int color, boolean dropShadow, int backgroundColor) {
        StringBuilder visual = new StringBuilder();
        List<TextRenderable.Styled> glyphs = new ArrayList<>();
        float[] left = {x};
        text.accept((position, style, codePoint) -> {
            BakedGlyph glyph = getGlyph(codePoint, style);
            GlyphInfo info = glyph.info();
            glyphs.add(glyph.createGlyph(left[0], y, color, (color & 0xFCFCFC) >> 2, style,
                    style.isBold() ? info.getBoldOffset() : 0.0f, dropShadow ? info.getShadowOffset() : 0.0f));
            left[0] += info.getAdvance(style.isBold());
            visual.appendCodePoint(codePoint);
            return true;
        });
        return new PreparedText(visual.toString(), glyphs);
    }

    @FunctionalInterface
    private interface WidthProvider {
        float getWidth(int codePoint, Style style);
    }

    public enum DisplayMode {
        /**
         * Only NORMAL is defined here; the game also has see-through and polygon-offset modes.
         */
        NORMAL
    }

    /** The text in the order it is drawn, and its glyphs, one a code point. */
    public record PreparedText(String text, List<TextRenderable.Styled> glyphs) {
    }
}
