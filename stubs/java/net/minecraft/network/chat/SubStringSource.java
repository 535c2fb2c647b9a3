// Stand-in for Minecraft's plain text of a formatted text, with the style of each char, cut into runs.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntUnaryOperator;
import java.util.function.UnaryOperator;

import net.minecraft.util.FormattedCharSequence;

public class SubStringSource {
    private final String plainText;
    private final List<Style> charStyles;
    private final IntUnaryOperator reverseCharModifier;

    private SubStringSource(String plainText, List<Style> charStyles, IntUnaryOperator reverseCharModifier) {
        this.plainText = plainText;
        this.charStyles = charStyles;
        this.reverseCharModifier = reverseCharModifier;
    }

    public static SubStringSource create(FormattedText text, IntUnaryOperator reverseCharModifier, UnaryOperator<String> shaper) {
        StringBuilder plain = new StringBuilder();
        List<Style> styles = new ArrayList<>();
        text.visit((style, piece) -> {
            plain.append(piece);
            piece.chars().forEach(c -> styles.add(style));
        });
        return new SubStringSource(shaper.apply(plain.toString()), styles, reverseCharModifier);
    }

    public String getPlainText() {
        return plainText;
    }

    /** One sequence a char, each in its own style; reversed runs backwards with mirrored chars. */
    public List<FormattedCharSequence> substring(int start, int length, boolean reversed) {
        List<FormattedCharSequence> parts = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            int index = reversed ? start + length - 1 - i : start + i;
            int c = reversed ? reverseCharModifier.applyAsInt(plainText.charAt(index)) : plainText.charAt(index);
            Style style = charStyles.get(index);
            int position = i;
            // Minecraft's substring groups neighbouring chars of one style into a single forward
            // or backward sequence instead.
            parts.add(sink -> sink.accept(position, style, c));
        }
        return parts;
    }
}
