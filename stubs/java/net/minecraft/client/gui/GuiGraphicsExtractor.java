// Stand-in for Minecraft's gui renderer: in place of drawing, it prints what would be drawn, one line
// a text (visual order, width, font sets, bold, italic, colour) and, when asked, a line a glyph.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.gui.font.TextRenderable;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    private final boolean eachGlyph;
    /** Every text drawn so far, in order. */
    public final List<Font.PreparedText> drawn = new ArrayList<>();

    public GuiGraphicsExtractor(boolean eachGlyph) {
        this.eachGlyph = eachGlyph;
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        System.out.printf("fill [%d,%d %dx%d] #%08X%n", x0, y0, x1 - x0, y1 - y0, color);
    }

    /** Starts the line of a widget; its label follows. */
    public void widget(int number, int x, int y, int width, int height) {
        System.out.printf("#%d [%d,%d %dx%d] ", number, x, y, width, height);
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        FormattedCharSequence visual = Language.getInstance().getVisualOrder(text);
        text(font, visual, x - font.width(visual) / 2, y, color);
    }

    public void text(Font font, String text, int x, int y, int color) {
        print(font.prepareText(text, x, y, color, false, 0), font.width(text), color);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        print(font.prepareText(text, x, y, color, false, 0), font.width(text), color);
    }

    private void print(Font.PreparedText text, int width, int color) {
        drawn.add(text);
        Set<String> fontSets = new LinkedHashSet<>();
        boolean bold = !text.glyphs().isEmpty();
        boolean italic = bold;
        for (TextRenderable.Styled glyph : text.glyphs()) {
            fontSets.add(glyph.textureView().label());
            bold &= glyph.style().isBold();
            italic &= glyph.style().isItalic();
        }
        Integer styleColor = text.glyphs().isEmpty() ? null : text.glyphs().get(0).style().getColor();
        System.out.printf("\"%s\" width=%d fonts=%s%s%s colour=#%06X%n", text.text(), width, fontSets,
                bold ? " bold" : "", italic ? " italic" : "", styleColor != null ? styleColor : color);
        int[] codePoints = text.text().codePoints().toArray();
        for (int i = 0; eachGlyph && i < codePoints.length; i++) {
            TextRenderable.Styled glyph = text.glyphs().get(i);
            System.out.printf("  %s U+%04X %s %.2f..%.2f%s%s%n", Character.toString(codePoints[i]), codePoints[i],
                    glyph.textureView().label(), glyph.left(), glyph.right(),
                    glyph.style().isBold() ? " bold" : "", glyph.style().isItalic() ? " italic" : "");
        }
    }
}
