// Stand-in for Minecraft's LivingEntity: health, effects, hands and Forge's attack and death events.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

public class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float f_20885_;
    public float f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    private float health;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    public LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        health = m_21233_();
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Math.max(0.0F, Math.min(health, m_21233_()));
    }

    /**
     * Fixed at 20, unlike Minecraft, which reads the max health attribute.
     */
    public float m_21233_() {
        return 20.0F;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20884_ = f_20883_;
        f_20883_ = yBodyRot;
    }

    @Override
    public void m_5616_(float yHeadRot) {
        f_20886_ = f_20885_;
        f_20885_ = yHeadRot;
    }

    @Override
    public float m_6080_() {
        return f_20885_;
    }

    public float m_21324_(float partialTick) {
        return 0.0F;
    }

    /**
     * The main hand always gives an empty stack here; Minecraft reads the equipped item.
     */
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.OFF_HAND ? m_21206_() : ItemStack.EMPTY;
    }

    public ItemStack m_21206_() {
        return ItemStack.EMPTY;
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean addEffect(MobEffectInstance effect) {
        MobEffectEvent.Applicable event = new MobEffectEvent.Applicable(this, effect);
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        effects.put(effect.m_19544_(), effect);
        return true;
    }

    /**
     * No armor, invulnerability time or knockback here, unlike Minecraft; health drops by the full
     * amount.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || !m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        m_21153_(health - amount);
        Main.print(String.format(Locale.ROOT, "%s takes %s damage (%s), health %.1f", m_5446_().getString(),
                amount > 1.0E6F ? "lethal" : String.format(Locale.ROOT, "%.1f", amount), source.m_269415_().f_268677_(), health));
        if (health <= 0.0F) die(source);
        return true;
    }

    protected void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        Main.print(source.m_6157_(this).getString());
        m_9236_().onDeath(this);
    }

    /**
     * Damage is distance minus 3 with no rounding, e.g. 5.5 gives 2.5, while Minecraft rounds up;
     * the event can only cancel.
     */
    public void causeFallDamage(float distance) {
        if (MinecraftForge.EVENT_BUS.post(new LivingFallEvent(this))) {
            Main.print(m_5446_().getString() + " lands without fall damage");
            return;
        }
        if (distance > 3.0F) m_6469_(DamageSource.of(DamageTypes.FALL, null), distance - 3.0F);
    }

    @Override
    public void m_8119_() {
        if (!m_20068_()) m_20256_(m_20184_().m_82520_(0.0D, -0.08D, 0.0D));
        m_6478_(MoverType.SELF, m_20184_());
        m_20256_(m_20096_() ? new Vec3(m_20184_().f_82479_ * 0.5D, 0.0D, m_20184_().f_82481_ * 0.5D) : m_20184_().m_82490_(0.98D));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.putFloat("Health", health);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        health = tag.getFloat("Health");
    }
}
