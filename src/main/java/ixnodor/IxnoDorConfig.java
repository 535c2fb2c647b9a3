package ixnodor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

/**
 * Persistent JSON config for IxnoDor.
 * Stored at: config/ixnodor.json
 */
public class IxnoDorConfig {

    /**
     * This is a relative path, so it resolves against the process working directory.
     */
    private static final File CONFIG_FILE = new File("config/ixnodor.json");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static IxnoDorConfig INSTANCE;

    // ── Font selection ─────────────────────────────────────────────────────
    /** The ID string of the currently active font, e.g. "ixnodor:vazirmatn" */
    public String activeFont = "ixnodor:sorena";

    // ── Feature toggles ────────────────────────────────────────────────────
    /** Whether English words inside Persian text get fixed. */
    public boolean fixEnglishInPersian = true;

    /** Whether chat text is aligned to the right. */
    public boolean chatRightAlign = false;

    /** Whether text is forced to bold. */
    public boolean forceBold = false;

    /** Whether text is forced to italic. */
    public boolean forceItalic = false;

    /** Font scale multiplier. 1.0 = default. */
    public float fontScale = 1.0f;

    /** Toggle key (GLFW key code). */
    public int toggleKey = GLFW.GLFW_KEY_P;

    /** Cycle through font scale presets: 0.85 → 1.0 → 1.15 → 1.3 → 0.85 ... */
    public void cycleFontScale() {
        // Each threshold sits between two presets, so any value moves to the next step. For
        // example, 1.0 becomes 1.15, a loaded 0.5 becomes 1.0, and anything above 1.2 wraps to
        // 0.85.
        if (this.fontScale <= 0.9f)       this.fontScale = 1.0f;
        else if (this.fontScale <= 1.05f)  this.fontScale = 1.15f;
        else if (this.fontScale <= 1.2f)   this.fontScale = 1.3f;
        else                               this.fontScale = 0.85f;
        save();
    }

    /** Human-readable Persian label for the current fontScale. */
    public String getFontScaleLabel() {
        // Uses the same thresholds as cycleFontScale, so the label always matches the band the
        // value falls in.
        if (this.fontScale <= 0.9f)       return "کوچک (85%)";
        if (this.fontScale <= 1.05f)      return "معمولی (100%)";
        if (this.fontScale <= 1.2f)       return "بزرگ (115%)";
        return "خیلی بزرگ (130%)";
    }

    public static IxnoDorConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = load();
        }
        return INSTANCE;
    }

    public Identifier getActiveFontIdentifier() {
        // null, empty and "minecraft:default" all select the vanilla font.
        if (activeFont == null || activeFont.isEmpty() || activeFont.equals("minecraft:default")) {
            return Identifier.parse("minecraft:default");
        }
        return Identifier.parse(activeFont);
    }

    public void setActiveFont(String fontId) {
        // Every change is written to disk at once.
        this.activeFont = fontId;
        save();
    }

    public static IxnoDorConfig load() {
        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson builds the object through the no-argument constructor, so keys missing from
                // the file keep their field defaults.
                IxnoDorConfig loaded = GSON.fromJson(reader, IxnoDorConfig.class);
                if (loaded != null) return loaded;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A missing file, an empty file or one that fails to parse all end up here. In each case
        // the file is overwritten with defaults.
        IxnoDorConfig config = new IxnoDorConfig();
        config.save();
        return config;
    }

    public void save() {
        try {
            File parent = CONFIG_FILE.getParentFile();
            // Creates the config directory on the first run.
            if (parent != null && !parent.exists()) parent.mkdirs();
            try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (Exception e) {
            // Errors are only printed, and the in-memory settings stay in effect.
            e.printStackTrace();
        }
    }
}
