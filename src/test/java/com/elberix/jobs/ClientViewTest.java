/*
 * Checks what the pilot's client draws: the HUD lines and bars, and the camera, input and
 * visibility changes that follow the transformation and each phase.
 */
package com.elberix.jobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.elberix.GameTest;

import net.minecraft.client.CameraType;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;

class ClientViewTest extends GameTest {
    /** The HUD shows step, bars, summoning or playing dead, chase, auto-shoot, beam and the open bowels. */
    @Test
    void hud() {
        act("use frame");
        assertTrue(output().contains("hud: text \"Phase 0 – Awakening\" at 6,80"));
        assertTrue(output().contains("hud: text \"Summoning…\""));
        // Right after use, the storm bar spans x 6..6, the empty bar for a storm at 1 of 300
        // health.
        assertTrue(output().contains("hud: fill 6,98..6,102 #FFD03030"), "a storm at 1 of 300 health");
        Main.OUTPUT.clear();
        storm().setPlayingDead(true);
        act("tick:100 frame");
        assertTrue(output().contains("\"Playing dead\"") && output().contains("\"Chase off\"") && output().contains("\"Auto-shoot off\"")
                && output().contains("\"Tractor beam on\""));
        storm().setPlayingDead(false);
        // After setPhase(7, 20001) the HUD shows the bowels as open, with a bar reaching x 110.
        storm().setPhase(7, 20001);
        Main.OUTPUT.clear();
        act("frame");
        assertTrue(output().contains("\"Bowels open\"") && output().contains("fill 6,91..110,95 #FFB44CFF"));
        Main.OUTPUT.clear();
        // Turning showHud off in the client tab removes every hud: line from the frame.
        act("options tab:client set:showHud=false done frame");
        assertFalse(output().contains("hud:"));
    }

    /** Third person on transform and back, camera pulled back by phase, input cut from phase 4, own storm hidden in first person. */
    @Test
    void cameraAndView() {
        act("use");
        assertEquals(CameraType.THIRD_PERSON_BACK, mc.f_91066_.m_92176_());
        act("tick:101 frame");
        // The camera distance is 6.0 blocks at phase 0 and 32.0 blocks after nine steps.
        assertTrue(output().contains("camera: third_person_back, 6.0 blocks"), "4 plus 2 at phase 0");
        // In third person the pilot's body is hidden and the storm is drawn in its place. In first
        // person the storm is hidden, while the inventory preview still draws the pilot.
        assertTrue(output().contains("player Pilot not drawn") && output().contains("Pilot's Wither Storm drawn by PilotStormRenderer"));
        act("inventory camera:first frame");
        assertTrue(output().contains("inventory preview: Pilot drawn"));
        assertTrue(output().contains("Pilot's Wither Storm not drawn"));
        act("move:0,64,0");
        assertTrue(output().contains("input 1.0, sprinting"));
        for (int i = 0; i < 9; i++) act("key:V tick:6");
        act("move:0,90,0 camera:third frame");
        // After the nine steps, movement input drops from 1.0 to 0.79 and sprinting stops.
        assertTrue(output().contains("input 0.79, not sprinting"));
        assertTrue(output().contains("camera: third_person_back, 32.0 blocks"));
        act("camera:first tick:20 use");
        assertEquals(CameraType.FIRST_PERSON, mc.f_91066_.m_92176_(), "back to the view before transforming");
    }
}
