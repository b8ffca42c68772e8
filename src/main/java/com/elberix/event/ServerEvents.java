package com.elberix.event;

import com.elberix.ability.SkullSalvoAbility;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.storm.BowelsDigestion;
import com.elberix.storm.StormLink;
import com.elberix.transform.TransformManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.common.capabilities.AttachCapabilitiesEvent;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.EntityTravelToDimensionEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

import nonamecrackers2.witherstormmod.WitherStormMod;
import nonamecrackers2.witherstormmod.api.common.event.CanWitherStormTargetMobEvent;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormSegmentEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModDamageTypes;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side enforcement of transformation rules: damage the pilot is immune
 * to is redirected to the storm, storm bites swallow players into the bowels,
 * transformed players ignore fall damage and the wither effect, and the
 * storm's targeting, automatic shots and dimension travel are restricted.
 */
@Mod.EventBusSubscriber(modid = "witherstorm_transform", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerEvents {
    private ServerEvents() {
    }

    /** Jeder Spieler bekommt auf beiden Seiten seinen Transformationszustand, gespeichert mit dem Spieler. */
    @SubscribeEvent
    public static void onAttachCapabilities(AttachCapabilitiesEvent<Entity> event) {
        if (!(event.getObject() instanceof Player)) return;
        PlayerTransformCapability data = new PlayerTransformCapability();
        LazyOptional<PlayerTransformCapability> optional = LazyOptional.of(() -> data);
        event.addCapability(PlayerTransformCapability.ID, new ICapabilitySerializable<CompoundTag>() {
            @Override
            public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
                return PlayerTransformCapability.CAPABILITY.orEmpty(cap, optional);
            }

            @Override
            public CompoundTag serializeNBT() {
                return data.save();
            }

            @Override
            public void deserializeNBT(CompoundTag tag) {
                data.load(tag);
            }
        });
    }

    /** Beim Respawn uebernimmt der neue Spieler den Zustand des alten. */
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        event.getOriginal().reviveCaps();
        PlayerTransformCapability.get(event.getOriginal()).ifPresent(old ->
                PlayerTransformCapability.get(event.getEntity()).ifPresent(data -> data.copyFrom(old)));
        event.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) TransformManager.sync(player);
    }

    /** Wer einen Spieler zu sehen beginnt, bekommt dessen Zustand. */
    @SubscribeEvent
    public static void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer watcher) {
            TransformManager.syncTo(target, watcher);
        }
    }

    /** Die Storm geht mit dem Piloten und kommt beim naechsten Login aus dem gemerkten Wachstum zurueck. */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerTransformCapability.get(player).ifPresent(data -> TransformManager.stashStorm(player, data));
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // The event fires in both phases and on both sides. This filter leaves a single
        // server-side pass per player tick.
        if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER) return;
        if (event.player instanceof ServerPlayer player) {
            PlayerTransformCapability.get(player).ifPresent(
                    data -> TransformManager.serverTick(player, data));
            // This runs for every server player, including those without the capability.
            BowelsDigestion.tick(player);
        }
    }

    /**
     * Damage a transformed pilot is immune to is cancelled and passed on to the
     * storm; otherwise a storm bite may swallow the player. Attacks blocked by
     * the bowels and a pilot's hits on their own storm are cancelled too.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onLivingAttack(LivingAttackEvent event) {
        // HIGH priority cancels the attack before normal-priority listeners see it.
        if (event.getEntity() instanceof ServerPlayer player) {
            PlayerTransformCapability data = PlayerTransformCapability.get(player).orElse(null);
            // Immunity is checked first, so an immune pilot is never swallowed by this branch.
            if (data != null && TransformManager.isImmuneTo(player, data, event.getSource())) {
                event.setCanceled(true);
                // The attack is cancelled first, then the full amount is passed on to the storm
                // unchanged.
                TransformManager.redirectDamageToStorm(player, data, event.getSource(), event.getAmount());
            } else if (swallowIntoBowels(player, event)) {
                event.setCanceled(true);
            }
        } else if (BowelsDigestion.blocksAttackOn(event.getEntity(), event.getSource())) {
            event.setCanceled(true);
            // Only a server-player attacker gets the message. Blocks from other sources are
            // silent.
            if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
                attacker.m_5661_(Component.m_237115_(
                        "message.witherstorm_transform.cannot_hurt_command_block")
                        .m_130940_(ChatFormatting.DARK_RED), true);
            }
        } else if (event.getEntity() instanceof WitherStormEntity storm
                && event.getSource().m_7639_() instanceof Player attacker
                && StormLink.isOwnStorm(attacker, storm)) {
            // A pilot can't hurt their own storm.
            event.setCanceled(true);
        }
    }

    /**
     * A bite from a piloted storm at or above the configured phase sends the
     * victim to the bowels and notifies both players.
     */
    private static boolean swallowIntoBowels(ServerPlayer victim, LivingAttackEvent event) {
        // Both checks must pass: the damage type must match and the cause must be a storm. Any
        // other damage falls through, and the attack goes ahead.
        if (!event.getSource().m_276093_(WitherStormModDamageTypes.WITHER_STORM_ATTACK)
                || !(event.getSource().m_7639_() instanceof WitherStormEntity biter)) return false;
        // Phase and pilot are read from the root returned by StormLink.root, not from the biting
        // entity.
        WitherStormEntity storm = StormLink.root(biter);
        ServerPlayer pilot = StormLink.pilot(storm);
        // With bowelsMinPhase at 3, a phase 2 storm never swallows anyone. An unpiloted storm, or
        // a victim already in the bowels, also leaves the attack untouched.
        if (pilot == null || storm.getPhase() < ModConfigs.SERVER.bowelsMinPhase.get()
                || TransformManager.isInBowels(victim)) return false;
        // The victim is marked before being moved, so the digestion state already names the pilot
        // when the move happens.
        BowelsDigestion.markSwallowed(victim, pilot);
        storm.sendToBowels(victim);
        victim.m_5661_(Component.m_237110_(
                "message.witherstorm_transform.swallowed", pilot.m_5446_())
                .m_130940_(ChatFormatting.DARK_PURPLE), false);
        pilot.m_5661_(Component.m_237110_(
                "message.witherstorm_transform.swallowed_pilot", victim.m_5446_())
                .m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        // Returning true makes the caller cancel the bite.
        return true;
    }

    @SubscribeEvent
    public static void onLivingFall(LivingFallEvent event) {
        if (event.getEntity() instanceof Player player && PlayerTransformCapability.isTransformed(player)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        if (event.getEffectInstance().m_19544_() == MobEffects.f_19615_
                && event.getEntity() instanceof Player player
                && PlayerTransformCapability.isTransformed(player)) {
            // DENY stops the matched effect from being applied to transformed players.
            event.setResult(Event.Result.DENY);
        }
    }

    /**
     * Handles the death of a root storm and the death of a player, who is
     * released from digestion and, if transformed, ends their transformation.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onLivingDeath(LivingDeathEvent event) {
        // At LOWEST priority this runs after every other listener. A death they cancelled is
        // skipped here.
        if (event.isCanceled() || event.getEntity().m_9236_().f_46443_) return;
        // Segments are also WitherStormEntity instances. Excluding them limits onStormDied to root
        // storms.
        if (event.getEntity() instanceof WitherStormEntity storm && !(storm instanceof WitherStormSegmentEntity)) {
            TransformManager.onStormDied(storm, event.getSource());
        } else if (event.getEntity() instanceof ServerPlayer player) {
            // Digestion is released on every player death, whether or not the player was
            // transformed, and before the pilot handling.
            BowelsDigestion.onDeath(player);
            PlayerTransformCapability.get(player).ifPresent(data -> {
                if (data.isTransformed()) TransformManager.onPilotDied(player, data);
            });
        }
    }

    /** A piloted storm may only target what its pilot allows. */
    @SubscribeEvent
    public static void onStormTarget(CanWitherStormTargetMobEvent event) {
        ServerPlayer pilot = StormLink.pilot(event.getEntity());
        // An unpiloted storm has no pilot, so its targeting is never restricted here.
        if (pilot != null && !TransformManager.canStormTarget(pilot, event.getPotentialTarget())) {
            event.setCanceled(true);
        }
    }

    /**
     * Cancels automatic projectiles of piloted storms whose pilot disabled
     * auto-shoot, removes pilot storms whose pilot can't be found and
     * reconfigures pilot storms loaded from disk.
     */
    @SubscribeEvent
    public static void onEntityJoin(EntityJoinLevelEvent event) {
        if (!event.getLevel().f_46443_ && blockAutoShot(event.getEntity())) {
            // Cancelling the join keeps the projectile from ever entering the level.
            event.setCanceled(true);
            return;
        }
        if (!event.getLevel().f_46443_ && event.getEntity() instanceof WitherStormEntity storm
                && !(storm instanceof WitherStormSegmentEntity)
                && storm.getPersistentData().m_128403_(StormLink.TAG_PILOT)) {
            ServerPlayer pilot = StormLink.pilot(storm);
            // A pilot storm whose pilot can't be found is dropped instead of staying unpiloted.
            if (pilot == null) {
                event.setCanceled(true);
                return;
            }
            // Only storms loaded from disk are reconfigured here. Newly spawned ones are skipped.
            if (event.loadedFromDisk()) {
                TransformManager.configureStorm(storm, pilot);
            }
        }
    }

    private static boolean blockAutoShot(Entity entity) {
        // While a salvo is firing, every projectile passes, so the auto-shoot setting never blocks
        // the ability's own shots.
        if (SkullSalvoAbility.isFiring()) return false;
        if (entity instanceof Projectile projectile
                && projectile.m_19749_() instanceof WitherStormEntity owner) {
            ServerPlayer pilot = StormLink.pilot(owner);
            // A missing capability counts as auto-shoot on. Only an explicit false blocks the
            // shot.
            return pilot != null && !PlayerTransformCapability.get(pilot)
                    .map(PlayerTransformCapability::isAutoShoot).orElse(true);
        }
        return false;
    }

    /**
     * Transformed players can't enter the bowels, and living players being
     * digested can't leave them.
     */
    @SubscribeEvent
    public static void onTravelToDimension(EntityTravelToDimensionEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;
        boolean toBowels = event.getDimension().m_135782_().equals(WitherStormMod.bowelsLocation());
        if (toBowels && PlayerTransformCapability.isTransformed(player)) {
            event.setCanceled(true);
        } else if (!toBowels && TransformManager.isInBowels(player)
                && BowelsDigestion.isDigesting(player) && player.m_6084_()) {
            event.setCanceled(true);
        }
    }
}
