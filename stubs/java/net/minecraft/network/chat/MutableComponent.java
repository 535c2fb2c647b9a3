// Stand-in for Minecraft's literal text component with a style.
package net.minecraft.network.chat;

import java.util.function.BiConsumer;

public class MutableComponent implements Component {
    private final String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent withStyle(Style style) {
        // Replaces the whole style; Minecraft's withStyle merges the given style over the current
        // one.
        this.style = style;
        return this;
    }

    @Override
    public void visit(BiConsumer<Style, String> output) {
        output.accept(style, text);
    }

    @Override
    public String getString() {
        return text;
    }

    @Override
    public Style getStyle() {
        return style;
    }
}
