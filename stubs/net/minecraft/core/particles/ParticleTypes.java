// Stand-in for Minecraft's ParticleTypes: the particles the mod spawns, named by their fields.
package net.minecraft.core.particles;

/**
 * Each type is named after its field, not after its registry id as in Minecraft.
 */
public class ParticleTypes {
    public static final ParticleType<ParticleType<?>> f_123755_ = new ParticleType<>("f_123755_");
    public static final ParticleType<ParticleType<?>> f_123759_ = new ParticleType<>("f_123759_");
    public static final ParticleType<ParticleType<?>> f_123765_ = new ParticleType<>("f_123765_");
    public static final ParticleType<ParticleType<?>> f_123789_ = new ParticleType<>("f_123789_");
    public static final ParticleType<BlockParticleOption> f_123794_ = new ParticleType<>("f_123794_");
    public static final ParticleType<ParticleType<?>> f_123796_ = new ParticleType<>("f_123796_");
    public static final ParticleType<ParticleType<?>> f_123812_ = new ParticleType<>("f_123812_");
}
