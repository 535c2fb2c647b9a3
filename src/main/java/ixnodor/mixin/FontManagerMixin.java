/*
 * Makes lookups of the active-font alias id return the font set chosen in the config. When the
 * alias is requested, the config's chosen id is looked up in FontManager's loaded font sets. In
 * every other case, or when nothing is found, the original lookup runs.
 */
package ixnodor.mixin;

import java.util.Map;

import net.minecraft.client.gui.font.FontManager;
import net.minecraft.client.gui.font.FontSet;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import ixnodor.IxnoDorClient;
import ixnodor.IxnoDorConfig;

/**
 * Hooks the FontManager so that lookups of the active-font id resolve to the
 * font set currently selected in the config.
 */
@Mixin(FontManager.class)
public class FontManagerMixin {
    /**
     * FontManager's own map of loaded font sets, keyed by id.
     */
    @Shadow
    @Final
    private Map<Identifier, FontSet> fontSets;

    @Inject(method = "getFontSetRaw", at = @At("HEAD"), cancellable = true)
    private void onGetFontSetRaw(Identifier id, CallbackInfoReturnable<FontSet> cir) {
        if (id != null && IxnoDorClient.ACTIVE_FONT_ID.equals(id)) {
            Identifier active = IxnoDorConfig.getInstance().getActiveFontIdentifier();
            // Skipping when the config resolves to the alias itself avoids using the alias as its
            // own replacement.
            if (active != null && !active.equals(IxnoDorClient.ACTIVE_FONT_ID)) {
                FontSet fontSet = this.fontSets.get(active);
                if (fontSet != null) {
                    cir.setReturnValue(fontSet);
                }
            }
        }
    }
}
