/*
 * Checks in a single test that loading the mod registered everything it needs: the essence item,
 * the corpse entity type, both configs, the capability, the eight network messages, creative tab
 * entries, a config screen, key mappings, the HUD overlay and two renderers. Registry-backed
 * entries are read from the Forge registries. Tabs, keys, overlays and renderers are read from the
 * host object that GameTest provides.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;
import com.elberix.capability.PlayerTransformCapability;
import com.elberix.client.StormHud;
import com.elberix.client.render.PilotStormRenderer;
import com.elberix.client.render.PlayerCorpseRenderer;
import com.elberix.config.ModConfigs;
import com.elberix.network.ModMessages;
import com.elberix.network.packet.C2SAttackPacket;
import com.elberix.network.packet.C2SAutoShootPacket;
import com.elberix.network.packet.C2SChaseModePacket;
import com.elberix.network.packet.C2SPhaseChangePacket;
import com.elberix.network.packet.C2SServerConfigPacket;
import com.elberix.network.packet.C2STractorBeamPacket;
import com.elberix.network.packet.S2CChaseTargetsPacket;
import com.elberix.network.packet.S2CSyncTransformPacket;
import com.elberix.registry.ModEntities;
import com.elberix.registry.ModItems;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;

import org.junit.jupiter.api.Test;

class LoadingTest extends GameTest {
    /** Everything the mod registers while loading is there. */
    @Test
    void modLoads() {
        // Looks the item up by its namespaced id, so a registration under a different path fails
        // here.
        assertEquals(ModItems.WITHER_ESSENCE.get(), ForgeRegistries.ITEMS.getValue(com.elberix.ElbeRixMod.id("wither_essence")));
        assertEquals(ModEntities.PLAYER_CORPSE.get(), ForgeRegistries.ENTITY_TYPES.getValue(com.elberix.ElbeRixMod.id("player_corpse")));
        // Both specs must be loaded, and being registered alone is not enough.
        assertTrue(ModConfigs.SERVER_SPEC.isLoaded() && ModConfigs.CLIENT_SPEC.isLoaded());
        assertTrue(PlayerTransformCapability.CAPABILITY.isRegistered());
        // The pilot must actually carry the capability, which shows that attaching worked as well
        // as registering.
        assertTrue(PlayerTransformCapability.get(pilot()).isPresent());
        // Pins each packet class to its message id: client-to-server packets take 0 to 5 and
        // server-to-client packets take 6 and 7. Reordering the registrations would change these
        // ids.
        assertEquals(Map.of(0, C2SPhaseChangePacket.class, 1, C2STractorBeamPacket.class, 2, C2SAttackPacket.class,
                3, C2SChaseModePacket.class, 4, C2SAutoShootPacket.class, 5, C2SServerConfigPacket.class,
                6, S2CSyncTransformPacket.class, 7, S2CChaseTargetsPacket.class), ModMessages.INSTANCE.registered());
        // The essence appears exactly once in each of these two tabs, and BUILDING_BLOCKS is
        // checked to stay empty.
        assertEquals(List.of(ModItems.WITHER_ESSENCE.get()), host.creativeTabs.get(CreativeModeTabs.f_256797_));
        assertEquals(List.of(ModItems.WITHER_ESSENCE.get()), host.creativeTabs.get(CreativeModeTabs.f_256869_));
        assertTrue(host.creativeTabs.get(CreativeModeTabs.BUILDING_BLOCKS).isEmpty());
        assertNotNull(ModLoadingContext.get().extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class));
        // Adding or removing a key binding means updating this count of six.
        assertEquals(6, host.keyMappings.size());
        assertTrue(host.overlays.containsValue(StormHud.OVERLAY));
        assertInstanceOf(PlayerCorpseRenderer.class, host.renderers.get(ModEntities.PLAYER_CORPSE.get()));
        assertInstanceOf(PilotStormRenderer.class, host.renderers.get(WitherStormModEntityTypes.WITHER_STORM.get()));
        // Fails if any output line says that something was not marked handled.
        assertFalse(output().contains("not marked handled"));
    }
}
