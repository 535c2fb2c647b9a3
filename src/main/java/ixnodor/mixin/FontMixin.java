/*
 * Changes how Font draws and measures Persian and Arabic text. For those characters, getGlyph and
 * the width lambda both take the glyph from the configured active font unless the style asks for
 * some other font. Both apply the same scale, so drawn glyphs and measured widths agree. Whole
 * strings containing these scripts are reordered through PersianBidi before they are laid out or
 * measured, by way of the bidirectionalShaping override and the two argument rewrites.
 */
package ixnodor.mixin;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GlyphSource;
import net.minecraft.client.gui.font.glyphs.BakedGlyph;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixnodor.PersianBidi;
import ixnodor.IxnoDorConfig;
import ixnodor.PersianReshaper;
import ixnodor.gui.ScaledBakedGlyph;

/**
 * Mixin that intercepts rendering/measurement logic of the font renderer
 * for character shaping, fetching glyphs from the configured active font,
 * and applying the configured scale.
 */
@Mixin(Font.class)
public abstract class FontMixin {

    @Shadow
    private GlyphSource getGlyphSource(FontDescription fontDescription) {
        // Mixin replaces this body with a call to Font's own method, so the throw never runs.
        throw new AssertionError();
    }

    @Inject(method = "getGlyph", at = @At("HEAD"), cancellable = true)
    private void onGetGlyph(int codePoint, Style style, CallbackInfoReturnable<BakedGlyph> cir) {
        // Only code points up to U+FFFF can be Persian; the cast would keep just the low 16 bits.
        if (codePoint <= 0xFFFF && PersianReshaper.isArabicOrPersian((char) codePoint)) {
            // Leave glyphs alone when an explicit non-default font is requested
            if (style != null && style.getFont() instanceof FontDescription.Resource resource) {
                Identifier requestedId = resource.id();
                // Only a request for the default font, or for any id whose path is default or
                // active, gets the swap; a style that names some other font keeps its own glyph.
                if (!requestedId.equals(FontDescription.DEFAULT.id())
                        && !requestedId.getPath().equals("default")
                        && !requestedId.getPath().equals("active")) {
                    return;
                }
            }

            Identifier activeId = IxnoDorConfig.getInstance().getActiveFontIdentifier();
            // A configured path of default means the built-in font, so no swap is made.
            if (activeId != null && !activeId.getPath().equals("default")) {
                GlyphSource customSource = getGlyphSource(new FontDescription.Resource(activeId));
                if (customSource != null) {
                    BakedGlyph customGlyph = customSource.getGlyph(codePoint);
                    // When the chosen font lacks the code point, nothing is set and the original
                    // lookup runs.
                    if (customGlyph != null) {
                        float scale = IxnoDorConfig.getInstance().fontScale;
                        if (scale != 1.0f) {
                            // The glyph is wrapped only when the scale differs from 1, which
                            // matches the shortcut inside ScaledBakedGlyph.
                            cir.setReturnValue(new ScaledBakedGlyph(customGlyph, scale));
                        } else {
                            cir.setReturnValue(customGlyph);
                        }
                    }
                }
            }
        }
    }

    /**
     * Targets a lambda in Font's constructor by its generated name and returns a character's
     * width. It repeats getGlyph's font selection so the width matches the substituted glyph.
     */
    @Inject(method = "lambda$new$0", at = @At("HEAD"), cancellable = true)
    private void onGetWidth(int codePoint, Style style, CallbackInfoReturnable<Float> cir) {
        if (codePoint <= 0xFFFF && PersianReshaper.isArabicOrPersian((char) codePoint)) {
            if (style != null && style.getFont() instanceof FontDescription.Resource resource) {
                Identifier requestedId = resource.id();
                if (!requestedId.equals(FontDescription.DEFAULT.id())
                        && !requestedId.getPath().equals("default")
                        && !requestedId.getPath().equals("active")) {
                    return;
                }
            }

            Identifier activeId = IxnoDorConfig.getInstance().getActiveFontIdentifier();
            if (activeId != null && !activeId.getPath().equals("default")) {
                GlyphSource customSource = getGlyphSource(new FontDescription.Resource(activeId));
                if (customSource != null) {
                    BakedGlyph customGlyph = customSource.getGlyph(codePoint);
                    if (customGlyph != null) {
                        boolean bold = style.isBold() || IxnoDorConfig.getInstance().forceBold;
                        // Gives the same value ScaledBakedGlyph reports for the advance: 6 at
                        // scale 1.25 gives 7.5.
                        float customWidth = customGlyph.info().getAdvance(bold) * IxnoDorConfig.getInstance().fontScale;
                        cir.setReturnValue(customWidth);
                    }
                }
            }
        }
    }

    @Inject(method = "bidirectionalShaping", at = @At("HEAD"), cancellable = true)
    private void onBidirectionalShaping(String text, CallbackInfoReturnable<String> cir) {
        // Text without these scripts falls through to the original shaping.
        if (text != null && PersianBidi.containsArabicOrPersian(text)) {
            cir.setReturnValue(PersianBidi.reorderString(text));
        }
    }

    @ModifyVariable(method = "prepareText(Ljava/lang/String;FFIZI)Lnet/minecraft/client/gui/Font$PreparedText;", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private String onPrepareString(String text) {
        if (text != null && PersianBidi.containsArabicOrPersian(text)) {
            Font font = (Font) (Object) this;
            // For a font that isn't bidirectional, the string is reordered here; otherwise it is
            // passed on unchanged.
            if (!font.isBidirectional()) {
                return font.bidirectionalShaping(text);
            }
        }
        return text;
    }

    @ModifyVariable(method = "width(Ljava/lang/String;)I", at = @At("HEAD"), argsOnly = true, ordinal = 0)
    private String onStringWidth(String text) {
        if (text != null && PersianBidi.containsArabicOrPersian(text)) {
            // The width is measured on the reordered string so it matches what is drawn.
            return ((Font) (Object) this).bidirectionalShaping(text);
        }
        return text;
    }
}
