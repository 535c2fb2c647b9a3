// Stand-in for Minecraft's font description: the font set that a style draws with.
package net.minecraft.network.chat;

import net.minecraft.resources.Identifier;

public interface FontDescription {
    Resource DEFAULT = new Resource(Identifier.parse("minecraft:default"));

    record Resource(Identifier id) implements FontDescription {
    }
}
