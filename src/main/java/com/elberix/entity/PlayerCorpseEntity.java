/*
 * Spawns a named corpse entity at a server player's position and records that player's UUID in
 * synced entity data, which also goes through save and load under the "Owner" key. Each tick
 * applies a downward pull and damping to the corpse's motion. Damage is ignored unless a
 * creative-mode player deals it, which removes the corpse with particles.
 */
package com.elberix.entity;

import com.elberix.registry.ModEntities;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * A named corpse left where a player stood. It remembers its owner's UUID,
 * falls under gravity and can only be removed by a creative-mode player.
 */
public class PlayerCorpseEntity extends Entity {
    /**
     * Holds the owner as an Optional UUID; an empty Optional means the corpse has no owner.
     */
    private static final EntityDataAccessor<Optional<UUID>> DATA_OWNER =
            SynchedEntityData.m_135353_(PlayerCorpseEntity.class, EntityDataSerializers.f_135041_);
    private static final String TAG_OWNER = "Owner";

    public PlayerCorpseEntity(EntityType<? extends PlayerCorpseEntity> type, Level level) {
        super(type, level);
    }

    /** Leaves the corpse where the player stood, facing the same way. */
    public static PlayerCorpseEntity of(ServerPlayer player) {
        PlayerCorpseEntity corpse = new PlayerCorpseEntity(ModEntities.PLAYER_CORPSE.get(), player.m_9236_());
        corpse.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        // The owner is written after the entity is built, replacing the empty default that m_8097_
        // registered.
        corpse.f_19804_.m_135381_(DATA_OWNER, Optional.of(player.m_20148_()));
        corpse.m_6593_(Component.m_237110_("entity.witherstorm_transform.corpse_name",
                player.m_36316_().getName()));
        corpse.m_20340_(true);
        return corpse;
    }

    @Override
    protected void m_8097_() {
        // Registers the empty default, so getOwner returns null until of() or m_7378_ stores a
        // UUID.
        this.f_19804_.m_135372_(DATA_OWNER, Optional.empty());
    }

    @Nullable
    public UUID getOwner() {
        return this.f_19804_.m_135370_(DATA_OWNER).orElse(null);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Starting at rest, one tick gives a y velocity of -0.04, and damping leaves -0.0392.
        if (!this.m_20068_()) {
            this.m_20256_(this.m_20184_().m_82520_(0.0, -0.04, 0.0));
        }
        this.m_6478_(MoverType.SELF, this.m_20184_());
        Vec3 motion = this.m_20184_().m_82490_(0.98);
        // When m_20096_ is true, the vertical speed is halved and reversed (-0.0392 becomes
        // 0.0196) and the horizontal speed is halved, so the corpse settles after a few small
        // bounces.
        if (this.m_20096_()) motion = motion.m_82542_(0.5, -0.5, 0.5);
        this.m_20256_(motion);
    }

    @Override
    public boolean m_6087_() {
        return true;
    }

    /** Only a creative-mode player can remove the corpse; other damage is ignored. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The f_46443_ test comes first, so the ServerLevel cast below is only reached when it is
        // false.
        if (!this.m_9236_().f_46443_
                && source.m_7639_() instanceof Player player && player.m_7500_()) {
            ((ServerLevel) this.m_9236_()).m_8767_(ParticleTypes.f_123759_,
                    this.m_20185_(), this.m_20186_() + 0.2, this.m_20189_(), 12, 0.4, 0.1, 0.4, 0.02);
            this.m_146870_();
            return true;
        }
        // Any other source or amount leaves the corpse unchanged.
        return false;
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // A tag without "Owner" keeps the empty default from m_8097_.
        if (tag.m_128403_(TAG_OWNER)) {
            this.f_19804_.m_135381_(DATA_OWNER, Optional.of(tag.m_128342_(TAG_OWNER)));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        UUID owner = this.getOwner();
        // An ownerless corpse writes no key, so loading it restores the same empty state.
        if (owner != null) tag.m_128362_(TAG_OWNER, owner);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
