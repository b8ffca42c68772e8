// Stand-in for Minecraft's DefaultPlayerSkin: the built-in skin a UUID gets.
package net.minecraft.client.resources;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    public static ResourceLocation m_118627_(UUID uuid) {
        return new ResourceLocation("textures/entity/player/" + ("slim".equals(m_118629_(uuid)) ? "slim/alex" : "wide/steve") + ".png");
    }

    public static String m_118629_(UUID uuid) {
        return (uuid.hashCode() & 1) == 1 ? "slim" : "default";
    }
}
