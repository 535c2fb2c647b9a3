// Stand-in for Minecraft's edit box (the chat input): its value, formatted when it is drawn.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Style;
import net.minecraft.util.FormattedCharSequence;

public class EditBox {
    private final Font font;
    private String value = "";

    public EditBox(Font font) {
        this.font = font;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** By default the plain text, in logical order. */
    private FormattedCharSequence applyFormat(String text, int firstCharacterIndex) {
        return FormattedCharSequence.forward(text, Style.EMPTY);
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        graphics.text(font, applyFormat(value, 0), 4, 4, 0xE0E0E0);
    }
}
