// Stand-in for Minecraft's Entity: position, motion, box, UUID, id, saved data and capabilities.
package net.minecraft.world.entity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.AttachCapabilitiesEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.Nullable;

public class Entity implements ICapabilityProvider {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public int f_19797_;
    public boolean f_19794_;
    public float f_19860_;
    public boolean f_19864_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();
    private final EntityType<?> type;
    private Level level;
    private int id = NEXT_ID.getAndIncrement();
    private UUID uuid;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 motion = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean onGround;
    private boolean noGravity;
    private boolean invisible;
    private boolean sprinting;
    private boolean removed;
    private boolean capabilitiesValid = true;
    @Nullable
    private Component customName;
    private boolean customNameVisible;
    protected float fallDistance;
    private final RandomSource random;
    private CompoundTag persistentData = new CompoundTag();
    private final Map<ResourceLocation, ICapabilityProvider> capabilities;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        // Unlike Minecraft's random UUID, this one is fixed by the numeric id, so the same
        // creation order gives the same UUIDs.
        this.uuid = new UUID(0x5eedL, id);
        // Seeded by the id, unlike Minecraft's unseeded source, so random draws repeat between
        // runs.
        this.random = RandomSource.create(id);
        m_8097_();
        AttachCapabilitiesEvent<Entity> attach = new AttachCapabilitiesEvent<>(this);
        MinecraftForge.EVENT_BUS.post(attach);
        this.capabilities = attach.getCapabilities();
    }

    protected void m_8097_() {
    }

    /**
     * Empty here, while Minecraft's entity tick also runs base updates such as fire and portal
     * handling.
     */
    public void m_8119_() {
    }

    protected void m_7378_(CompoundTag tag) {
    }

    protected void m_7380_(CompoundTag tag) {
    }

    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }

    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Nullable
    public MinecraftServer m_20194_() {
        return level.getServer();
    }

    public RandomSource m_217043_() {
        return random;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    /**
     * Ignores partialTick and returns the current position, where Minecraft interpolates from the
     * previous tick; the eye position below does the same.
     */
    public Vec3 m_20318_(float partialTick) {
        return position;
    }

    public float getEyeHeight() {
        return m_20206_() * 0.85F;
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0.0D, getEyeHeight(), 0.0D);
    }

    public Vec3 m_20299_(float partialTick) {
        return m_146892_();
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        m_146922_(yRot);
        m_146926_(xRot);
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.f_19860_ = this.xRot;
        this.xRot = xRot;
    }

    public void m_5618_(float yBodyRot) {
    }

    public void m_5616_(float yHeadRot) {
    }

    public float m_6080_() {
        return 0.0F;
    }

    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180.0F);
        float yaw = -yRot * ((float) Math.PI / 180.0F);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_20184_() {
        return motion;
    }

    public void m_20256_(Vec3 motion) {
        this.motion = motion;
    }

    public float m_20205_() {
        return type.width();
    }

    public float m_20206_() {
        return type.height();
    }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0D;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half, m_20185_() + half, m_20186_() + m_20206_(), m_20189_() + half);
    }

    public double m_20208_(double scale) {
        return m_20185_() + m_20205_() * (2.0D * random.m_188501_() - 1.0D) * scale;
    }

    public double m_20187_() {
        return m_20186_() + m_20206_() * random.m_188501_();
    }

    public double m_20262_(double scale) {
        return m_20189_() + m_20205_() * (2.0D * random.m_188501_() - 1.0D) * scale;
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    /**
     * Unlike Minecraft, there is no block collision and the MoverType is ignored: the only surface
     * is a flat floor at Level.GROUND, and the entity lands only when a move starts at or above it
     * and ends at or below it.
     */
    public void m_6478_(MoverType type, Vec3 delta) {
        Vec3 next = position.m_82549_(delta);
        onGround = next.f_82480_ <= Level.GROUND && position.f_82480_ >= Level.GROUND;
        position = onGround ? new Vec3(next.f_82479_, Level.GROUND, next.f_82481_) : next;
    }

    public boolean m_20096_() {
        return onGround;
    }

    public boolean m_20068_() {
        return noGravity;
    }

    public void m_20242_(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public boolean m_6047_() {
        return false;
    }

    public boolean m_20159_() {
        return false;
    }

    public boolean m_20365_(Entity other) {
        return false;
    }

    public boolean m_7307_(Entity other) {
        return false;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_20310_(int level) {
        return false;
    }

    public void m_183634_() {
        fallDistance = 0.0F;
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
        invalidateCaps();
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    public Component m_5446_() {
        return customName != null ? customName : type.getDescription();
    }

    public void m_6593_(@Nullable Component name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void m_20340_(boolean visible) {
        customNameVisible = visible;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public boolean shouldSave() {
        return true;
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (!capabilitiesValid) return LazyOptional.empty();
        for (ICapabilityProvider provider : capabilities.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /**
     * Writes X, Y, Z, YRot and XRot as separate keys, unlike Minecraft's Pos and Rotation lists,
     * and saves no motion; load reads the same keys back.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("id", String.valueOf(type.getId()));
        tag.m_128362_("UUID", uuid);
        tag.m_128347_("X", m_20185_());
        tag.m_128347_("Y", m_20186_());
        tag.m_128347_("Z", m_20189_());
        tag.putFloat("YRot", yRot);
        tag.putFloat("XRot", xRot);
        tag.m_128379_("NoGravity", noGravity);
        if (customName != null) tag.m_128359_("CustomName", Component.Serializer.m_130703_(customName));
        tag.m_128379_("CustomNameVisible", customNameVisible);
        tag.m_128365_("ForgeData", persistentData.copy());
        CompoundTag caps = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable) caps.m_128365_(key.toString(), serializable.serializeNBT());
        });
        tag.m_128365_("ForgeCaps", caps);
        m_7380_(tag);
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void load(CompoundTag tag) {
        uuid = tag.m_128342_("UUID");
        m_7678_(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"), tag.getFloat("YRot"), tag.getFloat("XRot"));
        noGravity = tag.m_128471_("NoGravity");
        customName = tag.m_128441_("CustomName") ? Component.Serializer.m_130701_(tag.m_128461_("CustomName")) : null;
        customNameVisible = tag.m_128471_("CustomNameVisible");
        persistentData = tag.m_128469_("ForgeData");
        CompoundTag caps = tag.m_128469_("ForgeCaps");
        capabilities.forEach((key, provider) -> {
            if (provider instanceof ICapabilitySerializable<?> serializable && caps.m_128441_(key.toString())) {
                ((ICapabilitySerializable<CompoundTag>) serializable).deserializeNBT(caps.m_128469_(key.toString()));
            }
        });
        m_7378_(tag);
    }
}
