// Stand-in for Minecraft's key press: GLFW key code, scancode and modifiers.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
