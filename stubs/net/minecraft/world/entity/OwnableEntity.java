// Stand-in for Minecraft's OwnableEntity: an entity with an owner, such as a tamed pet.
package net.minecraft.world.entity;

import java.util.UUID;

import org.jetbrains.annotations.Nullable;

public interface OwnableEntity {
    @Nullable
    UUID m_21805_();
}
