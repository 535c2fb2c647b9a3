// Stand-in for Minecraft's GPU texture view, known by its label alone (here, the font set it holds glyphs of).
package com.mojang.renderpearl.api.textures;

public record GpuTextureView(String label) {
}
