// Stand-in for Forge's RegisterGuiOverlaysEvent: adds HUD overlays.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

public class RegisterGuiOverlaysEvent extends Event {
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();

    public void registerAboveAll(String id, IGuiOverlay overlay) {
        // Duplicate ids overwrite here; Forge rejects them.
        overlays.put(id, overlay);
    }
}
