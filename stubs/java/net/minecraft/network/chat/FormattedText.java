// Stand-in for Minecraft's formatted text: pieces of text, each with its style.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public interface FormattedText {
    void visit(BiConsumer<Style, String> output);

    static FormattedText of(String text) {
        return output -> output.accept(Style.EMPTY, text);
    }
}
