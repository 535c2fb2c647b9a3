// Stand-in for Minecraft's styled code points in the order they are drawn.
package net.minecraft.util;

import java.util.List;

import net.minecraft.network.chat.Style;

@FunctionalInterface
public interface FormattedCharSequence {
    /** Gives each code point to the sink until it answers false; answers whether all were taken. */
    boolean accept(Sink sink);

    static FormattedCharSequence forward(String text, Style style) {
        return sink -> {
            for (int i = 0; i < text.length(); i += Character.charCount(text.codePointAt(i))) {
                if (!sink.accept(i, style, text.codePointAt(i))) return false;
            }
            return true;
        };
    }

    static FormattedCharSequence composite(List<FormattedCharSequence> parts) {
        return sink -> parts.stream().allMatch(part -> part.accept(sink));
    }

    @FunctionalInterface
    interface Sink {
        boolean accept(int position, Style style, int codePoint);
    }
}
