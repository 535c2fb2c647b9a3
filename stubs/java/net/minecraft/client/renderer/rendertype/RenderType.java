// Stand-in for Minecraft's render type, known by its name alone.
package net.minecraft.client.renderer.rendertype;

public record RenderType(String name) {
}
