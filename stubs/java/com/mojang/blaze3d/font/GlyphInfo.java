// Stand-in for Minecraft's glyph metrics (Minecraft is not served here).
package com.mojang.blaze3d.font;

public interface GlyphInfo {
    float getAdvance();

    default float getAdvance(boolean bold) {
        return getAdvance() + (bold ? getBoldOffset() : 0.0f);
    }

    default float getBoldOffset() {
        return 1.0f;
    }

    default float getShadowOffset() {
        return 1.0f;
    }
}
