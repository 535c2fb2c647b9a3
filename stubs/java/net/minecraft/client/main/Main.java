// Stand-in for Minecraft's client main: in place of a window it reads commands, one a line, from
// standard input and prints what the game would draw, until "quit" or the end of the input.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.fabricmc.loader.Knot;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

public final class Main {
    private static final String USAGE = "commands: draw <text> | font <id> <text> | chat <text> | type <text>"
            + " | modmenu | screen | click <button number> | key <GLFW key code> | quit";

    /**
     * The launch arguments are ignored; Minecraft's main reads its options from them and opens a
     * game window.
     */
    public static void main(String[] args) throws IOException {
        Minecraft minecraft = Minecraft.getInstance();
        EditBox chatInput = new EditBox(minecraft.font);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.strip().equals("quit"); ) {
            String[] words = line.strip().split(" ", 2);
            String rest = words.length > 1 ? words[1] : "";
            GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(true);
            try {
                switch (words[0]) {
                    case "draw" -> graphics.text(minecraft.font, rest, 0, 0, 0xFFFFFF);
                    case "font" -> {
                        String[] font = rest.split(" ", 2);
                        Style style = Style.EMPTY.withFont(new FontDescription.Resource(Identifier.parse(font[0])));
                        Component text = Component.literal(font.length > 1 ? font[1] : "").withStyle(style);
                        graphics.text(minecraft.font, Language.getInstance().getVisualOrder(text), 0, 0, 0xFFFFFF);
                    }
                    case "chat" -> graphics.text(minecraft.font,
                            Language.getInstance().getVisualOrder(Component.literal(rest)), 0, 0, 0xFFFFFF);
                    case "type" -> {
                        chatInput.setValue(rest);
                        chatInput.extractRenderState(graphics);
                    }
                    case "modmenu" -> openModMenu(minecraft);
                    case "screen" -> printScreen(minecraft);
                    case "click" -> {
                        screen(minecraft).getWidgets().get(Integer.parseInt(rest) - 1).onPress();
                        printScreen(minecraft);
                    }
                    case "key" -> {
                        screen(minecraft).keyPressed(new KeyEvent(Integer.parseInt(rest), 0, 0));
                        printScreen(minecraft);
                    }
                    case "" -> { }
                    default -> System.out.println(USAGE);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
    }

    /** Mod Menu's config button: each mod's settings screen opens over the current one. */
    private static void openModMenu(Minecraft minecraft) {
        for (Object entrypoint : Knot.getEntrypoints("modmenu")) {
            Screen parent = minecraft.gui.getScreen();
            minecraft.gui.setScreen(((ModMenuApi) entrypoint).getModConfigScreenFactory().create(parent));
        }
        printScreen(minecraft);
    }

    private static Screen screen(Minecraft minecraft) {
        if (minecraft.gui.getScreen() == null) throw new IllegalStateException("no screen is open");
        return minecraft.gui.getScreen();
    }

    private static void printScreen(Minecraft minecraft) {
        Screen screen = minecraft.gui.getScreen();
        if (screen == null) {
            System.out.println("no screen: the game view");
            return;
        }
        System.out.println("screen \"" + screen.getTitle().getString() + "\"");
        screen.extractRenderState(new GuiGraphicsExtractor(false), 0, 0, 0.0f);
    }
}
