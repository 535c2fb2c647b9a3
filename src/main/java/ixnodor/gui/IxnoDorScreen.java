/*
 * Builds a settings screen whose buttons read and change the shared IxnoDorConfig instance. init
 * lays out every widget from the current config values. Each button handler changes the config and
 * calls rebuildWidgets, which clears the widgets and runs init again so the labels show the new
 * state. The listeningForKey flag links the toggle-key button to keyPressed: the button arms it,
 * and the next key press stores the key code and disarms it. Rendering draws the background and
 * titles before the widgets, and closing returns to the screen that opened this one.
 */
package ixnodor.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;

import org.lwjgl.glfw.GLFW;

import ixnodor.IxnoDorClient;
import ixnodor.IxnoDorConfig;
import ixnodor.mixin.MinecraftAccessor;

/**
 * GUI Screen for configuring IxnoDor settings: font selection,
 * forced bold/italic, font scale, the English fix and the toggle key.
 */
public class IxnoDorScreen extends Screen {
    /**
     * Screen restored by onClose.
     */
    private final Screen parent;
    /**
     * True while the toggle-key button waits for a key; init reads it to choose the button label,
     * and keyPressed reads it to capture the next key.
     */
    private boolean listeningForKey = false;

    public IxnoDorScreen(Screen parent) {
        super(Component.literal("IxnoDor | فونت فارسی"));
        this.parent = parent;
    }

    /**
     * Turns a GLFW key code into a short label. Letters and digits rely on GLFW codes being
     * consecutive, so GLFW_KEY_C gives 'A' + 2 = C. Function keys are matched one by one. Other
     * keys use GLFW's layout name in upper case, and a key with no name falls back to "Key #" plus
     * the code.
     */
    private static String getKeyName(int keyCode) {
        if (keyCode >= GLFW.GLFW_KEY_A && keyCode <= GLFW.GLFW_KEY_Z) {
            return String.valueOf((char) ('A' + (keyCode - GLFW.GLFW_KEY_A)));
        }
        if (keyCode >= GLFW.GLFW_KEY_0 && keyCode <= GLFW.GLFW_KEY_9) {
            return String.valueOf((char) ('0' + (keyCode - GLFW.GLFW_KEY_0)));
        }
        if (keyCode == GLFW.GLFW_KEY_GRAVE_ACCENT) {
            return "~";
        }
        if (keyCode == GLFW.GLFW_KEY_TAB) {
            return "TAB";
        }
        if (keyCode == GLFW.GLFW_KEY_F1) return "F1";
        if (keyCode == GLFW.GLFW_KEY_F2) return "F2";
        if (keyCode == GLFW.GLFW_KEY_F3) return "F3";
        if (keyCode == GLFW.GLFW_KEY_F4) return "F4";
        if (keyCode == GLFW.GLFW_KEY_F5) return "F5";
        if (keyCode == GLFW.GLFW_KEY_F6) return "F6";
        if (keyCode == GLFW.GLFW_KEY_F7) return "F7";
        if (keyCode == GLFW.GLFW_KEY_F8) return "F8";
        if (keyCode == GLFW.GLFW_KEY_F9) return "F9";
        if (keyCode == GLFW.GLFW_KEY_F10) return "F10";
        if (keyCode == GLFW.GLFW_KEY_F11) return "F11";
        if (keyCode == GLFW.GLFW_KEY_F12) return "F12";
        String name = GLFW.glfwGetKeyName(keyCode, 0);
        if (name != null && !name.isEmpty()) {
            return name.toUpperCase();
        }
        return "Key #" + keyCode;
    }

    @Override
    protected void init() {
        super.init();
        IxnoDorConfig config = IxnoDorConfig.getInstance();

        // Two 170-wide columns with a 10-pixel gap, centred on the screen: at width 400 the left
        // one spans 25 to 195 and the right one 205 to 375.
        int leftX = this.width / 2 - 175;
        int rightX = this.width / 2 + 5;
        int startY = 36;
        int buttonWidth = 170;
        int buttonHeight = 21;
        int spacing = 25;

        // ═══ 1. Font selection buttons ════════════════════════════════════
        IxnoDorClient.FontEntry[] entries = IxnoDorClient.AVAILABLE_FONTS;
        // Entries fill a two-column grid row by row: index i goes to column i % 2 and row i / 2,
        // so index 3 sits on the right of row 1 at y = 36 + 25 = 61.
        for (int i = 0; i < entries.length; i++) {
            IxnoDorClient.FontEntry entry = entries[i];
            int col = i % 2;
            int row = i / 2;
            int x = col == 0 ? leftX : rightX;
            int y = startY + row * spacing;

            // The seventh entry is centered on its row
            if (i == 6) {
                // Index 6 would otherwise sit alone at the left of row 3 (y = 111), so it is moved
                // to the screen centre.
                x = this.width / 2 - buttonWidth / 2;
            }

            // The config's active id is compared without regard to case, and only the matching
            // button gets the prefix, the colour and bold.
            boolean isActive = config.activeFont.equalsIgnoreCase(entry.id());
            String prefix = isActive ? "(فعال) " : "";
            String label = prefix + entry.displayName();

            // Each label is drawn in its own font, so the button previews that font.
            Style style = Style.EMPTY.withFont(new FontDescription.Resource(entry.identifier()));
            if (isActive) {
                style = style.withColor(0x38BDF8).withBold(true);
            }

            addRenderableWidget(Button.builder(Component.literal(label).withStyle(style), button -> {
                config.setActiveFont(entry.id());
                // The cast succeeds only when the accessor mixin is applied to Minecraft. In that
                // case the game's font options are refreshed so the new font takes effect, and
                // then the screen is rebuilt to move the active marker.
                if (Minecraft.getInstance() instanceof MinecraftAccessor accessor) {
                    accessor.invokeUpdateFontOptions();
                }
                this.rebuildWidgets();
            }).bounds(x, y, buttonWidth, buttonHeight).build());
        }

        // ═══ 2. Bold & Italic ═════════════════════════════════════════════
        int optionsY = startY + (4 * spacing) + 2;
        // Options start below four font rows, at 36 + 4 × 25 + 2 = 138, so font entries beyond
        // eight would share rows with these buttons.
        addRenderableWidget(Button.builder(
                Component.literal("ضخیم (Bold): " + (config.forceBold ? "روشن" : "خاموش")), button -> {
                    config.forceBold = !config.forceBold;
                    config.save();
                    this.rebuildWidgets();
                })
                .bounds(leftX, optionsY, buttonWidth, buttonHeight).build());

        addRenderableWidget(Button.builder(
                Component.literal("مورب (Italic): " + (config.forceItalic ? "روشن" : "خاموش")), button -> {
                    config.forceItalic = !config.forceItalic;
                    config.save();
                    this.rebuildWidgets();
                })
                .bounds(rightX, optionsY, buttonWidth, buttonHeight).build());

        // ═══ 3. Font scaling & English compatibility settings ═════════════
        optionsY += spacing;
        // The label comes from getFontScaleLabel and each press calls cycleFontScale, so the
        // config decides the available steps and their order.
        addRenderableWidget(Button.builder(Component.literal("اندازه قلم: " + config.getFontScaleLabel()), button -> {
            config.cycleFontScale();
            this.rebuildWidgets();
        }).bounds(leftX, optionsY, buttonWidth, buttonHeight).build());

        addRenderableWidget(Button.builder(
                Component.literal("اصلاح انگلیسی: " + (config.fixEnglishInPersian ? "روشن" : "خاموش")), button -> {
                    config.fixEnglishInPersian = !config.fixEnglishInPersian;
                    config.save();
                    this.rebuildWidgets();
                })
                .bounds(rightX, optionsY, buttonWidth, buttonHeight).build());

        // ═══ 4. Toggle key binding ════════════════════════════════════════
        optionsY += spacing;
        // While listening, the label shows a prompt instead of the current key's name.
        String listeningText = this.listeningForKey ? "کلید: (فشار دهید...)"
                : "کلید میانبر: (" + getKeyName(config.toggleKey) + ")";
        // Each click flips listening on or off; turning it off leaves the key unchanged.
        addRenderableWidget(Button.builder(Component.literal(listeningText), button -> {
            this.listeningForKey = !this.listeningForKey;
            this.rebuildWidgets();
        }).bounds(this.width / 2 - buttonWidth / 2, optionsY, buttonWidth, buttonHeight).build());

        // ═══ 5. Close/Done Button ═════════════════════════════════════════
        addRenderableWidget(Button.builder(Component.literal("بازگشت و ذخیره"), button -> {
            // Goes through onClose, so the parent screen is restored the same way as for any other
            // close request.
            this.onClose();
        }).bounds(this.width / 2 - 80, this.height - 24, 160, 20).build());
    }

    @Override
    public boolean keyPressed(KeyEvent input) {
        // While listening, every key is consumed and super.keyPressed is skipped. Escape therefore
        // cancels the capture instead of closing the screen.
        if (this.listeningForKey) {
            // Escape cancels without changing the key
            if (input.key() != GLFW.GLFW_KEY_ESCAPE) {
                IxnoDorConfig.getInstance().toggleKey = input.key();
                IxnoDorConfig.getInstance().save();
            }
            this.listeningForKey = false;
            // Rebuilding replaces the prompt with the key name, which now shows the new key.
            this.rebuildWidgets();
            return true;
        }
        return super.keyPressed(input);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float tickDelta) {
        // The background is drawn first, then the titles at y 8 and 22, and then super draws the
        // widgets on top; drawing the background later would hide the text.
        this.extractMenuBackground(graphics);

        graphics.centeredText(this.font, Component.literal("IxnoDor | فونت فارسی"), this.width / 2, 8, 0x38BDF8);
        graphics.centeredText(
                this.font,
                Component.literal("تنظیمات فونت فارسی، اندازه، سبک و کلید میانبر"),
                this.width / 2,
                22,
                0x94A3B8);

        super.extractRenderState(graphics, mouseX, mouseY, tickDelta);
    }

    @Override
    public void onClose() {
        // Switches to the parent only when the client field is set.
        if (this.minecraft != null) {
            this.minecraft.gui.setScreen(this.parent);
        }
    }
}
