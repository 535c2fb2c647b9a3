package ixnodor.mixin;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.util.FormattedCharSequence;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixnodor.PersianBidi;

/**
 * Mixin for edit boxes that makes text containing Persian/Arabic characters
 * display in visual order.
 */
@Mixin(EditBox.class)
public class EditBoxMixin {
    /**
     * Returns early only for text holding Persian or Arabic characters, giving it the language's
     * visual order. All other text keeps the edit box's normal formatting.
     */
    @Inject(method = "applyFormat", at = @At("HEAD"), cancellable = true)
    private void onApplyFormat(String text, int firstCharacterIndex, CallbackInfoReturnable<FormattedCharSequence> cir) {
        if (text != null && PersianBidi.containsArabicOrPersian(text)) {
            // Use the language's visual ordering instead of the raw logical string
            cir.setReturnValue(Language.getInstance().getVisualOrder(FormattedText.of(text)));
        }
    }
}
