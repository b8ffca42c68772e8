/*
 * Item that switches a player's transformation when used and decorates the stack it sits in. Using
 * it calls TransformManager.toggleTransformation, but only on the server side for a ServerPlayer.
 * It then sets a cooldown on both sides. The tooltip method builds a fixed list of translated
 * lines. The last method spawns particles around a transformed player while the stack is selected.
 */
package com.elberix.item;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.transform.TransformManager;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class WitherEssenceItem extends Item {
    /**
     * Cooldown length for each use. It is set even when no toggle ran, for example on the client
     * side or for a holder that is not a ServerPlayer.
     */
    private static final int USE_COOLDOWN = 20;

    public WitherEssenceItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // The stack is fetched before anything else so that the same instance can be handed back
        // in the result holder below.
        ItemStack stack = player.m_21120_(hand);
        // The toggle runs only on the server side and for a ServerPlayer holder. The
        // cooldown below is applied on every use, whether or not the toggle ran.
        if (!level.f_46443_ && player instanceof ServerPlayer serverPlayer) {
            TransformManager.toggleTransformation(serverPlayer);
        }
        player.m_36335_().m_41524_(this, USE_COOLDOWN);
        // Passes the client-side flag through, so both sides return the same stack but a
        // different result flag.
        return InteractionResultHolder.m_19092_(stack, level.f_46443_);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true for every stack, whatever its contents.
        return true;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        // Lines appear in the order they are added: one dark purple usage line, then six gray
        // lines that each take a nested component built from a key.witherstorm_transform.* name as
        // their argument, then one dark gray italic line.
        tooltip.add(Component.m_237115_("tooltip.witherstorm_transform.wither_essence.use")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.phase",
                Component.m_237117_("key.witherstorm_transform.phase")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.beam",
                Component.m_237117_("key.witherstorm_transform.tractor_beam")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.salvo",
                Component.m_237117_("key.witherstorm_transform.skull_salvo")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.slam",
                Component.m_237117_("key.witherstorm_transform.tentacle_slam")).m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.chase",
                Component.m_237117_("key.witherstorm_transform.chase_mode"))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237110_("tooltip.witherstorm_transform.wither_essence.auto_shoot",
                Component.m_237117_("key.witherstorm_transform.auto_shoot"))
                .m_130940_(ChatFormatting.GRAY));
        tooltip.add(Component.m_237115_("tooltip.witherstorm_transform.wither_essence.bowels")
                .m_130944_(ChatFormatting.DARK_GRAY, ChatFormatting.ITALIC));
    }

    @Override
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {
        // Particles only appear on the client side, when the stack is selected, and the holder is a
        // transformed Player.
        if (level.f_46443_ && selected && entity instanceof Player player
                && PlayerTransformCapability.isTransformed(player)) {
            // A particle spawns only when m_188503_(8) on the level's f_46441_ returns 0. This
            // thins the particles out instead of spawning one on every call.
            if (level.f_46441_.m_188503_(8) == 0) {
                // The particle is placed at the player's position, offset by factors of 0.8 on the
                // outer two axes. The velocity arguments 0, 0.02, 0 give it motion only on the
                // middle axis.
                level.m_7106_(ParticleTypes.f_123789_, player.m_20208_(0.8), player.m_20187_(),
                        player.m_20262_(0.8), 0, 0.02, 0);
            }
        }
    }
}
