// Stand-in for Minecraft's Level: a flat world (solid below y 64) with entities, rays, sounds and particles.
package net.minecraft.world.level;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public abstract class Level {
    public static final double GROUND = 64.0D;
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation("overworld"));
    public final boolean f_46443_;
    /**
     * Seeded with 0, so every level draws the same random sequence, whereas Minecraft seeds each
     * level's random freshly.
     */
    public final RandomSource f_46441_ = RandomSource.create(0L);
    private final ResourceKey<Level> dimension;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public RegistryAccess m_9598_() {
        return RegistryAccess.INSTANCE;
    }

    @Nullable
    public abstract MinecraftServer getServer();

    public abstract List<? extends Entity> entities();

    public abstract List<? extends Player> m_6907_();

    public abstract long m_46467_();

    @Nullable
    public Entity m_6815_(int id) {
        return entities().stream().filter(e -> e.m_19879_() == id).findFirst().orElse(null);
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_6084_() && e.m_20191_().intersects(area) && filter.test(e)).toList();
    }

    public boolean m_7967_(Entity entity) {
        throw new UnsupportedOperationException("entities are added on the server");
    }

    public void onDeath(LivingEntity entity) {
    }

    /**
     * Only the ground plane at y 64 stops a ray, and the context's block, fluid and entity
     * settings are ignored, whereas Minecraft traces the real blocks under those settings.
     */
    public BlockHitResult m_45547_(ClipContext context) {
        Vec3 from = context.from();
        Vec3 to = context.to();
        if (from.f_82480_ < GROUND) return new BlockHitResult(from, false);
        if (to.f_82480_ >= GROUND) return new BlockHitResult(to, true);
        double t = (from.f_82480_ - GROUND) / (from.f_82480_ - to.f_82480_);
        return new BlockHitResult(from.m_82549_(to.m_82546_(from).m_82490_(t)), false);
    }

    public BlockState m_8055_(BlockPos pos) {
        return pos.getY() < GROUND ? BlockState.STONE : BlockState.AIR;
    }

    public int m_141937_() {
        return -64;
    }

    /**
     * Plays nothing, whereas Minecraft sends the sound to nearby players.
     */
    public void m_6263_(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /**
     * Spawns no particle, whereas Minecraft shows the particle.
     */
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
    }
}
