// Stand-in for Minecraft's client: its level, local player, screen, options and connection to the integrated server.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    @Nullable
    public ClientLevel f_91073_;
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public Screen f_91080_;
    public final Options f_91066_ = new Options();
    public final Font f_91062_ = new Font();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final EntityModelSet entityModels = new EntityModelSet();
    @Nullable
    private MinecraftServer server;
    private GameProfile profile;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    public void startSession(MinecraftServer server, GameProfile profile) {
        this.server = server;
        this.profile = profile;
        f_91073_ = null;
        f_91074_ = null;
        f_91080_ = null;
    }

    public boolean m_91091_() {
        return server != null;
    }

    @Nullable
    public ServerPlayer serverPlayer() {
        return server == null || f_91074_ == null ? null : server.m_6846_().m_11259_(f_91074_.m_20148_());
    }

    /**
     * Skips the game's removal of the old screen and uses a fixed size.
     */
    public void m_91152_(@Nullable Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, WIDTH, HEIGHT);
    }

    /**
     * Always returns the local player, whereas the game returns a separate camera entity that
     * spectating can change.
     */
    public Entity m_91288_() {
        return f_91074_;
    }

    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    @Nullable
    public ClientPacketListener m_91403_() {
        // Creates a new listener on each call whenever a server is set, whereas the game returns
        // the player's single connection.
        return server == null ? null : new ClientPacketListener(server);
    }

    public EntityModelSet m_167973_() {
        return entityModels;
    }

    public void playerPlaced(ServerPlayer player) {
        if (player.m_36316_().equals(profile)) {
            boolean moved = serverPlayer() == player;
            f_91073_ = new ClientLevel(player.m_284548_());
            if (moved) {
                f_91074_.setLevel(f_91073_);
            } else {
                f_91074_ = new LocalPlayer(f_91073_, profile);
                f_91074_.m_150110_().copyFrom(player.m_150110_());
            }
        }
        if (f_91073_ != null) f_91073_.sync(f_91074_);
    }

    public void playerLeft(ServerPlayer player) {
        if (serverPlayer() == player) {
            f_91074_ = null;
            f_91073_ = null;
        }
    }

    public void tick() {
        if (f_91073_ != null) f_91073_.sync(f_91074_);
    }
}
