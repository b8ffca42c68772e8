// Stand-in for Mojang's VertexFormat: the layout of a vertex, and how vertices form shapes.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS }
}
