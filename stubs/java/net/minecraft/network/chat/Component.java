// Stand-in for Minecraft's text component.
package net.minecraft.network.chat;

/**
 * Declares no getContents or getSiblings, unlike Minecraft's Component.
 */
public interface Component extends FormattedText {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();

    Style getStyle();
}
