// Stand-in for Minecraft's text style: colour, bold, italic and font; unset parts stay null.
package net.minecraft.network.chat;

public final class Style {
    public static final Style EMPTY = new Style(null, null, null, null);

    private final Integer color;
    private final Boolean bold;
    private final Boolean italic;
    private final FontDescription font;

    private Style(Integer color, Boolean bold, Boolean italic, FontDescription font) {
        this.color = color;
        this.bold = bold;
        this.italic = italic;
        this.font = font;
    }

    public Style withColor(int color) {
        return new Style(color, bold, italic, font);
    }

    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic, font);
    }

    public Style withFont(FontDescription font) {
        return new Style(color, bold, italic, font);
    }

    /**
     * Answers the colour as a plain RGB Integer, or null when unset; Minecraft's Style answers a
     * TextColor here.
     */
    public Integer getColor() {
        return color;
    }

    public boolean isBold() {
        return bold == Boolean.TRUE;
    }

    public boolean isItalic() {
        return italic == Boolean.TRUE;
    }

    public FontDescription getFont() {
        return font != null ? font : FontDescription.DEFAULT;
    }
}
