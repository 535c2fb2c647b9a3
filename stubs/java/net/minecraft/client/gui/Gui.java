// Stand-in for Minecraft's gui: the screen shown over the game view, if any.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private static final int WIDTH = 427;
    private static final int HEIGHT = 240;

    private final Minecraft minecraft;
    private Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** null shows the game view. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }

    public Screen getScreen() {
        return screen;
    }
}
