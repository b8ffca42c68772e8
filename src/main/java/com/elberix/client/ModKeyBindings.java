/*
 * Declares the six key mappings for the transformation controls, each with a translation key, a
 * default key and the shared category key. KeyInputHandler registers them and drains their clicks.
 */
package com.elberix.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

public final class ModKeyBindings {

    /**
     * IN_GAME makes a mapping active only when no screen is open, so typing in chat or a menu does
     * not trigger it. The default codes are GLFW key codes, noted with their letters.
     */
    public static final KeyMapping PHASE_CYCLE = new KeyMapping(
            "key.witherstorm_transform.phase",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            86, // V
            "key.categories.witherstorm_transform");

    public static final KeyMapping TRACTOR_BEAM = new KeyMapping(
            "key.witherstorm_transform.tractor_beam",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            71, // G
            "key.categories.witherstorm_transform");

    public static final KeyMapping SKULL_SALVO = new KeyMapping(
            "key.witherstorm_transform.skull_salvo",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            82, // R
            "key.categories.witherstorm_transform");

    public static final KeyMapping TENTACLE_SLAM = new KeyMapping(
            "key.witherstorm_transform.tentacle_slam",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            70, // F
            "key.categories.witherstorm_transform");

    public static final KeyMapping CHASE_MODE = new KeyMapping(
            "key.witherstorm_transform.chase_mode",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            72, // H
            "key.categories.witherstorm_transform");

    /**
     * Changing a default here affects only new settings, since players' saved bindings keep the
     * key they chose.
     */
    public static final KeyMapping AUTO_SHOOT = new KeyMapping(
            "key.witherstorm_transform.auto_shoot",
            KeyConflictContext.IN_GAME,
            InputConstants.Type.KEYSYM,
            74, // J
            "key.categories.witherstorm_transform");

    private ModKeyBindings() {
    }
}
