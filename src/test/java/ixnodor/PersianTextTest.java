/*
 * Checks the mod's Persian handling in two ways: whole strings drawn through the font, and the
 * reshaping and prefix helpers called directly. For drawn strings it compares the glyph text, the
 * font set and the widths. fontSets reads each glyph's texture label, which names the font set the
 * glyph came from, so the list shows which characters went to the chosen font. In the game's font
 * a glyph is 6 wide. In the mod's font a Persian glyph is 9 wide before scaling.
 */
package ixnodor;

import static ixnodor.TestGame.FONT;
import static ixnodor.TestGame.draw;
import static ixnodor.TestGame.fontSets;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.font.TextRenderable;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PersianTextTest {
    private static final String SORENA = "ixnodor:sorena";
    private static final String DEFAULT = "minecraft:default";

    private IxnoDorConfig config;

    @BeforeEach
    void defaults() throws Exception {
        config = TestGame.freshConfig();
    }

    private static Font.PreparedText drawInFont(String font, String text) {
        Style style = Style.EMPTY.withFont(new FontDescription.Resource(Identifier.parse(font)));
        return TestGame.chat(Component.literal(text).withStyle(style));
    }

    @Test
    void plainPersianIsJoinedReorderedAndTakenFromTheChosenFont() {
        String text = "سلام دنیا";
        Font.PreparedText drawn = draw(text);

        assertEquals("\uFE8E\uFBFF\uFEE7\uFEA9 \uFEE1\uFEFC\uFEB3", drawn.text());
        // The space between the words comes from the game font; only the Persian glyphs come from
        // the chosen font, sorena by default.
        assertEquals(List.of(SORENA, SORENA, SORENA, SORENA, DEFAULT, SORENA, SORENA, SORENA), fontSets(drawn));
        float advances = 0;
        for (TextRenderable.Styled glyph : drawn.glyphs()) advances += glyph.right() - glyph.left();
        // The measured width must equal the sum of the drawn advances, so measuring and drawing
        // agree.
        assertEquals(advances, FONT.width(text));
    }

    @Test
    void persianGlyphsAreMeasuredAndDrawnAtTheChosenScale() {
        config.fontScale = 1.3f;
        Font.PreparedText drawn = draw("سلام a");

        TextRenderable.Styled persian = drawn.glyphs().get(2);
        // Glyph 2 is Persian, so its width is 9 scaled by 1.3, while glyph 0 keeps the game's 6.
        assertEquals(9 * 1.3f, persian.right() - persian.left(), 1e-4);
        assertEquals(6, drawn.glyphs().get(0).right() - drawn.glyphs().get(0).left());
        // Two game glyphs of 6, plus the three Persian glyphs left after the lam-alef ligature, at
        // 9 × 1.3 each: 12 + 35.1 = 47.1, rounded up to 48.
        assertEquals((int) Math.ceil(6 + 6 + 3 * 9 * 1.3f), FONT.width("سلام a"));

        List<Float> corners = new ArrayList<>();
        persian.render(new Matrix4f(), (x, y, z) -> {
            corners.add(x);
            return null;
        }, 0, false);
        // The third corner the glyph emits lies at left plus the scaled width. So the drawn quad
        // is stretched, not just the advance.
        assertEquals(persian.left() + 9 * 1.3f, corners.get(2), 1e-4);
    }

    @Test
    void prefixStaysFirstAndOtherTextIsLeftAlone() {
        assertEquals("<Ali> \uFEE1\uFEFC\uFEB3", draw("<Ali> سلام").text());
        // A formatting code after the prefix stays with its Latin text, which ends up after the
        // Persian word.
        assertEquals("<Ali> \uFEE1\uFEFC\uFEB3 §aHi", draw("<Ali> §aHi سلام").text());
        Font.PreparedText hello = draw("Hello");
        assertEquals("Hello", hello.text());
        // A line with no Persian is drawn entirely from the game font, five glyphs of 6 each, 30
        // in all.
        assertEquals(List.of(DEFAULT), fontSets(hello).stream().distinct().toList());
        assertEquals(30, FONT.width("Hello"));
    }

    @Test
    void explicitFontKeepsItsGlyphsAndActiveFontResolvesToTheChosenSet() {
        Font.PreparedText vazirmatn = drawInFont("ixnodor:vazirmatn", "سلام");
        assertEquals("\uFEE1\uFEFC\uFEB3", vazirmatn.text());
        // A component that names one of the mod's fonts keeps that font instead of being moved to
        // the chosen one.
        assertEquals(List.of("ixnodor:vazirmatn"), fontSets(vazirmatn).stream().distinct().toList());

        // ixnodor:active resolves to the chosen font for every glyph, so even the Latin letters
        // and the space come from sorena.
        assertEquals(List.of(SORENA), fontSets(drawInFont("ixnodor:active", "Hi سلام")).stream().distinct().toList());
    }

    @Test
    void vanillaChoiceKeepsTheGamesGlyphs() {
        config.activeFont = DEFAULT;
        // With the game's font chosen, neither plain Persian nor the active alias is redirected.
        assertEquals(List.of(DEFAULT), fontSets(draw("سلام")).stream().distinct().toList());
        assertEquals(List.of(DEFAULT), fontSets(drawInFont("ixnodor:active", "سلام")).stream().distinct().toList());
    }

    @Test
    void codePointsAboveTheBasicPlaneAreNotPersian() {
        // U+1FB50 is outside the Basic Multilingual Plane, so it stays in the game font at width
        // 6.
        Font.PreparedText drawn = draw(Character.toString(0x1FB50));
        assertEquals(List.of(DEFAULT), fontSets(drawn));
        assertEquals(6, FONT.width(Character.toString(0x1FB50)));
    }

    @Test
    void reshaperGivesEachPositionItsForm() {
        // A lone beh takes the isolated form; three in a row take initial, medial and final forms.
        assertEquals("\uFE8F \uFE91\uFE92\uFE90", PersianReshaper.reshape("ب ببب"));
        // dal does not join forward, so the beh after it starts again
        assertEquals("\uFE91\uFEAA\uFE8F", PersianReshaper.reshape("بدب"));
        assertEquals("Hi", PersianReshaper.reshape("Hi"));
    }

    @Test
    void lamAlefBecomesOneLigatureIsolatedOrFinal() {
        assertEquals("\uFEFB", PersianReshaper.reshape("لا"));
        // After a joining letter, the pair becomes the final ligature and the letter before it
        // takes its initial form. A vowel mark between them does not break this.
        assertEquals("\uFE91\uFEFC", PersianReshaper.reshape("بلا"));
        assertEquals("\uFE91\u064E\uFEFC", PersianReshaper.reshape("بَلا"));
        // A lam before lam-alef joins it, so the first lam takes its initial form.
        assertEquals("\uFEDF\uFEFC", PersianReshaper.reshape("للا"));
    }

    @Test
    void marksAndFormattingCodesDoNotBreakTheJoin() {
        assertEquals("\uFE91\u064E\uFE90", PersianReshaper.reshape("بَب"));
        // A § code and its letter are skipped when finding a neighbour, so the two behs still
        // join. A § with nothing after it leaves the beh isolated.
        assertEquals("\uFE91§a\uFE90", PersianReshaper.reshape("ب§aب"));
        assertEquals("\uFE8F§", PersianReshaper.reshape("ب§"));
    }

    @Test
    void prefixEndsAfterNameOrColonOnly() {
        // The result is the index just past the prefix and its space. For example, "<Ali> " gives
        // 6 and "<Ali>: " gives 7.
        assertEquals(6, PersianBidi.findPrefixEnd("<Ali> سلام"));
        assertEquals(7, PersianBidi.findPrefixEnd("<Ali>: سلام"));
        assertEquals(6, PersianBidi.findPrefixEnd("Name: سلام"));
        // A space inside the name, an over-long name, Persian before the colon, or an unclosed
        // bracket all give 0, meaning no prefix.
        assertEquals(0, PersianBidi.findPrefixEnd("my name: سلام"));
        assertEquals(0, PersianBidi.findPrefixEnd("abcdefghijklmnopqrstuvwxyz: سلام"));
        assertEquals(0, PersianBidi.findPrefixEnd("سلام: دنیا"));
        assertEquals(0, PersianBidi.findPrefixEnd("<Ali سلام"));
    }

    @Test
    void onlyTextHoldingPersianIsReordered() {
        assertTrue(PersianBidi.containsArabicOrPersian("a \uFEFB"));
        // A letter right after § counts as a formatting code, so it is not Persian. Presentation
        // forms such as U+FEFB are.
        assertFalse(PersianBidi.containsArabicOrPersian("§\u0628 Hi"));
        String latin = "Steve: 123";
        // A string with nothing to reorder comes back as the same instance.
        assertSame(latin, PersianBidi.reorderString(latin));
        assertEquals("Steve: \uFEE1\uFEFC\uFEB3", PersianBidi.reorderString("Steve: سلام"));
    }
}
