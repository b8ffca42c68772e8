package com.elberix.storm;

import com.elberix.config.ModConfigs;
import com.elberix.entity.PlayerCorpseEntity;
import com.elberix.registry.ModDamageTypes;
import com.elberix.transform.TransformManager;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

import nonamecrackers2.witherstormmod.common.entity.CommandBlockEntity;

/**
 * Digestion of players swallowed into the pilot's bowels.
 *
 * While inside, the victim takes damage every second, ramping up over time,
 * with particles at their position and a `digesting` actionbar every 5 seconds.
 * Dying while digested can leave a corpse behind.
 */
public final class BowelsDigestion
{
    private static final String TAG = "witherstorm_transform:digest";
    private static final String KEY_PILOT_NAME = "PilotName";
    private static final String KEY_TICKS = "Ticks";
    private static final String KEY_WAITING = "Waiting"; // ticks spent outside the bowels
    /** Give up on the stomach ever returning (~10s at 20 TPS). */
    private static final int MAX_WAITING_TICKS = 200;

    /** Damage multiplier after RAMP_TICKS: doubles over the ramp. */
    private static final float RAMP_TICKS = 400F;

    private BowelsDigestion() {}

    /** Called once when the swallow dropped the victim inside. */
    public static void markSwallowed(ServerPlayer victim, ServerPlayer pilot)
    {
        // Replaces any earlier digestion record, so both counters restart at zero on every
        // swallow.
        CompoundTag tag = new CompoundTag();
        // Kept as text so later ticks can show the name without looking up the pilot.
        tag.m_128359_(KEY_PILOT_NAME, Component.Serializer.m_130703_(pilot.m_5446_()));
        tag.m_128405_(KEY_TICKS, 0);
        tag.m_128405_(KEY_WAITING, 0);
        victim.getPersistentData().m_128365_(TAG, tag);
    }

    public static boolean isDigesting(Player player)
    {
        return player.getPersistentData().m_128441_(TAG);
    }

    public static void clear(Player player)
    {
        player.getPersistentData().m_128473_(TAG);
    }

    public static void tick(ServerPlayer player)
    {
        if (!isDigesting(player) || !player.m_6084_())
            return;
        CompoundTag tag = player.getPersistentData().m_128469_(TAG);

        if (!TransformManager.isInBowels(player))
        {
            // Not inside (yet or anymore): wait a while, then forget the digestion.
            int waiting = tag.m_128451_(KEY_WAITING) + 1;
            tag.m_128405_(KEY_WAITING, waiting);
            // After 200 ticks, the next tick outside clears the record.
            if (waiting > MAX_WAITING_TICKS)
            {
                clear(player);
            }
            return;
        }

        int ticks = tag.m_128451_(KEY_TICKS) + 1;
        tag.m_128405_(KEY_TICKS, ticks);
        Component pilotName = pilotName(tag);

        // Actionbar goes out before the damage gate.
        if (ticks == 1 || ticks % (5 * 20) == 0)
        {
            // Shown on tick 1 and then every 100 ticks. Tick 1 would never pass the damage gate.
            player.m_5661_(
                Component.m_237110_("message.witherstorm_transform.digesting", pilotName)
                    .m_130940_(ChatFormatting.DARK_RED),
                true);
        }
        // Damage lands once every 20 ticks, first at tick 20.
        if (ticks % 20 != 0)
            return;

        float base = ModConfigs.SERVER.digestDamage.get().floatValue();
        // Linear ramp with no cap: a base of 2 gives 2.1 at tick 20, 4 at tick 400 and 6 at tick
        // 800.
        float damage = base * (1F + ticks / RAMP_TICKS);
        // A zero or negative configured damage turns off both damage and particles.
        if (damage > 0F)
        {
            player.m_6469_(source(player, pilotName), damage);
            ((ServerLevel) player.m_9236_()).m_8767_(ParticleTypes.f_123765_,
                player.m_20185_(), player.m_20186_() + 1.0D, player.m_20189_(), 6, 0.3D, 0.5D, 0.3D, 0.02D);
        }
    }

    /** Death while digesting: ends the digestion and, if enabled, leaves a
     *  corpse when the player died inside the bowels above the world bottom. */
    public static void onDeath(ServerPlayer player)
    {
        // Clearing comes first, so the record is gone whether or not a corpse spawns.
        if (!isDigesting(player))
            return;
        clear(player);
        if (ModConfigs.SERVER.spawnCorpses.get()
            && TransformManager.isInBowels(player) && player.m_20186_() > player.m_9236_().m_141937_())
        {
            player.m_9236_().m_7967_(PlayerCorpseEntity.of(player));
        }
    }

    /**
     * Players being digested can't hurt the command block.
     */
    public static boolean blocksAttackOn(LivingEntity target, DamageSource source)
    {
        // Only the tag counts, not the position, so a digested player who is still waiting outside
        // the bowels is blocked too.
        return target instanceof CommandBlockEntity
            && source.m_7639_() instanceof Player attacker
            && isDigesting(attacker);
    }

    private static Component pilotName(CompoundTag tag)
    {
        // Falls back to "?" when the stored text yields no component.
        Component name = Component.Serializer.m_130701_(tag.m_128461_(KEY_PILOT_NAME));
        return name != null ? name : Component.m_237113_("?");
    }

    /**
     * No causing entity is set, so the pilot reaches the death message only as a name. The source
     * is built fresh from the level's registries on each hit.
     */
    private static DamageSource source(ServerPlayer player, Component pilotName)
    {
        // Carries the pilot name for death messages via translation args.
        return new DigestDamageSource(
            player.m_9236_().m_9598_().m_175515_(Registries.f_268580_)
                .m_246971_(ModDamageTypes.DIGESTED),
            pilotName);
    }
}
