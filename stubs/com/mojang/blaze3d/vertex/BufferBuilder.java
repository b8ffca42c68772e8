// Stand-in for Mojang's BufferBuilder: the memory a buffer source draws into.
package com.mojang.blaze3d.vertex;

public class BufferBuilder {
}
