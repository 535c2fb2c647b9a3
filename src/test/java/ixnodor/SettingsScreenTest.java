/*
 * Drives the settings screen the way a player reaches it: Mod Menu's factory builds it over the
 * game view, and the tests read and press its widgets by one-based position. Each press runs
 * inside printed, so its console output can be checked. Saved values are checked through
 * IxnoDorConfig.load, which reads what the buttons wrote to disk. The tests use widgets 1, 4 and 6
 * as font choices, then 8 bold, 9 italic, 10 scale, 11 English fix, 12 shortcut key and 13 back.
 */
package ixnodor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.List;

import net.fabricmc.loader.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    private static final Minecraft MINECRAFT = Minecraft.getInstance();

    private IxnoDorConfig config;
    private Screen screen;

    /** Mod Menu's config button, over the game view. */
    @BeforeEach
    void openFromModMenu() throws Exception {
        config = TestGame.freshConfig();
        // The game instance is shared across tests, so any screen a previous test left open is
        // cleared first. That leaves the game view, a null screen, as the parent.
        MINECRAFT.gui.setScreen(null);
        ModMenuApi modMenu = (ModMenuApi) Knot.getEntrypoints("modmenu").get(0);
        MINECRAFT.gui.setScreen(modMenu.getModConfigScreenFactory().create(MINECRAFT.gui.getScreen()));
        screen = MINECRAFT.gui.getScreen();
    }

    private Component label(int number) {
        // number is one-based, in the order the screen lists its widgets.
        return screen.getWidgets().get(number - 1).getMessage();
    }

    private String click(int number) {
        return TestGame.printed(() -> screen.getWidgets().get(number - 1).onPress());
    }

    @Test
    void modMenuOpensTheScreenAndBackReturnsToTheGame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(false);
        TestGame.printed(() -> screen.extractRenderState(graphics, 0, 0, 0));
        // Thirteen widgets plus two other drawn items.
        assertEquals(2 + 13, graphics.drawn.size());
        assertTrue(label(1).getString().startsWith("(فعال) "));
        assertEquals(0x38BDF8, label(1).getStyle().getColor());
        // The shabnam button's label is itself drawn in shabnam.
        assertEquals(List.of("ixnodor:shabnam"), TestGame.fontSets(TestGame.chat(label(6))).stream().distinct().toList());

        click(13);
        // Back returns to the null parent, so no screen stays open.
        assertNull(MINECRAFT.gui.getScreen());
    }

    @Test
    void choosingAFontSavesItRefreshesFontsAndMovesTheMarker() throws Exception {
        // The message is the game's font reload line, so choosing a font reloads the font sets.
        assertTrue(click(4).contains("Font options updated"));

        assertEquals("ixnodor:vazirmatn", IxnoDorConfig.load().activeFont);
        assertFalse(label(1).getString().startsWith("(فعال) "));
        assertTrue(label(4).getString().startsWith("(فعال) "));
        assertTrue(label(4).getStyle().isBold());
        // Plain Persian drawn afterwards comes from the new choice.
        assertEquals(List.of("ixnodor:vazirmatn"), TestGame.fontSets(TestGame.draw("سلام")).stream().distinct().toList());
    }

    @Test
    void togglesFlipTheirLabelsAndSavedValues() {
        click(8);
        click(9);
        click(11);
        IxnoDorConfig saved = IxnoDorConfig.load();
        // From the defaults, the three presses turn bold and italic on and the English fix off.
        assertTrue(saved.forceBold && saved.forceItalic && !saved.fixEnglishInPersian);
        assertEquals("ضخیم (Bold): روشن", label(8).getString());
        assertEquals("اصلاح انگلیسی: خاموش", label(11).getString());

        // The scale starts at 100%, so four presses pass through 115%, 130% and 85% and back to
        // 100%.
        for (String percent : new String[] {"115%", "130%", "85%", "100%"}) {
            click(10);
            assertTrue(label(10).getString().endsWith(percent + ")"), label(10).getString());
        }
    }

    @Test
    void keyButtonSavesTheNextKeyAndEscapeCancels() {
        click(12);
        // 75 is the GLFW code for K. The key is saved, and the label shows its name.
        screen.keyPressed(new KeyEvent(75, 0, 0));
        assertEquals(75, IxnoDorConfig.load().toggleKey);
        assertEquals("کلید میانبر: (K)", label(12).getString());

        click(12);
        // 256 is the GLFW escape code. It cancels waiting for a key without closing the screen or
        // changing the saved key.
        screen.keyPressed(new KeyEvent(256, 0, 0));
        assertSame(screen, MINECRAFT.gui.getScreen());
        assertEquals(75, config.toggleKey);

        click(12);
        screen.keyPressed(new KeyEvent(32, 0, 0));
        // Space may have no printable name, so the label may show either a key name or "Key #32".
        assertTrue(label(12).getString().matches("کلید میانبر: \\((Key #32|\\S+)\\)"), label(12).getString());
    }
}
