package com.elberix.client.render;

import com.elberix.client.ClientPacketHandler;
import com.elberix.config.ModConfigs;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRendererProvider;

import nonamecrackers2.witherstormmod.client.renderer.entity.WitherStormRenderer;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

/**
 * Wither storm renderer that skips the local player's own storm in first person
 * when the hide option is enabled. Other storms render normally.
 */
public class PilotStormRenderer extends WitherStormRenderer {

    public PilotStormRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    @Override
    public boolean shouldRender(WitherStormEntity storm, Frustum frustum, double camX, double camY, double camZ) {
        // Only this storm in this view is skipped. Other storms and third-person views go through
        // the parent check.
        if (isOwnStormInFirstPerson(storm)) {
            return false;
        }
        return super.shouldRender(storm, frustum, camX, camY, camZ);
    }

    /** True for the local player's own storm in first person with the hide option on. */
    public static boolean isOwnStormInFirstPerson(WitherStormEntity storm) {
        Minecraft mc = Minecraft.m_91087_();
        // All four must hold: option on, first-person camera, camera entity is the local player,
        // and this is the local storm. While spectating another entity, the own storm still
        // renders.
        return ModConfigs.CLIENT.hideStormInFirstPerson.get()
                && mc.f_91066_.m_92176_().m_90612_()
                && mc.m_91288_() == mc.f_91074_
                && storm == ClientPacketHandler.localStorm();
    }
}
