package ixnodor;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;

/** The game as the tests drive it: its font, the text it lays out, and a config started afresh. */
final class TestGame {
    static final Path CONFIG = Path.of("config/ixnodor.json");
    static final Font FONT = Minecraft.getInstance().font;

    private TestGame() {
    }

    /** No config file, and no config loaded yet. */
    static void noConfig() throws Exception {
        Files.deleteIfExists(CONFIG);
        Field instance = IxnoDorConfig.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    static IxnoDorConfig freshConfig() throws Exception {
        noConfig();
        return IxnoDorConfig.getInstance();
    }

    /** A plain string, as the game draws it. */
    static Font.PreparedText draw(String text) {
        return FONT.prepareText(text, 0, 0, 0xFFFFFF, false, 0);
    }

    /** A component in the language's visual order, as chat lines and labels are drawn. */
    static Font.PreparedText chat(Component text) {
        return FONT.prepareText(Language.getInstance().getVisualOrder(text), 0, 0, 0xFFFFFF, false, 0);
    }

    static List<String> fontSets(Font.PreparedText text) {
        return text.glyphs().stream().map(glyph -> glyph.textureView().label()).toList();
    }

    static String printed(Runnable action) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(console);
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
