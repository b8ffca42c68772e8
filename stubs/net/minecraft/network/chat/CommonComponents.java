// Stand-in for Minecraft's CommonComponents: shared button texts.
package net.minecraft.network.chat;

/**
 * Holds only four of Minecraft's shared texts.
 */
public class CommonComponents {
    public static final Component f_130655_ = Component.m_237115_("gui.done");
    public static final Component f_130656_ = Component.m_237115_("gui.cancel");
    public static final Component OPTION_ON = Component.m_237115_("options.on");
    public static final Component OPTION_OFF = Component.m_237115_("options.off");
}
