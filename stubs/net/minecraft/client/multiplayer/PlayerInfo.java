// Stand-in for Minecraft's PlayerInfo: a listed player's skin on this connection.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;

public record PlayerInfo(GameProfile profile) {
    public String m_105336_() {
        return DefaultPlayerSkin.m_118629_(profile.getId());
    }

    public ResourceLocation m_105337_() {
        return DefaultPlayerSkin.m_118627_(profile.getId());
    }
}
