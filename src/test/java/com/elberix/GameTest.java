/*
 * Base class for the game tests. Before each test it starts a fresh Host session under
 * target/test-run, forces the first-person camera and clears the captured Main.OUTPUT lines. After
 * each test it sets every server and client config entry back to its default. Subclasses drive the
 * game through act, a space-separated script of host actions, and read results through output,
 * pilot, entity, storm and cap.
 */
package com.elberix;

import com.elberix.capability.PlayerTransformCapability;
import com.elberix.config.ConfigEntries;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Host;
import net.minecraft.client.main.Main;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Startet pro Test eine frische Sitzung im Host, so wie der Launcher das Spiel startet. */
public abstract class GameTest {
    protected Host host;
    protected final Minecraft mc = Minecraft.m_91087_();

    @BeforeEach
    void startSession() {
        host = Host.start(Path.of("target", "test-run"));
        mc.f_91066_.m_92157_(CameraType.FIRST_PERSON);
        // Cleared here so that output() only holds lines produced during the current test.
        Main.OUTPUT.clear();
    }

    @AfterEach
    void resetConfig() {
        for (ConfigEntries.Entry entry : ConfigEntries.server()) reset(entry);
        for (ConfigEntries.Entry entry : ConfigEntries.client()) reset(entry);
    }

    /**
     * Entries that are neither a BoolEntry nor a NumberEntry are left unchanged.
     */
    private static void reset(ConfigEntries.Entry entry) {
        if (entry instanceof ConfigEntries.BoolEntry bool) bool.set(bool.getDefault());
        if (entry instanceof ConfigEntries.NumberEntry number) number.set(number.getDefault());
    }

    protected void act(String actions) {
        // Splits on single spaces, so a single action cannot contain a space; for example "use
        // tick:101" runs use and then tick:101.
        for (String action : actions.split(" ")) host.act(action);
    }

    protected String output() {
        return String.join("\n", Main.OUTPUT);
    }

    protected ServerPlayer pilot() {
        return host.pilot();
    }

    protected Entity entity(String name) {
        return host.entity(name);
    }

    protected WitherStormEntity storm() {
        return (WitherStormEntity) host.entity("storm");
    }

    protected static PlayerTransformCapability cap(Player player) {
        return PlayerTransformCapability.get(player).orElseThrow();
    }

    /** Verwandelt Pilot und wartet das Intro ab. */
    protected void transform() {
        act("use tick:101");
    }
}
