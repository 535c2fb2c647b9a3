package ixnodor.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessor for Minecraft game internals to trigger font options refresh.
 */
@Mixin(Minecraft.class)
public interface MinecraftAccessor {
    /**
     * Lets the settings screen refresh fonts right after the active font is switched.
     */
    @Invoker("updateFontOptions")
    void invokeUpdateFontOptions();
}
