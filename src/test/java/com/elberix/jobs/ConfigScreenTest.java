/*
 * Drives StormConfigScreen through host actions: edits in the server and client tabs, Done, Cancel
 * and Reset. It checks the live ModConfigs values, the written server TOML file and the screen
 * that is returned to. The last test calls C2SServerConfigPacket.handle directly, with a context
 * whose sender lacks the permission.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.client.config.StormConfigScreen;
import com.elberix.config.ModConfigs;
import com.elberix.network.packet.C2SServerConfigPacket;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.junit.jupiter.api.Test;

class ConfigScreenTest extends GameTest {
    /** The screen opens from the options button; Done sends the server tab to the server and saves the client tab. */
    @Test
    void editAndSave() throws Exception {
        act("options");
        assertTrue(mc.f_91080_ instanceof StormConfigScreen);
        act("set:chaseRange=512 set:protectAllies=false tab:client set:showHud=false done");
        // Done applies both tabs: the server values on the server and showHud on the client.
        assertEquals(512, ModConfigs.SERVER.chaseRange.get());
        assertFalse(ModConfigs.SERVER.protectAllies.get());
        assertFalse(ModConfigs.CLIENT.showHud.get());
        assertTrue(output().contains("[Pilot] World settings saved  (green, action bar)"));
        // The server file in the world's serverconfig folder now holds range = 512.
        assertTrue(Files.readString(Path.of("target/test-run/saves/world/serverconfig/witherstorm_transform-server.toml")).contains("range = 512"));
        assertTrue(mc.f_91080_ instanceof OptionsScreen, "back to the parent");
    }

    @Test
    void cancelAndResetFromTheModsList() {
        // Cancel drops the edit, so spawnCorpses keeps its true value.
        act("mods set:spawnCorpses=false cancel");
        assertTrue(ModConfigs.SERVER.spawnCorpses.get());
        ModConfigs.SERVER.spawnCorpses.set(false);
        // Reset followed by Done brings spawnCorpses back to true after it was set to false
        // directly.
        act("mods reset done");
        assertTrue(ModConfigs.SERVER.spawnCorpses.get());
        act("mods tab:client cancel");
        // Cancel from the client tab leaves some other screen open instead of the config screen.
        assertTrue(mc.f_91080_ != null && !(mc.f_91080_ instanceof StormConfigScreen));
    }

    @Test
    void serverRefusesWithoutPermission() {
        act("player:Bob@5,64,0");
        CompoundTag values = new CompoundTag();
        values.m_128379_("spawnCorpses", false);
        NetworkEvent.Context context = new NetworkEvent.Context((ServerPlayer) entity("Bob"));
        new C2SServerConfigPacket(values).handle(() -> context);
        // The refused packet leaves spawnCorpses unchanged, sends Bob the red message and is still
        // marked handled.
        assertTrue(ModConfigs.SERVER.spawnCorpses.get());
        assertTrue(output().contains("[Bob] You lack the permission to change the world settings  (red)"));
        assertTrue(context.getPacketHandled());
    }
}
