// Stand-in for Minecraft's Options: camera perspective, GUI flags and the sprint key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;

public class Options {
    public boolean f_92062_;
    public boolean f_92063_;
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, 341, "key.categories.movement");
    private CameraType cameraType = CameraType.FIRST_PERSON;

    public CameraType m_92176_() {
        return cameraType;
    }

    public void m_92157_(CameraType type) {
        cameraType = type;
    }
}
