/*
 * Replaces Persian and Arabic shaping with PersianReshaper and, while fixEnglishInPersian is on,
 * replaces the visual reordering of formatted text. The text is reshaped and mirrored into a
 * SubStringSource. A leading prefix found by PersianBidi stays in logical order. The rest is split
 * into runs by ICU Bidi with a right-to-left paragraph, and the runs are appended in visual order.
 */
package ixnodor.mixin;

import com.google.common.collect.Lists;
import com.ibm.icu.lang.UCharacter;
import com.ibm.icu.text.Bidi;
import com.ibm.icu.text.BidiRun;

import java.util.List;

import net.minecraft.client.resources.language.FormattedBidiReorder;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.SubStringSource;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixnodor.PersianBidi;
import ixnodor.IxnoDorConfig;
import ixnodor.PersianReshaper;

/**
 * Mixin that reshapes Persian/Arabic text and, when the English fix is
 * enabled, reorders it with the ICU Bidi engine while keeping the leading
 * prefix in logical order.
 */
@Mixin(FormattedBidiReorder.class)
public class FormattedBidiReorderMixin {
    @Inject(method = "shape", at = @At("HEAD"), cancellable = true)
    private static void onShape(String text, CallbackInfoReturnable<String> cir) {
        if (text != null && PersianBidi.containsArabicOrPersian(text)) {
            cir.setReturnValue(PersianReshaper.reshape(text));
        }
    }

    @Inject(method = "reorder", at = @At("HEAD"), cancellable = true)
    private static void onReorder(
            FormattedText text, boolean defaultRightToLeft, CallbackInfoReturnable<FormattedCharSequence> cir) {
        // With the fix off, or with no Persian or Arabic in the plain text, the original reorder
        // runs.
        if (IxnoDorConfig.getInstance().fixEnglishInPersian) {
            SubStringSource subStringSource =
                    SubStringSource.create(text, UCharacter::getMirror, PersianReshaper::reshape);
            String plain = subStringSource.getPlainText();
            if (plain != null && PersianBidi.containsArabicOrPersian(plain)) {
                int prefixEnd = PersianBidi.findPrefixEnd(plain);
                List<FormattedCharSequence> result = Lists.newArrayList();
                // A prefix end of zero adds nothing, so the whole text goes to Bidi.
                if (prefixEnd > 0) {
                    result.addAll(subStringSource.substring(0, prefixEnd, false));
                }

                String bidiSubString = plain.substring(prefixEnd);
                Bidi bidi = new Bidi(bidiSubString, Bidi.DIRECTION_RIGHT_TO_LEFT);
                bidi.setReorderingMode(Bidi.REORDER_DEFAULT);

                int runCount = bidi.countRuns();
                for (int i = 0; i < runCount; i++) {
                    BidiRun run = bidi.getVisualRun(i);
                    // Run starts count from the start of bidiSubString, so they are shifted by
                    // prefixEnd back into the full text: with prefixEnd 5, a run starting at 3
                    // with length 4 takes characters 8 to 11. Odd runs are right-to-left and are
                    // taken reversed.
                    result.addAll(subStringSource.substring(prefixEnd + run.getStart(), run.getLength(), run.isOddRun()));
                }
                cir.setReturnValue(FormattedCharSequence.composite(result));
            }
        }
    }
}
