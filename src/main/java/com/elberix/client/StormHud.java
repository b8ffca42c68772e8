/*
 * Draws a block of status text and two bars near the left edge of the screen while the local
 * player is transformed and a local storm entity is known. Nothing is drawn when there is no local
 * player, when either of the two option flags checked first is set, or when the client config's
 * showHud is off. The phase title comes from PhaseStep, the progress and health bars from the
 * storm entity, and the mode lines from the player's capability. Lines stack downward 10 px apart,
 * and the optional status lines advance the cursor only when they are shown.
 */
package com.elberix.client;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ModConfigs;
import com.elberix.storm.PhaseStep;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/**
 * Client HUD: on-screen hints while transformed (phase progress, mode and ability state).
 */
public final class StormHud {

    private static final int COLOR_TITLE = 0xC77DFF;
    private static final int COLOR_ON = 0xFF8CFF;
    private static final int COLOR_OFF = 0x8A8A8A;
    private static final int COLOR_WARN = 0xFFB000;
    private static final int COLOR_CHASE = 0xFF4040;
    /**
     * Bar width in pixels. A fill is round(BAR_WIDTH * fraction) wide, so a fraction of 0.5 fills
     * 52 px.
     */
    private static final int BAR_WIDTH = 104;
    /**
     * Bar colours carry an alpha byte in the top bits, unlike the plain RGB text colours, so 0x90
     * makes the background translucent.
     */
    private static final int BAR_BG = 0x90202020;
    private static final int BAR_FILL = 0xFFB44CFF;
    private static final int BAR_HP = 0xFFD03030;

    public static final IGuiOverlay OVERLAY = (gui, graphics, partialTick, screenWidth, screenHeight) -> {
        Minecraft mc = gui.getMinecraft();
        if (mc.f_91074_ == null || mc.f_91066_.f_92062_ || mc.f_91066_.f_92063_ || !ModConfigs.CLIENT.showHud.get()) {
            return;
        }

        // A missing capability becomes null, which the next check treats the same as not
        // transformed.
        PlayerTransformCapability data = PlayerTransformCapability.get(mc.f_91074_).orElse(null);
        WitherStormEntity storm = ClientPacketHandler.localStorm();
        if (data == null || !data.isTransformed() || storm == null) {
            return;
        }

        Font font = mc.f_91062_;
        PhaseStep step = PhaseStep.of(storm);
        int x = 6;
        // The block starts 40 px above the vertical middle. On a 480 px tall screen that puts it
        // at y 200.
        int y = screenHeight / 2 - 40;

        graphics.m_280614_(font, Component.m_237110_("hud.witherstorm_transform.phase",
                step.label(), step.displayName()), x, y, COLOR_TITLE, true);

        // Progress is clamped to 0..1, so the fill never runs past the background bar and never
        // goes negative.
        float phaseProgress = Mth.m_14036_(storm.getPhaseProgress(), 0.0F, 1.0F);
        graphics.m_280509_(x, y + 11, x + BAR_WIDTH, y + 15, BAR_BG);
        graphics.m_280509_(x, y + 11, x + Math.round(BAR_WIDTH * phaseProgress), y + 15, BAR_FILL);

        // The health fraction is the ratio of the two health values, clamped to 0..1. A divisor of
        // zero or less gives an empty bar instead of dividing by zero. For example, 150 over 300
        // gives 0.5, a 52 px fill.
        float hp = storm.m_21233_() > 0.0F ? Mth.m_14036_(storm.m_21223_() / storm.m_21233_(), 0.0F, 1.0F) : 0.0F;
        graphics.m_280509_(x, y + 18, x + BAR_WIDTH, y + 22, BAR_BG);
        graphics.m_280509_(x, y + 18, x + Math.round(BAR_WIDTH * hp), y + 22, BAR_HP);

        // Text starts 5 px below the health bar. Each shown line then moves the cursor down 10 px.
        int line = y + 27;
        // Only one of these two warnings appears, and the summoning warning wins when both
        // conditions hold.
        if (storm.getInvulnerableTicks() > 0) {
            graphics.m_280614_(font, Component.m_237115_("hud.witherstorm_transform.summoning"),
                    x, line, COLOR_WARN, true);
            line += 10;
        } else if (storm.isPlayingDead()) {
            graphics.m_280614_(font, Component.m_237115_("hud.witherstorm_transform.playing_dead"),
                    x, line, COLOR_WARN, true);
            line += 10;
        }

        if (data.isChaseMode()) {
            // The chase line carries two numbers: the size of the chase target set and the amulet
            // count.
            graphics.m_280614_(font, Component.m_237110_("hud.witherstorm_transform.chase_on",
                            ChaseTargets.get().size(), ChaseTargets.amuletCount()),
                    x, line, COLOR_CHASE, true);
        } else {
            graphics.m_280614_(font, Component.m_237115_("hud.witherstorm_transform.chase_off"),
                    x, line, COLOR_OFF, true);
        }
        line += 10;

        graphics.m_280614_(font,
                Component.m_237115_(data.isAutoShoot() ? "hud.witherstorm_transform.auto_shoot_on" : "hud.witherstorm_transform.auto_shoot_off"),
                x, line, data.isAutoShoot() ? COLOR_ON : COLOR_OFF, true);
        line += 10;

        boolean beamActive = data.isTractorBeamActive();
        graphics.m_280614_(font,
                Component.m_237115_(beamActive ? "hud.witherstorm_transform.beam_on" : "hud.witherstorm_transform.beam_off"),
                x, line, beamActive ? COLOR_ON : COLOR_OFF, true);
        line += 10;

        // This is the last line, so the cursor is not advanced after it.
        if (storm.isBeingTornApart()) {
            graphics.m_280614_(font, Component.m_237115_("hud.witherstorm_transform.bowels_open"),
                    x, line, COLOR_WARN, true);
        }
    };

    private StormHud() {
    }
}
