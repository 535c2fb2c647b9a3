// Stand-in for Minecraft's screen: a title and its widgets, laid out when it is shown.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
    private final Component title;
    private final List<Button> widgets = new ArrayList<>();
    public int width;
    public int height;
    protected Font font;
    protected Minecraft minecraft;

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }

    protected void init() {
    }

    protected void rebuildWidgets() {
        widgets.clear();
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<Button> getWidgets() {
        return widgets;
    }

    public Component getTitle() {
        return title;
    }

    /** Escape closes the screen. */
    public boolean keyPressed(KeyEvent event) {
        // Only Escape is handled, and it always closes; Minecraft's screen also checks
        // shouldCloseOnEsc, moves focus on Tab and passes other keys to the focused widget.
        if (event.key() != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        for (int i = 0; i < widgets.size(); i++) {
            widgets.get(i).extractRenderState(graphics, font, i + 1);
        }
    }

    public void extractMenuBackground(GuiGraphicsExtractor graphics) {
        graphics.fill(0, 0, width, height, 0xC0101010);
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
