// Stand-in for Minecraft's render pipeline, known by its location alone.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
