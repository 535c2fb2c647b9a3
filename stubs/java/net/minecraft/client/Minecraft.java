// Stand-in for Minecraft's client: its font manager, font and gui (Minecraft is not served here).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.font.FontManager;

public class Minecraft {
    private static Minecraft instance;

    public final FontManager fontManager = new FontManager();
    public final Font font = fontManager.createFont();
    public final Gui gui = new Gui(this);

    private Minecraft() {
    }

    /** Created on the first call. */
    public static synchronized Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    private void updateFontOptions() {
        fontManager.reload();
        System.out.println("[Minecraft] Font options updated: font sets reloaded");
    }
}
