// Stand-in for Minecraft's GPU texture view, known by its label alone (here, the font set it holds glyphs of).
package com.mojang.blaze3d.textures;

public record GpuTextureView(String label) {
}
