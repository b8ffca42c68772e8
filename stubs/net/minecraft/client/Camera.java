// Stand-in for Minecraft's Camera: where the view sits, with an absolute setter and a relative move.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class Camera {
    private Vec3 position = Vec3.f_82478_;
    private Entity entity;
    private boolean detached;
    private final Quaternionf rotation = new Quaternionf();
    private final Vector3f forwards = new Vector3f(0.0F, 0.0F, 1.0F);
    private final Vector3f up = new Vector3f(0.0F, 1.0F, 0.0F);
    private final Vector3f left = new Vector3f(1.0F, 0.0F, 0.0F);

    /**
     * Takes no partial tick, so it uses the entity's current rotation and eye position, whereas
     * the game interpolates between ticks.
     */
    public void setup(Entity entity, boolean detached, boolean mirrored) {
        this.entity = entity;
        this.detached = detached;
        setRotation(entity.m_146908_() + (mirrored ? 180.0F : 0.0F), mirrored ? -entity.m_146909_() : entity.m_146909_());
        Vec3 eye = entity.m_146892_();
        setPosition(eye.f_82479_, eye.f_82480_, eye.f_82481_);
        if (detached) move(-maxZoom(4.0D), 0.0D, 0.0D);
    }

    /**
     * Casts a single ray from the eye, whereas the game casts eight slightly offset rays and keeps
     * the shortest distance.
     */
    private double maxZoom(double distance) {
        Vec3 to = position.m_82492_(forwards.x() * distance, forwards.y() * distance, forwards.z() * distance);
        HitResult hit = entity.m_9236_().m_45547_(new ClipContext(position, to, ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity));
        return hit.m_6662_() == HitResult.Type.MISS ? distance : Math.max(0.0D, hit.m_82450_().m_82554_(position) - 0.1D);
    }

    private void setRotation(float yRot, float xRot) {
        rotation.rotationYXZ(-yRot * ((float) Math.PI / 180.0F), xRot * ((float) Math.PI / 180.0F), 0.0F);
        new Vector3f(0.0F, 0.0F, 1.0F).rotate(rotation, forwards);
        new Vector3f(0.0F, 1.0F, 0.0F).rotate(rotation, up);
        new Vector3f(1.0F, 0.0F, 0.0F).rotate(rotation, left);
    }

    protected void setPosition(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    protected void move(double forward, double upward, double leftward) {
        setPosition(position.f_82479_ + forwards.x() * forward + up.x() * upward + left.x() * leftward,
                position.f_82480_ + forwards.y() * forward + up.y() * upward + left.y() * leftward,
                position.f_82481_ + forwards.z() * forward + up.z() * upward + left.z() * leftward);
    }

    public Vec3 m_90583_() {
        return position;
    }

    public Entity m_90592_() {
        return entity;
    }

    public boolean m_90594_() {
        return detached;
    }

    public Vector3f m_253058_() {
        return forwards;
    }

    public Quaternionf m_253121_() {
        return rotation;
    }
}
