// Stand-in for Minecraft's render pipeline, known by its location alone.
package com.mojang.renderpearl.api.pipeline;

public record RenderPipeline(String location) {
}
