// Stand-in for Minecraft's font manager: the game's own "minecraft:default" set, and a set for every
// font definition assets/<namespace>/font/<name>.json on the classpath, sized by its first provider.
package net.minecraft.client.gui.font;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.resources.Identifier;

public class FontManager {
    private static final float DEFAULT_ADVANCE = 6.0f;

    private final Map<Identifier, FontSet> fontSets = new HashMap<>();
    private final FontSet missingFontSet = new FontSet(Identifier.parse("minecraft:missing"), DEFAULT_ADVANCE);

    public FontManager() {
        reload();
    }

    public void reload() {
        fontSets.clear();
        // This set is fixed here rather than loaded from the game's assets; a classpath
        // default.json under minecraft replaces it.
        fontSets.put(FontDescription.DEFAULT.id(), new FontSet(FontDescription.DEFAULT.id(), DEFAULT_ADVANCE));
        try {
            for (URL url : Collections.list(FontManager.class.getClassLoader().getResources("assets"))) {
                Path assets = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(assets)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        Path name = assets.relativize(file);
                        if (name.getNameCount() == 3 && name.getName(1).toString().equals("font") && name.toString().endsWith(".json")) {
                            String path = name.getFileName().toString();
                            Identifier id = Identifier.fromNamespaceAndPath(name.getName(0).toString(), path.substring(0, path.length() - 5));
                            // Minecraft builds each set from all its providers, such as bitmaps
                            // and TrueType fonts; here the first provider's size alone stands for
                            // them.
                            float size = JsonParser.parseString(Files.readString(file)).getAsJsonObject()
                                    .getAsJsonArray("providers").get(0).getAsJsonObject().get("size").getAsFloat();
                            fontSets.put(id, new FontSet(id, size));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An unknown id gives the missing set. */
    public FontSet getFontSetRaw(Identifier id) {
        return fontSets.getOrDefault(id, missingFontSet);
    }

    public Font createFont() {
        return new Font(this);
    }
}
