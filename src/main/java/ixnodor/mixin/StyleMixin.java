/*
 * Forces every Style to report bold or italic while the matching config flag is on, whatever the
 * style itself holds; with the flag off, the original getter runs.
 */
package ixnodor.mixin;

import net.minecraft.network.chat.Style;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixnodor.IxnoDorConfig;

/**
 * Mixin that overrides the character style definitions of Minecraft to
 * support forced Bold/Italic per user configuration.
 */
@Mixin(Style.class)
public class StyleMixin {
    /**
     * The config is read on each call, so toggling a flag takes effect without rebuilding any
     * styles.
     */
    @Inject(method = "isBold", at = @At("HEAD"), cancellable = true)
    private void onIsBold(CallbackInfoReturnable<Boolean> cir) {
        if (IxnoDorConfig.getInstance().forceBold) {
            cir.setReturnValue(true);
        }
    }

    @Inject(method = "isItalic", at = @At("HEAD"), cancellable = true)
    private void onIsItalic(CallbackInfoReturnable<Boolean> cir) {
        if (IxnoDorConfig.getInstance().forceItalic) {
            cir.setReturnValue(true);
        }
    }
}
