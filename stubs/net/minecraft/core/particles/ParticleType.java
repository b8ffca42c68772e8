// Stand-in for Minecraft's ParticleType: a kind of particle; plain ones are their own options.
package net.minecraft.core.particles;

public record ParticleType<T extends ParticleOptions>(String name) implements ParticleOptions {
}
