/*
 * Checks the saved settings file. Starting the client writes the defaults, loading keeps saved
 * values and rewrites empty or unparsable files, the font scale steps through four bands with
 * labels, and some text values select the game's own font. Each test first deletes the file and
 * clears the cached instance, so getInstance and load read from disk again.
 */
package ixnodor;

import static ixnodor.TestGame.CONFIG;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.Knot;

import org.junit.jupiter.api.Test;

class IxnoDorConfigTest {
    @Test
    void clientEntrypointWritesDefaultConfigOnStart() throws Exception {
        // Removes the file first, so the saved text checked below can only come from this start.
        TestGame.noConfig();
        String out = TestGame.printed(() -> Knot.getEntrypoints("client")
                .forEach(entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient()));

        // strip ignores surrounding whitespace, such as the line end after the printed message.
        assertEquals("[IxnoDor | فونت فارسی] Initialized successfully with 7 Persian fonts!", out.strip());
        String saved = Files.readString(CONFIG);
        assertTrue(saved.contains("\"activeFont\": \"ixnodor:sorena\""), saved);
        assertTrue(saved.contains("\"fontScale\": 1.0"), saved);
    }

    @Test
    void loadKeepsSavedValuesAndReplacesEmptyOrBrokenFiles() throws Exception {
        // setActiveFont must save at once, because the load that follows reads only the file.
        TestGame.freshConfig().setActiveFont("ixnodor:sahel");
        assertEquals("ixnodor:sahel", IxnoDorConfig.load().activeFont);

        // Both an empty file and text that is not JSON must fall back to the defaults and be
        // written back. The default toggle key 80 in the file shows this.
        for (String broken : new String[] {"", "{ not json"}) {
            Files.writeString(CONFIG, broken);
            assertEquals("ixnodor:sorena", IxnoDorConfig.load().activeFont);
            assertTrue(Files.readString(CONFIG).contains("\"toggleKey\": 80"));
        }
    }

    @Test
    void scaleCyclesThroughFourBandsWithMatchingLabels() throws Exception {
        IxnoDorConfig config = TestGame.freshConfig();
        // 0.5 is not one of the four steps. It is labelled as the smallest band, and the next
        // cycle goes to 1.0.
        config.fontScale = 0.5f;
        assertEquals("کوچک (85%)", config.getFontScaleLabel());
        String[] labels = {"معمولی (100%)", "بزرگ (115%)", "خیلی بزرگ (130%)", "کوچک (85%)"};
        // The cycle runs 1.0, 1.15, 1.3, then wraps to 0.85. Each value is checked together with
        // its label.
        float[] scales = {1.0f, 1.15f, 1.3f, 0.85f};
        for (int i = 0; i < labels.length; i++) {
            config.cycleFontScale();
            assertEquals(scales[i], config.fontScale);
            assertEquals(labels[i], config.getFontScaleLabel());
        }
        // Cycling saves the file, so after the last step the file holds 0.85.
        assertEquals(0.85f, IxnoDorConfig.load().fontScale);
    }

    @Test
    void nullEmptyAndMinecraftDefaultSelectTheVanillaFont() throws Exception {
        IxnoDorConfig config = TestGame.freshConfig();
        // Null, empty and the explicit vanilla id all map to the game's default font. The mod id
        // below passes through unchanged.
        for (String vanilla : new String[] {null, "", "minecraft:default"}) {
            config.activeFont = vanilla;
            assertEquals("minecraft:default", config.getActiveFontIdentifier().toString());
        }
        config.activeFont = "ixnodor:shabnam";
        assertEquals("ixnodor:shabnam", config.getActiveFontIdentifier().toString());
    }
}
