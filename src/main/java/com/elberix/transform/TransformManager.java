package com.elberix.transform;

import com.elberix.ability.TentacleSlamAbility;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.network.ModMessages;
import com.elberix.network.packet.S2CChaseTargetsPacket;
import com.elberix.network.packet.S2CSyncTransformPacket;
import com.elberix.registry.ModDamageTypes;
import com.elberix.storm.PhaseStep;
import com.elberix.storm.PilotAim;
import com.elberix.storm.StormLink;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Abilities;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.WitherStormMod;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormSegmentEntity;
import nonamecrackers2.witherstormmod.common.entity.ai.witherstorm.head.WitherStormHead;
import nonamecrackers2.witherstormmod.common.entity.goal.WitherStormLookRandomlyGoal;
import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;
import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

import org.jetbrains.annotations.Nullable;

/** Server-side brain of the transformation: spawns and despawns the Wither Storm entity,
 * glues it to the pilot every tick, controls its heads, and applies the pilot's state
 * (invisibility, flight, speed). */
public final class TransformManager
{
    // Pilot flight speed per phase.
    private static final float[] NORMAL_SPEED = {0.0300F, 0.0300F, 0.0350F, 0.0350F, 0.0120F, 0.0120F, 0.0140F, 0.0150F};

    // Flight speed per phase while chase mode is on (multiplied by chaseSpeedMultiplier in the config).
    private static final float[] CHASE_SPEED = {0.0500F, 0.0500F, 0.0550F, 0.0600F, 0.0350F, 0.0400F, 0.0450F, 0.0500F};

    // While chase mode is engaged, players within chaseRange are streamed to the pilot's client
    // every CHASE_TARGET_INTERVAL ticks.
    private static final int CHASE_TARGET_INTERVAL = 10;

    // Ticks the heads' next update and roar are pushed ahead while auto-shoot is off.
    private static final int SHOOT_DELAY = 40;

    // One in ROAR_CHANCE per tick that the heads still roar while auto-shoot is off.
    private static final int ROAR_CHANCE = 400;

    // How fast the storm body turns toward the player's facing, per phase. Larger storms turn slower.
    private static final float[] TURN_SPEED = {25F, 25F, 20F, 15F, 8F, 7F, 5F, 4F};

    // Vanilla flight speed default, restored when the transformation ends.
    private static final float DEFAULT_FLY_SPEED = 0.05F;

    // Cooldown before the phase may be cycled again.
    private static final int PHASE_CHANGE_COOLDOWN = 6;

    private TransformManager() {}

    // *************************************************************************
    // *** Transform / revert
    // *************************************************************************

    public static void toggleTransformation(ServerPlayer player)
    {
        PlayerTransformCapability.get(player).ifPresent(cap ->
        {
            if (cap.isTransformed())
                revert(player, cap, false);
            else
                transform(player, cap);
        });
    }

    private static void transform(ServerPlayer player, PlayerTransformCapability cap)
    {
        // The same bowels check makes serverTick skip its whole update, so a storm is never
        // spawned or steered there.
        if (isInBowels(player))
        {
            player.m_5661_(Component.m_237115_("message.witherstorm_transform.not_here").m_130940_(ChatFormatting.RED), true);
            return;
        }

        // The flag is set before spawning and undone below if the spawn fails, so a failed spawn
        // leaves the player untransformed.
        cap.setTransformed(true);
        // Runs before spawnStorm, which reads the phase and consumed count back from the
        // capability, so a fresh transformation starts from zero growth.
        cap.rememberGrowth(0, 0, false);

        // The configured intro length is used only here; the respawns in serverTick pass 0 and
        // skip the intro.
        WitherStormEntity storm = spawnStorm(player, cap, ModConfigs.SERVER.introTicks.get());
        if (storm == null)
        {
            cap.setTransformed(false);
            return;
        }

        applyPilotState(player, storm, cap);
        player.m_284548_().m_8767_(ParticleTypes.f_123789_, player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 150, 0.6D, 1.2D, 0.6D, 0.5D);
        playSound(player, SoundEvents.f_12554_, 1.5F, 0.6F);
        player.m_5661_(Component.m_237115_("message.witherstorm_transform.transformed").m_130944_(ChatFormatting.DARK_PURPLE, ChatFormatting.BOLD), true);
        // Sync only after the storm exists and the pilot state is applied, so clients receive the
        // storm's UUID together with the transformed flag.
        sync(player);
    }

    /** Removes the storm and gives the player back their body. {@code quiet} skips the feedback. */
    public static void revert(ServerPlayer player, PlayerTransformCapability cap, boolean quiet)
    {
        // Only a loaded, living storm is removed; the capability below is cleared even when no
        // storm is found.
        WitherStormEntity storm = getStorm(player, cap);
        if (storm != null && storm.m_6084_())
        {
            // A burst of particles, then the entity is removed.
            ServerLevel level = player.m_284548_();
            Vec3 center = storm.m_20191_().m_82399_();
            // Particle spread covers the storm's width plus a margin; a storm 10 wide gives a
            // spread of 6 on each axis.
            double range = storm.m_20205_() * 0.5D + 1.0D;
            level.m_8767_(ParticleTypes.f_123755_, center.f_82479_, center.f_82480_, center.f_82481_, 200, range, range, range, 0.05D);
            despawnStorm(storm);
        }

        cap.setTransformed(false);
        cap.setChaseMode(false);
        // Sends an empty target list so the pilot's client drops any chase targets it still shows.
        sendChaseTargets(player, false);
        restorePilotState(player);

        if (!quiet)
        {
            playSound(player, SoundEvents.f_12556_, 0.6F, 1.4F);
            player.m_5661_(Component.m_237115_("message.witherstorm_transform.reverted").m_130940_(ChatFormatting.GRAY), true);
        }
        sync(player);
    }

    // *************************************************************************
    // *** Stage control
    // *************************************************************************

    public static void cyclePhase(ServerPlayer player, boolean reverse)
    {
        PlayerTransformCapability cap = PlayerTransformCapability.get(player).orElse(null);
        if (cap == null)
            return;

        WitherStormEntity storm = requireStorm(player, cap);
        if (storm == null)
            return;

        // Checked after requireStorm, so a player who is not transformed gets that message even
        // while the cooldown runs.
        if (cap.getPhaseChangeCooldown() > 0)
            return;

        // Step to the neighbouring phase.
        PhaseStep current = PhaseStep.of(storm);
        PhaseStep target = reverse ? current.previous() : current.next();

        target.applyTo(storm);
        // Growth is remembered after the phase is applied, so a stash right after a phase change
        // keeps the new phase.
        cap.setPhaseChangeCooldown(PHASE_CHANGE_COOLDOWN);
        rememberGrowth(cap, storm);

        // The storm's height changes with the phase, so move the pilot back to its center.
        player.m_6021_(player.m_20185_(), storm.m_20186_() + centerOffset(storm), player.m_20189_());

        // Every head roars on a phase change.
        for (WitherStormHead head : storm.getHeadManager().getHeads())
            head.doRoar(false);

        // From phase 4 on the storm shakes, harder with each phase.
        if (target.phase() >= 4)
            storm.shake(20.0F, 4.0F + target.phase());

        // Phase label and display name come from PhaseStep and fill the two arguments of the
        // translation key.
        player.m_5661_(Component.m_237110_("message.witherstorm_transform.phase", target.label(), target.displayName()).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
        if (target.opensBowels())
            player.m_5661_(Component.m_237115_("message.witherstorm_transform.hole_open").m_130940_(ChatFormatting.GOLD), false);
        sync(player);
    }

    public static void toggleTractorBeam(ServerPlayer player)
    {
        PlayerTransformCapability cap = PlayerTransformCapability.get(player).orElse(null);
        if (cap == null || requireStorm(player, cap) == null)
            return;

        boolean active = !cap.isTractorBeamActive();
        cap.setTractorBeamActive(active);

        playSound(player, active ? SoundEvents.f_11736_ : SoundEvents.f_11738_, 1.5F, 0.6F);
        player.m_5661_(Component.m_237115_(active ? "message.witherstorm_transform.beam_on" : "message.witherstorm_transform.beam_off")
            .m_130940_(active ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY), true);
        sync(player);
    }

    /** Toggles the heads firing on their own. */
    public static void toggleAutoShoot(ServerPlayer player)
    {
        PlayerTransformCapability cap = PlayerTransformCapability.get(player).orElse(null);
        if (cap == null || requireStorm(player, cap) == null)
            return;

        boolean active = !cap.isAutoShoot();
        cap.setAutoShoot(active);

        playSound(player, active ? SoundEvents.f_12558_ : SoundEvents.f_11797_, 0.8F, active ? 0.8F : 0.6F);
        player.m_5661_(Component.m_237115_(active ? "message.witherstorm_transform.auto_shoot_on" : "message.witherstorm_transform.auto_shoot_off")
            .m_130940_(active ? ChatFormatting.LIGHT_PURPLE : ChatFormatting.GRAY), true);
        sync(player);
    }

    /** Toggles chase mode: faster flight, and nearby players are streamed to the pilot's client. */
    public static void toggleChaseMode(ServerPlayer player)
    {
        PlayerTransformCapability cap = PlayerTransformCapability.get(player).orElse(null);
        if (cap == null)
            return;
        WitherStormEntity storm = requireStorm(player, cap);
        if (storm == null)
            return;

        boolean engaged = !cap.isChaseMode();
        cap.setChaseMode(engaged);

        if (engaged)
        {
            // Entering chase mode makes every head roar, and large storms shake.
            for (WitherStormHead head : storm.getHeadManager().getHeads())
                head.doRoar(false);
            if (storm.getPhase() >= 4)
                storm.shake(10.0F, 3.0F);
        }

        playSound(player, engaged ? SoundEvents.f_12563_ : SoundEvents.f_12554_, 0.8F, engaged ? 1.6F : 0.6F);
        player.m_5661_(Component.m_237115_(engaged ? "message.witherstorm_transform.chase_on" : "message.witherstorm_transform.chase_off")
            .m_130940_(engaged ? ChatFormatting.RED : ChatFormatting.GRAY), true);
        // Reapplied right after the flag flips so the flight speed switches tables at once rather
        // than on the next tick.
        applyPilotState(player, storm, cap);
        // Engaging sends the first target list immediately instead of waiting up to
        // CHASE_TARGET_INTERVAL ticks.
        sendChaseTargets(player, engaged);
        sync(player);
    }

    /** Server-side tick for chase mode: drives the storm's ultimate target manager and periodically
     *  streams nearby players to the pilot. */
    private static void tickChaseMode(ServerPlayer player, WitherStormEntity storm, PlayerTransformCapability cap)
    {
        // With the flag off the manager only slows down, and only while its target stands still;
        // otherwise its speed is left as it is.
        boolean engaged = cap.isChaseMode();

        // Speed up while chasing; slow down again once chase mode is off and the target stands still.
        storm.getUltimateTargetManager().ifPresent(manager ->
        {
            if (engaged)
                manager.accelerate();
            else if (manager.isTargetStationary())
                manager.deaccelerate();
        });

        if (!engaged)
            return;

        // Stream the nearby players to the pilot every CHASE_TARGET_INTERVAL ticks.
        if (player.f_19797_ % CHASE_TARGET_INTERVAL == 0)
            sendChaseTargets(player, true);
    }

    /** Holds back the heads' own shots on the storm and all of its living segments. */
    private static void suppressAutoShooting(WitherStormEntity storm)
    {
        // Segments carry their own heads, so suppressing only the main storm would let them keep
        // firing.
        suppressHeads(storm);
        storm.getSegmentsManager().ifPresent(manager ->
        {
            for (WitherStormSegmentEntity segment : manager.getSegments())
            {
                // Null or dead segment slots are skipped.
                if (segment != null && segment.m_6084_())
                    suppressHeads(segment);
            }
        });
    }

    /** Pushes each head's next update and roar ahead, with an occasional roar left in. */
    private static void suppressHeads(WitherStormEntity storm)
    {
        int now = storm.f_19797_;
        // One roll per storm per tick, shared by all of its heads; at 1 in 400 each storm or
        // segment roars about once every 400 ticks on average, never while dead or playing dead.
        boolean roar = !storm.isDeadOrPlayingDead() && storm.m_217043_().m_188503_(ROAR_CHANCE) == 0;
        for (WitherStormHead head : storm.getHeadManager().getHeads())
        {
            // Math.max only ever moves the next update later, never earlier than a value already
            // set.
            head.nextHeadUpdate = Math.max(head.nextHeadUpdate, now + SHOOT_DELAY);
            head.setNextRoarTick(now + SHOOT_DELAY);
            // Heads already roaring are not restarted; an injured head roars in its injured form.
            if (roar && !head.isRoaring())
                head.doRoar(storm.isHeadInjured(head.getIndex()));
        }
    }

    /** Sends the pilot the players currently within chase range (an empty list when chasing
     *  stops). Each entry says whether that player carries the amulet. */
    private static void sendChaseTargets(ServerPlayer pilot, boolean engaged)
    {
        List<S2CChaseTargetsPacket.Target> targets = new ArrayList<>();
        if (engaged)
        {
            double range = ModConfigs.SERVER.chaseRange.get();
            for (ServerPlayer p : pilot.m_284548_().m_6907_())
            {
                // Compared as squared distances; a chase range of 64 compares against 4096.
                if (p == pilot || p.m_5833_() || !p.m_6084_() || p.m_20280_(pilot) > range * range)
                    continue;
                targets.add(new S2CChaseTargetsPacket.Target(p.m_19879_(), p.m_36316_().getName(), p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_20206_(), hasAmulet(p)));
            }
        }
        // Always sent, even with an empty list, so the client's list is replaced each time.
        ModMessages.sendToPlayer(new S2CChaseTargetsPacket(targets), pilot);
    }

    /** Whether the player holds the amulet in the off hand or carries it in the main inventory. */
    public static boolean hasAmulet(Player player)
    {
        Item amulet = WitherStormModItems.AMULET.get();
        return player.m_21206_().m_150930_(amulet) || player.m_150109_().f_35974_.stream().anyMatch(stack -> stack.m_150930_(amulet));
    }

    @Nullable
    public static WitherStormEntity requireStorm(ServerPlayer player, PlayerTransformCapability cap)
    {
        // Only the not-transformed case tells the player why; a missing, dead or playing-dead
        // storm returns null silently, and every caller must handle null.
        if (!cap.isTransformed())
        {
            player.m_5661_(Component.m_237115_("message.witherstorm_transform.not_transformed").m_130940_(ChatFormatting.RED), true);
            return null;
        }
        WitherStormEntity storm = getStorm(player, cap);
        if (storm == null || !storm.m_6084_() || storm.isDeadOrPlayingDead())
            return null;
        return storm;
    }

    // *************************************************************************
    // *** Entity management
    // *************************************************************************

    /** Per-tick server update for a player. */
    public static void serverTick(ServerPlayer player, PlayerTransformCapability cap)
    {
        // Cooldowns count down before any early return, so they keep running while the player is
        // dead, untransformed or in the bowels.
        cap.tickCooldowns();

        if (!cap.isTransformed() || !player.m_6084_() || player.m_5833_() || isInBowels(player))
            return;

        WitherStormEntity storm = getStorm(player, cap);

        // A loaded but dead storm is left alone.
        if (storm != null && !storm.m_6084_())
            return;

        // A null storm covers a stash, an entity that is no longer found, or no UUID at all; the
        // respawn reuses the growth held in the capability.
        if (storm == null)
        {
            // The storm is missing: spawn a fresh one without the intro.
            storm = spawnStorm(player, cap, 0);
            if (storm == null)
                return;
            // The respawn stores a new UUID and entity id, so clients must be told.
            sync(player);
        }

        // Pilot state is applied before following, so speed and flight match the storm's current
        // phase this tick.
        applyPilotState(player, storm, cap);
        followPilot(player, storm, cap);

        // The heads are left alone while the storm is dead, playing dead or still invulnerable.
        if (!storm.isDeadOrPlayingDead() && storm.getInvulnerableTicks() <= 0)
            controlHeads(player, storm, cap);

        tickChaseMode(player, storm, cap);

        // Hold back the heads' own shots when auto-shoot is off.
        if (!cap.isAutoShoot())
            suppressAutoShooting(storm);

        // Every 20 ticks, once a second at the normal tick rate.
        if (player.f_19797_ % 20 == 0)
        {
            rememberGrowth(cap, storm);
            protectPilotAndAllies(player, storm);
            // Re-apply the config values.
            storm.shouldIgnoreFormidibomb = ModConfigs.SERVER.formidibombImmune.get();
            storm.makeConsumptionLocked(!ModConfigs.SERVER.naturalEvolution.get());
        }

        TentacleSlamAbility.tickShockwave(player, cap);
    }

    @Nullable
    public static WitherStormEntity getStorm(ServerPlayer player, PlayerTransformCapability cap)
    {
        UUID id = cap.getStormUUID();
        if (id == null)
            return null;
        // Looks only in the pilot's current level, so a storm left in another dimension is not
        // found and serverTick spawns a new one.
        Entity entity = player.m_284548_().m_8791_(id);
        // A UUID pointing at something other than a storm also yields null.
        return entity instanceof WitherStormEntity storm ? storm : null;
    }

    @Nullable
    private static WitherStormEntity spawnStorm(ServerPlayer player, PlayerTransformCapability cap, int introTicks)
    {
        ServerLevel level = player.m_284548_();
        WitherStormEntity storm = WitherStormModEntityTypes.WITHER_STORM.get().m_20615_(level);
        // The caller treats null as a failed spawn and rolls back.
        if (storm == null)
            return null;

        // This first placement is at the player's feet; the final position is set below once the
        // phase is known.
        storm.m_7678_(player.m_20185_(), player.m_20186_(), player.m_20189_(), player.m_146908_(), 0.0F);
        storm.m_5618_(player.m_146908_());
        storm.m_5616_(player.m_146908_());

        configureStorm(storm, player);
        // UUID and starting body yaw are stored before the storm enters the level, so lookups
        // succeed from its first tick.
        cap.setStormUUID(storm.m_20148_());
        cap.setStormBodyYaw(player.m_146908_());

        level.m_7967_(storm);

        // Phase and growth are applied once the storm is in the level.
        storm.setPhase(cap.getPhase(), cap.getConsumed());
        storm.setShouldShowHole(cap.isHoleOpen());
        storm.makeConsumptionLocked(!ModConfigs.SERVER.naturalEvolution.get());

        // Run the spawn intro when asked; silent respawns skip it.
        if (introTicks > 0)
        {
            storm.setStartingInvulnerableTicks(introTicks);
            storm.setInvulnerableTicks(introTicks);
            storm.m_21153_(1.0F);
        }

        // Place the storm so its center (see centerOffset) sits on the player.
        storm.m_6034_(player.m_20185_(), player.m_20186_() - centerOffset(storm), player.m_20189_());

        // The entity id is stored last because it is read only after the storm is in the level.
        cap.setStormEntityId(storm.m_19879_());
        return storm;
    }

    /** Everything that makes this storm ours and not wild. */
    public static void configureStorm(WitherStormEntity storm, ServerPlayer pilot)
    {
        // Mark which player pilots this storm.
        storm.getPersistentData().m_128362_(StormLink.TAG_PILOT, pilot.m_20148_());
        storm.shouldFollowUltimateTarget = false;
        storm.shouldDoCustomMovement = false;
        storm.shouldIgnoreFormidibomb = ModConfigs.SERVER.formidibombImmune.get();

        // The storm does not fall on its own; it follows the pilot.
        storm.m_20242_(true);

        // Never despawn.
        storm.m_21530_();

        // Name the storm after its pilot.
        storm.m_6593_(Component.m_237110_("entity.witherstorm_transform.piloted_storm", pilot.m_5446_()));

        // The pilot is never a valid target.
        storm.getIgnoredTargets().addEntityToIgnore(pilot, -1);

        // Head 0 is steered by the pilot, so strip its own targeting and look goals.
        storm.getRemovableGoalsManager().removeGoals(WitherStormEntity.REMOVABLE_TARGET_GOALS[0], storm.getTargetSelectorForHead(0));
        storm.getRemovableGoalsManager().removeGoals(WitherStormEntity.REMOVABLE_LOOK_GOALS[0], storm.getGoalSelectorForHead(0));
        // Random-look goals are removed from head 0 here as well, on top of the removable look
        // goals above.
        storm.getGoalSelectorForHead(0).m_262460_(goal -> goal instanceof WitherStormLookRandomlyGoal);
    }

    /** Removes the storm together with its segments. */
    public static void despawnStorm(WitherStormEntity storm)
    {
        // Segments go first; removing only the storm would leave them behind.
        storm.removeSegments();
        storm.m_146870_();
    }

    /** Writes the storm's current growth into the capability so a stash preserves it. */
    private static void rememberGrowth(PlayerTransformCapability cap, WitherStormEntity storm)
    {
        // The torn-apart state is kept along with the phase and the consumed count.
        cap.rememberGrowth(storm.getPhase(), storm.getConsumedEntities(), storm.isBeingTornApart());
    }

    /** Removes the storm while keeping its growth in the capability. */
    public static void stashStorm(ServerPlayer player, PlayerTransformCapability cap)
    {
        WitherStormEntity storm = getStorm(player, cap);
        // Does nothing without a loaded, living storm. The transformed flag stays set, so the next
        // serverTick spawns a new storm from the remembered growth once this one is gone.
        if (storm == null || !storm.m_6084_())
            return;
        rememberGrowth(cap, storm);
        despawnStorm(storm);
    }

    // *************************************************************************
    // *** Per-tick control
    // *************************************************************************

    /** Height from the storm's position up to the point the pilot holds: half the storm's height
     * from phase 4 on, none before. */
    public static double centerOffset(WitherStormEntity storm)
    {
        // Phases 0 to 3 give 0, so the storm's origin is the pilot's position; at phase 5 with a
        // height of 60 the offset is 30.
        return storm.getPhase() >= 4 ? storm.getUnmodifiedHeight() * 0.5D : 0.0D;
    }

    private static void followPilot(ServerPlayer player, WitherStormEntity storm, PlayerTransformCapability cap)
    {
        // A storm playing dead stays where it is; the pilot is pulled back to it when too far away.
        if (storm.isPlayingDead())
        {
            Vec3 center = storm.m_20182_().m_82520_(0.0D, centerOffset(storm), 0.0D);
            // The pilot is pulled back only past the 16.0 threshold, so small drift does not snap
            // them back every tick.
            if (player.m_20182_().m_82557_(center) > 16.0D)
                player.m_6021_(center.f_82479_, center.f_82480_, center.f_82481_);
            return;
        }

        // Clamped so the phase always indexes the eight-entry tables; values outside 0 to 7 use
        // the end entries.
        int phase = Mth.m_14045_(storm.getPhase(), 0, 7);

        // Keep the storm's center on the pilot.
        storm.m_6034_(player.m_20185_(), player.m_20186_() - centerOffset(storm), player.m_20189_());
        storm.m_20256_(Vec3.f_82478_);

        // Turn the body by a capped step toward the player's facing; the head and pitch follow directly.
        float targetYaw = player.m_6080_();
        // A NaN stored yaw means there is no turn to smooth yet, so the body starts at the
        // player's facing instead of carrying NaN forward.
        float current = Float.isNaN(cap.getStormBodyYaw()) ? targetYaw : cap.getStormBodyYaw();
        // At phase 7 the step is 4 per tick, so a 180 degree turn takes 45 ticks; at phase 0 it
        // takes about 8.
        float smoothed = Mth.m_14148_(current, targetYaw, TURN_SPEED[phase]);
        cap.setStormBodyYaw(smoothed);
        storm.m_146922_(smoothed);
        storm.m_5618_(smoothed);
        storm.m_5616_(targetYaw);
        storm.m_146926_(player.m_146909_());
    }

    /** Steers the heads to the pilot's aim. */
    private static void controlHeads(ServerPlayer player, WitherStormEntity storm, PlayerTransformCapability cap)
    {
        PilotAim aim = PilotAim.of(player, storm.getPhase(), entity -> !StormLink.isOwnStorm(player, entity) && canStormTarget(player, entity));

        storm.m_21563_().m_24946_(aim.point().f_82479_, aim.point().f_82480_, aim.point().f_82481_);

        int heads = storm.getTotalHeads();
        // With the beam on, only head 0 gets a target; the other heads keep whatever they were
        // targeting and only lose their distractions.
        if (cap.isTractorBeamActive())
        {
            // Head 0 targets the aimed entity; any distractions are cleared.
            storm.setTarget(0, aim.entity());
            for (int i = 0; i < heads; i++)
                if (storm.getDistractedPos(i) != null)
                    storm.setDistractedPos(i, null);
        }
        else
        {
            // Every head drops its target and looks at the aimed point.
            for (int i = 0; i < heads; i++)
            {
                // Targets are cleared and distractions renewed every tick, so the heads keep
                // following the aim point while it moves.
                storm.setTarget(i, null);
                storm.makeDistracted(aim.point(), 10, i);
            }
        }
    }

    /** Keeps the storm and its segments off the piloting player and, if configured, the storm off
     *  the pilot's allies nearby. */
    private static void protectPilotAndAllies(ServerPlayer player, WitherStormEntity storm)
    {
        storm.getIgnoredTargets().addEntityToIgnore(player, -1);
        storm.getSegmentsManager().ifPresent(sm ->
        {
            for (WitherStormSegmentEntity seg : sm.getSegments())
            {
                if (seg != null && seg.m_6084_())
                    seg.getIgnoredTargets().addEntityToIgnore(player, -1);
            }
        });

        if (!ModConfigs.SERVER.protectAllies.get())
            return;

        for (LivingEntity nearby : player.m_284548_().m_6443_(LivingEntity.class, storm.getSearchBox(), e -> e != player && isAlly(player, e)))
            storm.getIgnoredTargets().addEntityToIgnore(nearby, 40);
    }

    /** Entities the pilot owns, and entities allied to the pilot. */
    public static boolean isAlly(ServerPlayer player, Entity entity)
    {
        // Compared on the player's UUID, so an owned entity with no owner is not an ally through
        // this branch.
        if (entity instanceof OwnableEntity ownable && player.m_20148_().equals(ownable.m_21805_()))
            return true;
        return player.m_7307_(entity);
    }

    /** Everything the storm may target: anything but the pilot, its own storm and, when allies are
     *  protected, the pilot's allies. */
    public static boolean canStormTarget(ServerPlayer player, Entity entity)
    {
        if (entity == player || StormLink.isOwnStorm(player, entity))
            return false;
        // With ally protection off, allies are valid targets; the pilot and its own storm never
        // are.
        return !ModConfigs.SERVER.protectAllies.get() || !isAlly(player, entity);
    }

    // *************************************************************************
    // *** Pilot state
    // *************************************************************************

    private static void applyPilotState(ServerPlayer player, WitherStormEntity storm, PlayerTransformCapability cap)
    {
        // The pilot is hidden inside the storm.
        if (!player.m_20145_())
            player.m_6842_(true);

        Abilities abilities = player.m_150110_();
        int phase = Mth.m_14045_(storm.getPhase(), 0, 7);

        // Tracks whether an ability changed so the ability update goes out only on ticks when
        // something differs.
        boolean dirty = false;
        // Flight is always allowed; from phase 4 on the pilot is kept flying.
        if (!abilities.f_35936_)
        {
            abilities.f_35936_ = true;
            dirty = true;
        }
        if (phase >= 4 && !abilities.f_35935_)
        {
            abilities.f_35935_ = true;
            dirty = true;
        }

        // Flight speed follows the phase, with the chase table while chase mode is on.
        float flySpeed;
        if (cap.isChaseMode())
            flySpeed = CHASE_SPEED[phase] * ModConfigs.SERVER.chaseSpeedMultiplier.get().floatValue();
        else
            flySpeed = NORMAL_SPEED[phase] * ModConfigs.SERVER.speedMultiplier.get().floatValue();
        // The small tolerance keeps float rounding of speed times multiplier from causing an
        // update every tick; phase 4 at a multiplier of 1.0 targets 0.012.
        if (Math.abs(abilities.m_35942_() - flySpeed) > 0.0001F)
        {
            abilities.m_35943_(flySpeed);
            dirty = true;
        }

        if (dirty)
            player.m_6885_();

        player.m_183634_();

        // Keep the pilot fed.
        if (player.f_19797_ % 100 == 0)
        {
            player.m_36324_().m_38705_(20);
            player.m_36324_().m_38717_(5.0F);
        }
    }

    private static void restorePilotState(ServerPlayer player)
    {
        // Stay invisible only under an invisibility effect.
        player.m_6842_(player.m_21023_(MobEffects.f_19609_));

        Abilities abilities = player.m_150110_();
        // Flight speed always returns to the default, even for players who keep flight below.
        abilities.m_35943_(DEFAULT_FLY_SPEED);
        // Players for whom either check holds keep their flight abilities.
        if (!player.m_7500_() && !player.m_5833_())
        {
            abilities.f_35936_ = false;
            abilities.f_35935_ = false;
        }
        player.m_6885_();
        player.m_183634_();
    }

    // *************************************************************************
    // *** Protection and bookkeeping hooks
    // *************************************************************************

    /** Whether the entity is in the Wither Storm's bowels dimension. */
    public static boolean isInBowels(Entity entity)
    {
        return entity.m_9236_().m_46472_().m_135782_().equals(WitherStormMod.bowelsLocation());
    }

    /** A transformed pilot is immune to everything except damage that bypasses invulnerability and
     *  the storm's own destruction or collapse. */
    public static boolean isImmuneTo(Player player, PlayerTransformCapability cap, DamageSource source)
    {
        if (!cap.isTransformed())
            return false;

        return !source.m_269533_(DamageTypeTags.f_268738_)
            && !source.m_276093_(ModDamageTypes.STORM_DESTROYED)
            && !source.m_276093_(ModDamageTypes.STORM_COLLAPSED);
    }

    /** Passes damage from outside attackers on to the pilot's storm. */
    public static void redirectDamageToStorm(ServerPlayer player, PlayerTransformCapability cap, DamageSource source, float amount)
    {
        Entity entity = source.m_7639_();
        // Sources without an entity are not passed on. Without the own-storm check, damage the
        // pilot's storm deals would be fed back into it.
        if (entity == null || entity == player || StormLink.isOwnStorm(player, entity))
            return;

        WitherStormEntity storm = getStorm(player, cap);
        if (storm != null && storm.m_6084_())
            storm.m_6469_(source, amount);
    }

    /** When a piloted storm dies, the transformation ends and the pilot dies with it. */
    public static void onStormDied(WitherStormEntity storm, DamageSource cause)
    {
        ServerPlayer pilot = StormLink.pilot(storm);
        if (pilot == null)
            return;

        PlayerTransformCapability.get(pilot).ifPresent(cap ->
        {
            // The flag is cleared before the lethal hit below, so the pilot is no longer treated
            // as transformed when it lands.
            cap.setTransformed(false);
            restorePilotState(pilot);
            sync(pilot);
        });

        // Credit the attacker unless it was a storm itself.
        Entity attacker = cause.m_7639_() instanceof WitherStormEntity ? null : cause.m_7639_();
        DamageSource death = attacker != null
            ? ModDamageTypes.source(pilot.m_9236_(), ModDamageTypes.STORM_DESTROYED, attacker)
            : ModDamageTypes.source(pilot.m_9236_(), ModDamageTypes.STORM_COLLAPSED, null);
        // Float.MAX_VALUE makes the hit lethal; both damage types pass isImmuneTo even while the
        // flag is set.
        pilot.m_6469_(death, Float.MAX_VALUE);
    }

    /** When the pilot dies, their storm is removed and the transformation ends. */
    public static void onPilotDied(ServerPlayer player, PlayerTransformCapability cap)
    {
        WitherStormEntity storm = getStorm(player, cap);
        if (storm != null && storm.m_6084_())
            despawnStorm(storm);

        cap.setTransformed(false);
        restorePilotState(player);
        sync(player);
    }

    // *************************************************************************
    // *** Networking helpers
    // *************************************************************************

    public static void sync(ServerPlayer player)
    {
        // Goes to every player tracking the pilot and to the pilot, so other clients see the
        // transformed state too.
        PlayerTransformCapability.get(player).ifPresent(cap -> ModMessages.sendToTrackingAndSelf(new S2CSyncTransformPacket(player.m_19879_(), cap), player));
    }

    public static void syncTo(ServerPlayer target, ServerPlayer watcher)
    {
        // Sends a single player's state to one watcher.
        PlayerTransformCapability.get(target).ifPresent(cap -> ModMessages.sendToPlayer(new S2CSyncTransformPacket(target.m_19879_(), cap), watcher));
    }

    public static void playSound(ServerPlayer player, SoundEvent sound, float volume, float pitch)
    {
        // With a null player argument the sound is sent to everyone nearby, the pilot included.
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), sound, SoundSource.PLAYERS, volume, pitch);
    }
}
