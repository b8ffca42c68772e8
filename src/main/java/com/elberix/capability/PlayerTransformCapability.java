/*
 * Holds the per-player state of a Wither Storm transformation: the transformed flag, the growth
 * values, the beam, chase and auto-shoot toggles, the linked storm, the tick cooldowns, and the
 * shockwave and rotation values used for animation. Callers reach an instance through get, which
 * is empty when the player has no capability attached. Only the transformed flag, the growth
 * values, the three toggles and the storm UUID pass through save, load and copyFrom. Cooldowns,
 * the storm entity id, the shockwave and the yaw stay in memory and start from their field
 * defaults.
 */
package com.elberix.capability;

import com.elberix.ElbeRixMod;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;

import org.jetbrains.annotations.Nullable;

/**
 * Zustand einer transformierten Spielerin; {@link #get} liefert die Capability des Spielers.
 */
public class PlayerTransformCapability {

    /**
     * Key used by get for every lookup; Forge resolves it from the token's generic type.
     */
    public static final Capability<PlayerTransformCapability> CAPABILITY =
            CapabilityManager.get(new CapabilityToken<>() {});

    public static final ResourceLocation ID = ElbeRixMod.id("transform");

    /**
     * NBT keys shared by save and load; renaming one makes existing saved data read back as its
     * default.
     */
    private static final String TAG_TRANSFORMED = "wither_transformed";
    private static final String TAG_PHASE = "wither_phase";
    private static final String TAG_CONSUMED = "wither_consumed";
    private static final String TAG_HOLE = "wither_hole";
    private static final String TAG_BEAM = "wither_tractor_beam";
    private static final String TAG_CHASE = "wither_chase";
    private static final String TAG_AUTO_SHOOT = "wither_auto_shoot";
    private static final String TAG_STORM = "wither_storm";

    private boolean transformed;
    private int phase;
    private int consumed;
    private boolean holeOpen;
    /**
     * Starts true, and load keeps it true when the key is missing, so the beam is on unless it was
     * saved as off.
     */
    private boolean tractorBeamActive = true;
    private boolean chaseMode;
    private boolean autoShoot;
    /**
     * Persisted link to the storm; the entity id below is never written by save or read by load.
     */
    @Nullable
    private UUID stormUUID;
    /** Letzte bekannte Entity-ID der Wither Storm. */
    private int stormEntityId = -1;

    /** Cooldowns in Ticks – werden nicht gespeichert. */
    private int salvoCooldown;
    private int slamCooldown;
    private int phaseChangeCooldown;

    /** Verbleibende Ticks der Bodenwellen-Animation (nicht persistiert). */
    private int shockwaveTicks;
    @Nullable
    private Vec3 shockwaveOrigin;

    /** Gespiegelte Körperrotation der Wither Storm. */
    private float stormBodyYaw = Float.NaN;

    /**
     * Turns Forge's LazyOptional into a plain Optional, which is empty when this player has no
     * such capability.
     */
    public static Optional<PlayerTransformCapability> get(Player player) {
        return player.getCapability(CAPABILITY).resolve();
    }

    /**
     * A player without the capability counts as not transformed.
     */
    public static boolean isTransformed(Player player) {
        return get(player).map(PlayerTransformCapability::isTransformed).orElse(false);
    }

    public boolean isTransformed() {
        return this.transformed;
    }

    public void setTransformed(boolean transformed) {
        this.transformed = transformed;
        // Ending a transformation drops both storm references, and -1 is the same id a new
        // instance starts with, so a stale link is not carried into a later transformation.
        if (!transformed) {
            this.stormUUID = null;
            this.stormEntityId = -1;
        }
    }

    public int getPhase() {
        return this.phase;
    }

    public int getConsumed() {
        return this.consumed;
    }

    public boolean isHoleOpen() {
        return this.holeOpen;
    }

    /** Übernimmt die Wachstumswerte; die Phase wird auf 0–7 begrenzt. */
    public void rememberGrowth(int phase, int consumed, boolean holeOpen) {
        // Example: phase 9 becomes 7 and -2 becomes 0, and consumed -5 becomes 0. load also goes
        // through here, so saved values are clamped the same way.
        this.phase = Mth.m_14045_(phase, 0, 7);
        this.consumed = Math.max(0, consumed);
        this.holeOpen = holeOpen;
    }

    public boolean isTractorBeamActive() {
        return this.tractorBeamActive;
    }

    public void setTractorBeamActive(boolean active) {
        this.tractorBeamActive = active;
    }

    public boolean isChaseMode() {
        return this.chaseMode;
    }

    public void setChaseMode(boolean chaseMode) {
        this.chaseMode = chaseMode;
    }

    public boolean isAutoShoot() {
        return this.autoShoot;
    }

    public void setAutoShoot(boolean autoShoot) {
        this.autoShoot = autoShoot;
    }

    @Nullable
    public UUID getStormUUID() {
        return this.stormUUID;
    }

    public void setStormUUID(@Nullable UUID stormUUID) {
        this.stormUUID = stormUUID;
    }

    public int getStormEntityId() {
        return this.stormEntityId;
    }

    public void setStormEntityId(int stormEntityId) {
        this.stormEntityId = stormEntityId;
    }

    // ------------------------------------------------------------------ Cooldowns

    /** Zählt alle Cooldowns um einen Tick herunter. */
    public void tickCooldowns() {
        // Only positive counters go down, so a cooldown set to 3 reads 2, 1 and 0 on the next
        // calls and then stays at 0.
        if (this.salvoCooldown > 0) this.salvoCooldown--;
        if (this.slamCooldown > 0) this.slamCooldown--;
        if (this.phaseChangeCooldown > 0) this.phaseChangeCooldown--;
    }

    public int getSalvoCooldown() {
        return this.salvoCooldown;
    }

    public void setSalvoCooldown(int ticks) {
        this.salvoCooldown = ticks;
    }

    public int getSlamCooldown() {
        return this.slamCooldown;
    }

    public void setSlamCooldown(int ticks) {
        this.slamCooldown = ticks;
    }

    public int getPhaseChangeCooldown() {
        return this.phaseChangeCooldown;
    }

    public void setPhaseChangeCooldown(int ticks) {
        this.phaseChangeCooldown = ticks;
    }

    // ------------------------------------------------------------------ Animationszustand

    /** NaN, solange kein Wert gesetzt wurde. */
    public float getStormBodyYaw() {
        return this.stormBodyYaw;
    }

    public void setStormBodyYaw(float yaw) {
        this.stormBodyYaw = yaw;
    }

    /**
     * Replaces any running shockwave; the origin stays set until decrementShockwave moves the
     * count from 1 to 0.
     */
    public void startShockwave(Vec3 origin, int ticks) {
        this.shockwaveOrigin = origin;
        this.shockwaveTicks = ticks;
    }

    public int getShockwaveTicks() {
        return this.shockwaveTicks;
    }

    public void decrementShockwave() {
        // With 2 ticks, the first call leaves 1 and the second call clears the origin. At 0 the
        // call does nothing, so a shockwave started with 0 ticks keeps its origin.
        if (this.shockwaveTicks > 0 && --this.shockwaveTicks == 0) {
            this.shockwaveOrigin = null;
        }
    }

    @Nullable
    public Vec3 getShockwaveOrigin() {
        return this.shockwaveOrigin;
    }

    // ------------------------------------------------------------------ Persistenz

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_(TAG_TRANSFORMED, this.transformed);
        tag.m_128405_(TAG_PHASE, this.phase);
        tag.m_128405_(TAG_CONSUMED, this.consumed);
        tag.m_128379_(TAG_HOLE, this.holeOpen);
        tag.m_128379_(TAG_BEAM, this.tractorBeamActive);
        tag.m_128379_(TAG_CHASE, this.chaseMode);
        tag.m_128379_(TAG_AUTO_SHOOT, this.autoShoot);
        // The key is written only while a storm is linked; load reads a missing key as null.
        if (this.stormUUID != null) {
            tag.m_128362_(TAG_STORM, this.stormUUID);
        }
        // Cooldowns werden nicht gespeichert.
        return tag;
    }

    /**
     * Values that save does not write, such as the cooldowns, shockwave and yaw, keep whatever
     * this instance already holds.
     */
    public void load(CompoundTag tag) {
        this.transformed = tag.m_128471_(TAG_TRANSFORMED);
        rememberGrowth(tag.m_128451_(TAG_PHASE), tag.m_128451_(TAG_CONSUMED), tag.m_128471_(TAG_HOLE));
        // A missing key yields true, matching the field default; a stored false is kept.
        this.tractorBeamActive = !tag.m_128441_(TAG_BEAM) || tag.m_128471_(TAG_BEAM);
        this.chaseMode = tag.m_128471_(TAG_CHASE);
        this.autoShoot = tag.m_128471_(TAG_AUTO_SHOOT);
        this.stormUUID = tag.m_128403_(TAG_STORM) ? tag.m_128342_(TAG_STORM) : null;
        // stormEntityId wird nicht geladen; gespeichert ist nur die UUID.
    }

    /** Übernimmt den Zustand von einer alten Instanz. */
    public void copyFrom(PlayerTransformCapability other) {
        // Copies exactly the fields that save writes, without clamping; stormEntityId, the
        // cooldowns, the shockwave and the yaw keep this instance's values.
        this.transformed = other.transformed;
        this.phase = other.phase;
        this.consumed = other.consumed;
        this.holeOpen = other.holeOpen;
        this.tractorBeamActive = other.tractorBeamActive;
        this.chaseMode = other.chaseMode;
        this.autoShoot = other.autoShoot;
        this.stormUUID = other.stormUUID;
    }
}
