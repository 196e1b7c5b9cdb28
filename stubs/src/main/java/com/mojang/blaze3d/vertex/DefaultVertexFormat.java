// Stand-in for the host (Minecraft 1.20.1): the position and position+colour vertex formats.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85814_ = new VertexFormat("POSITION", false);
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR", true);
}
