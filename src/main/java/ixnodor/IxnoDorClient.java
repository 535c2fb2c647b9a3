/*
 * Fabric client entry point holding the mod's identifiers and the fixed list of selectable font
 * entries. At client start it forces the config singleton to load, which writes a default file
 * when none can be read, then logs how many entries the list has.
 */
package ixnodor;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.resources.Identifier;

public class IxnoDorClient implements ClientModInitializer {

    /**
     * Namespace of ACTIVE_FONT_ID and the prefix of every id in AVAILABLE_FONTS except the last.
     */
    public static final String MOD_ID = "ixnodor";
    public static final String MOD_NAME = "IxnoDor | فونت فارسی";
    /**
     * Resolves to "ixnodor:active".
     */
    public static final Identifier ACTIVE_FONT_ID = Identifier.fromNamespaceAndPath(MOD_ID, "active");

    /**
     * The id string is stored as written, and identifier() parses it again on every call rather
     * than caching an Identifier.
     */
    public record FontEntry(String id, String displayName, String description, String sampleText) {
        public Identifier identifier() {
            return Identifier.parse(id);
        }
    }

    /**
     * The last entry maps to the vanilla font. This matches the "minecraft:default" case in
     * IxnoDorConfig.getActiveFontIdentifier.
     */
    public static final FontEntry[] AVAILABLE_FONTS = {
        new FontEntry(
            "ixnodor:sorena",
            "فونت فارسی سورنا",
            "پیکسلی و هندسی (طراحی کاوه فرضی)",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "ixnodor:unixel",
            "فونت فارسی یونیکسل",
            "پیکسلی الهام\u200cگرفته از یونی\u200cفونت و خط نسخ",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "ixnodor:rooyin",
            "فونت فارسی رویین",
            "پیکسلی هماهنگ با سبک رترو ماینکرفت",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "ixnodor:vazirmatn",
            "فونت فارسی وزیرمتن",
            "مدرن، خوانا و بسیار روان (بهرام نمونه)",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "ixnodor:sahel",
            "فونت فارسی ساحل",
            "هندسی، منظم و مدرن",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "ixnodor:shabnam",
            "فونت فارسی شبنم",
            "حروف گرد، شاداب و چشم\u200cنواز",
            "سلام ماینکرفت! تست جمله فارسی و English 123"
        ),
        new FontEntry(
            "minecraft:default",
            "فونت پیش\u200cفرض بازی",
            "وانیلا ماینکرفت بدون قلم سفارشی",
            "Minecraft Default Vanilla Font"
        )
    };

    @Override
    public void onInitializeClient() {
        // Calling getInstance here makes the config load at start-up rather than on first use
        // elsewhere, so a missing or empty file is replaced by defaults early.
        IxnoDorConfig.getInstance();
        // The count is AVAILABLE_FONTS.length, which includes the vanilla entry, so with the list
        // as written it prints 7.
        System.out.println("[IxnoDor | فونت فارسی] Initialized successfully with " + AVAILABLE_FONTS.length + " Persian fonts!");
    }
}
