// Stand-in for Minecraft's source of glyphs by code point.
package net.minecraft.client.gui;

import net.minecraft.client.gui.font.glyphs.BakedGlyph;

public interface GlyphSource {
    BakedGlyph getGlyph(int codePoint);
}
