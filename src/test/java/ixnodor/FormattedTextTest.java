/*
 * Checks how Persian text comes out when the game draws it as a chat line, in a chat edit box, and
 * with bold and italic forced on. Each test starts from a new config and changes its fields
 * directly before drawing. Results are compared as the drawn characters in visual order, so the
 * left end of an expected string is what is drawn first.
 */
package ixnodor;

import static ixnodor.TestGame.chat;
import static ixnodor.TestGame.draw;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.font.TextRenderable;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FormattedTextTest {
    /**
     * Each test changes this object's fields in place before it draws, so the tests rely on the
     * reset below.
     */
    private IxnoDorConfig config;

    @BeforeEach
    void defaults() throws Exception {
        config = TestGame.freshConfig();
    }

    /**
     * Lays the literal out in the language's visual order, as a chat line is, and keeps only the
     * drawn characters, not their positions or fonts.
     */
    private static String chatLine(String text) {
        return chat(Component.literal(text)).text();
    }

    @Test
    void chatKeepsThePrefixFirstAndEnglishLeftToRightInsideTheLine() {
        // The bracketed name stays at the left. The two Persian words come out in joined forms
        // with their letters reversed, and the second word is drawn first.
        assertEquals("<Ali> \uFE8E\uFBFF\uFEE7\uFEA9 \uFEE1\uFEFC\uFEB3", chatLine("<Ali> سلام دنیا"));
        // With no prefix, the Latin run keeps its own order and the Persian word moves to the
        // right end.
        assertEquals("Steve 123 \uFEE1\uFEFC\uFEB3", chatLine("سلام Steve 123"));
        assertEquals("Hello: there", chatLine("Hello: there"));
    }

    @Test
    void withTheFixOffTheGamesReorderRunsOnJoinedLetters() {
        config.fixEnglishInPersian = false;
        // With the option off, the Persian word is still joined and reversed but stays at the
        // left, ahead of the Latin run.
        assertEquals("\uFEE1\uFEFC\uFEB3 Steve 123", chatLine("سلام Steve 123"));
        assertEquals("Hello", chatLine("Hello"));
    }

    @Test
    void chatInputShowsPersianInVisualOrder() {
        EditBox box = new EditBox(TestGame.FONT);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(false);
        TestGame.printed(() -> {
            box.setValue("سلام دنیا");
            box.extractRenderState(graphics);
            box.setValue("hello");
            box.extractRenderState(graphics);
        });
        // Entry 0 is the first render, of the Persian value. Entry 1 checks that Latin passes
        // through as typed.
        assertEquals("\uFE8E\uFBFF\uFEE7\uFEA9 \uFEE1\uFEFC\uFEB3", graphics.drawn.get(0).text());
        assertEquals("hello", graphics.drawn.get(1).text());
    }

    @Test
    void forcedBoldAndItalicApplyToEveryGlyph() {
        config.forceBold = true;
        config.forceItalic = true;
        for (TextRenderable.Styled glyph : chat(Component.literal("Hi سلام")).glyphs()) {
            assertTrue(glyph.style().isBold() && glyph.style().isItalic());
        }
        // The forced bold also widens each Latin glyph: 6 plus the bold offset of 1 puts the
        // second glyph at 7, and "Hi" measures 2 × 7 = 14.
        assertEquals(7, draw("Hi").glyphs().get(1).left());
        assertEquals(14, TestGame.FONT.width("Hi"));
    }
}
