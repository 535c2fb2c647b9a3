// Stand-in for Minecraft's current language: English, written left to right.
package net.minecraft.locale;

import net.minecraft.client.resources.language.FormattedBidiReorder;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

public class Language {
    /**
     * Fixed for the run; Minecraft swaps its instance when another language is chosen.
     */
    private static final Language INSTANCE = new Language(false);

    private final boolean defaultRightToLeft;

    private Language(boolean defaultRightToLeft) {
        this.defaultRightToLeft = defaultRightToLeft;
    }

    public static Language getInstance() {
        return INSTANCE;
    }

    public boolean isDefaultRightToLeft() {
        return defaultRightToLeft;
    }

    public FormattedCharSequence getVisualOrder(FormattedText text) {
        return FormattedBidiReorder.reorder(text, isDefaultRightToLeft());
    }
}
