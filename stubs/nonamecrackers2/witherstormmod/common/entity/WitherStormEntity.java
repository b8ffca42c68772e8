// Stand-in for the storm mod's Wither Storm: phases, growth, heads, targets, segments, shots and the bowels.
package nonamecrackers2.witherstormmod.common.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import nonamecrackers2.witherstormmod.WitherStormMod;
import nonamecrackers2.witherstormmod.common.entity.ai.witherstorm.head.WitherStormHead;
import nonamecrackers2.witherstormmod.common.entity.goal.WitherStormLookRandomlyGoal;
import nonamecrackers2.witherstormmod.common.entity.goal.WitherStormNearestTargetGoal;
import nonamecrackers2.witherstormmod.common.init.WitherStormModDamageTypes;
import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;

import org.jetbrains.annotations.Nullable;

public class WitherStormEntity extends Mob {
    public static final Class<?>[] REMOVABLE_TARGET_GOALS = {WitherStormNearestTargetGoal.class, WitherStormNearestTargetGoal.class, WitherStormNearestTargetGoal.class};
    public static final Class<?>[] REMOVABLE_LOOK_GOALS = {WitherStormLookRandomlyGoal.class, WitherStormLookRandomlyGoal.class, WitherStormLookRandomlyGoal.class};
    private static final float[] HEIGHT = {3.5F, 4.5F, 6.0F, 9.0F, 20.0F, 40.0F, 60.0F, 80.0F};
    private static final float[] WIDTH = {3.0F, 4.0F, 5.0F, 8.0F, 16.0F, 30.0F, 45.0F, 60.0F};
    private static final int[] CONSUMPTION = {50, 300, 1500, 5000, 8000, 12000, 16000, 20000};
    private static final int[] SUB_PHASE = {0, 0, 0, 0, 6500, 10000, 14000, 0};
    private static final int SHOT_INTERVAL = 40;

    public boolean shouldFollowUltimateTarget = true;
    public boolean shouldDoCustomMovement = true;
    public boolean shouldIgnoreFormidibomb;
    private final HeadManager heads = new HeadManager();
    private final GoalSelector[] targetSelectors = new GoalSelector[3];
    private final GoalSelector[] goalSelectors = new GoalSelector[3];
    private final IgnoredTargets ignoredTargets = new IgnoredTargets();
    private final SegmentsManager segments = new SegmentsManager();
    private final UltimateTargetManager ultimateTarget = new UltimateTargetManager();
    private int phase;
    private int consumed;
    private boolean showHole;
    private boolean consumptionLocked;
    private int invulnerableTicks;
    private int startingInvulnerableTicks;
    private int shakeTicks;
    private float shakeIntensity;
    private boolean playingDead;
    private float evolutionSpeed = 1.0F;

    public WitherStormEntity(EntityType<? extends WitherStormEntity> type, Level level) {
        super(type, level);
        for (int i = 0; i < 3; i++) {
            heads.heads.add(new WitherStormHead(i));
            targetSelectors[i] = new GoalSelector();
            targetSelectors[i].addGoal(new WitherStormNearestTargetGoal(this, i));
            goalSelectors[i] = new GoalSelector();
            goalSelectors[i].addGoal(new WitherStormLookRandomlyGoal(this, i));
        }
        m_21153_(m_21233_());
    }

    /**
     * Maximum health is a fixed 300 in this stub; in Minecraft the maximum comes from the entity's
     * max-health attribute.
     */
    @Override
    public float m_21233_() {
        return 300.0F;
    }

    /**
     * Width and height here are read straight from the phase tables; in Minecraft these getters
     * return the entity's stored dimensions.
     */
    @Override
    public float m_20205_() {
        return WIDTH[phase];
    }

    @Override
    public float m_20206_() {
        return HEIGHT[phase];
    }

    @Override
    public boolean m_7307_(Entity other) {
        return other instanceof WitherStormEntity;
    }

    public float getUnmodifiedHeight() {
        return HEIGHT[phase];
    }

    public int getPhase() {
        return phase;
    }

    public int getConsumedEntities() {
        return consumed;
    }

    public void setPhase(int phase, int consumed) {
        this.phase = Math.max(0, Math.min(phase, 7));
        this.consumed = consumed;
        if (this.phase < 5) {
            removeSegments();
        } else if (segments.segments.isEmpty() && m_9236_() instanceof ServerLevel level) {
            WitherStormSegmentEntity segment = WitherStormModEntityTypes.WITHER_STORM_SEGMENT.get().m_20615_(level);
            segment.setParent(this);
            segment.setPhase(this.phase - 1, 0);
            segment.m_6034_(m_20185_(), m_20186_(), m_20189_() - m_20205_());
            if (level.m_7967_(segment)) segments.segments.add(segment);
        }
    }

    public int adjustAmountForEvolutionSpeed(int amount) {
        return Math.round(amount * evolutionSpeed);
    }

    public int getConsumptionAmountForPhase(int phase) {
        return phase < 0 ? 0 : adjustAmountForEvolutionSpeed(CONSUMPTION[Math.min(phase, 7)]);
    }

    public int getSubPhaseRequirement(int phase) {
        return adjustAmountForEvolutionSpeed(SUB_PHASE[Math.max(0, Math.min(phase, 7))]);
    }

    public float getPhaseProgress() {
        int from = getConsumptionAmountForPhase(phase - 1);
        return (float) (consumed - from) / (getConsumptionAmountForPhase(phase) - from);
    }

    public void setShouldShowHole(boolean show) {
        showHole = show;
    }

    public boolean isBeingTornApart() {
        return showHole || phase == 7 && consumed > getConsumptionAmountForPhase(7);
    }

    public void makeConsumptionLocked(boolean locked) {
        consumptionLocked = locked;
    }

    public void setStartingInvulnerableTicks(int ticks) {
        startingInvulnerableTicks = ticks;
    }

    public void setInvulnerableTicks(int ticks) {
        invulnerableTicks = ticks;
    }

    public int getInvulnerableTicks() {
        return invulnerableTicks;
    }

    public void shake(float duration, float intensity) {
        shakeTicks = (int) duration;
        shakeIntensity = intensity;
    }

    public int getShakeTicks() {
        return shakeTicks;
    }

    public float getShakeIntensity() {
        return shakeIntensity;
    }

    public boolean isPlayingDead() {
        return playingDead;
    }

    public void setPlayingDead(boolean playingDead) {
        this.playingDead = playingDead;
    }

    public boolean isDeadOrPlayingDead() {
        return !m_6084_() || playingDead;
    }

    public HeadManager getHeadManager() {
        return heads;
    }

    public int getTotalHeads() {
        return heads.heads.size();
    }

    public boolean isHeadInjured(int head) {
        return heads.heads.get(head).injured;
    }

    @Nullable
    public LivingEntity getTarget(int head) {
        return heads.heads.get(head).target;
    }

    public void setTarget(int head, @Nullable LivingEntity target) {
        heads.heads.get(head).target = target;
    }

    @Nullable
    public Vec3 getDistractedPos(int head) {
        return heads.heads.get(head).distractedPos;
    }

    public void setDistractedPos(int head, @Nullable Vec3 pos) {
        heads.heads.get(head).distractedPos = pos;
    }

    public void makeDistracted(Vec3 pos, int ticks, int head) {
        heads.heads.get(head).distractedPos = pos;
        heads.heads.get(head).distractedTicks = ticks;
    }

    public GoalSelector getTargetSelectorForHead(int head) {
        return targetSelectors[head];
    }

    public GoalSelector getGoalSelectorForHead(int head) {
        return goalSelectors[head];
    }

    public RemovableGoalsManager getRemovableGoalsManager() {
        return new RemovableGoalsManager();
    }

    public IgnoredTargets getIgnoredTargets() {
        return ignoredTargets;
    }

    public Optional<SegmentsManager> getSegmentsManager() {
        return Optional.of(segments);
    }

    public Optional<UltimateTargetManager> getUltimateTargetManager() {
        return Optional.of(ultimateTarget);
    }

    public void removeSegments() {
        segments.segments.forEach(Entity::m_146870_);
        segments.segments.clear();
    }

    public AABB getSearchBox() {
        return m_20191_().m_82400_(64.0D + 16.0D * phase);
    }

    public void sendToBowels(Entity entity) {
        ServerLevel bowels = m_20194_().getLevel(ResourceKey.m_135785_(net.minecraft.core.registries.Registries.DIMENSION, WitherStormMod.bowelsLocation()));
        if (entity instanceof ServerPlayer player) player.changeDimension(bowels, new Vec3(0.0D, 70.0D, 0.0D));
    }

    public boolean attack(Entity target) {
        return target.m_6469_(DamageSource.of(WitherStormModDamageTypes.WITHER_STORM_ATTACK, this), 5.0F + 2.0F * phase);
    }

    private Vec3 headPosition(int head) {
        return m_146892_().m_82520_((head - 1) * m_20205_() * 0.3D, 0.0D, 0.0D);
    }

    private void shoot(int head, String kind, double x, double y, double z) {
        m_9236_().m_7967_(WitherSkull.shoot(this, kind, headPosition(head), new Vec3(x, y, z)));
    }

    public void spawnBlueFlamingWitherSkull(int head, double x, double y, double z) {
        shoot(head, "blue flaming wither skull", x, y, z);
    }

    public void spawnFlamingWitherSkull(int head, double x, double y, double z) {
        shoot(head, "flaming wither skull", x, y, z);
    }

    public void performRangedAttack(int head, double x, double y, double z, boolean dangerous) {
        shoot(head, dangerous ? "blue wither skull" : "wither skull", x, y, z);
    }

    @Override
    public void m_8119_() {
        if (invulnerableTicks > 0) {
            invulnerableTicks--;
            m_21153_(m_21223_() + m_21233_() / Math.max(1, startingInvulnerableTicks));
        }
        if (shakeTicks > 0) shakeTicks--;
        ignoredTargets.tick();
        ultimateTarget.update(m_9236_().m_6907_().stream().filter(p -> !ignoredTargets.isIgnored(p)).min(java.util.Comparator.comparingDouble(this::m_20280_)).orElse(null));
        for (WitherStormHead head : heads.heads) {
            head.tick();
            if (isDeadOrPlayingDead() || invulnerableTicks > 0) continue;
            targetSelectors[head.getIndex()].tick();
            goalSelectors[head.getIndex()].tick();
            if (head.target != null && f_19797_ >= head.nextHeadUpdate) {
                Vec3 at = head.target.m_20191_().m_82399_();
                performRangedAttack(head.getIndex(), at.f_82479_, at.f_82480_, at.f_82481_, false);
                head.nextHeadUpdate = f_19797_ + SHOT_INTERVAL;
            }
            if (f_19797_ >= head.getNextRoarTick() && m_217043_().m_188503_(200) == 0) head.doRoar(head.injured);
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Phase", phase);
        tag.m_128405_("Consumed", consumed);
        tag.m_128379_("ShowHole", showHole);
        tag.m_128405_("InvulnerableTicks", invulnerableTicks);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        phase = tag.m_128451_("Phase");
        consumed = tag.m_128451_("Consumed");
        showHole = tag.m_128471_("ShowHole");
        invulnerableTicks = tag.m_128451_("InvulnerableTicks");
    }

    public static class HeadManager {
        private final List<WitherStormHead> heads = new ArrayList<>();

        public List<WitherStormHead> getHeads() {
            return heads;
        }
    }

    public static class RemovableGoalsManager {
        public void removeGoals(Class<?> type, GoalSelector selector) {
            selector.m_262460_(type::isInstance);
        }
    }

    public static class IgnoredTargets {
        private final Map<Entity, Integer> ignored = new HashMap<>();

        public void addEntityToIgnore(Entity entity, int ticks) {
            ignored.merge(entity, ticks, (old, now) -> old < 0 || now < 0 ? -1 : Math.max(old, now));
        }

        public boolean isIgnored(Entity entity) {
            return ignored.containsKey(entity);
        }

        void tick() {
            ignored.replaceAll((entity, ticks) -> ticks < 0 ? ticks : ticks - 1);
            ignored.values().removeIf(ticks -> ticks == 0);
        }
    }

    public static class SegmentsManager {
        private final List<WitherStormSegmentEntity> segments = new ArrayList<>();

        public List<WitherStormSegmentEntity> getSegments() {
            return segments;
        }
    }

    public static class UltimateTargetManager {
        private float speed = 1.0F;
        @Nullable
        private Entity target;
        @Nullable
        private Vec3 lastTargetPos;
        private boolean stationary = true;

        void update(@Nullable Entity newTarget) {
            stationary = newTarget == null || newTarget == target && newTarget.m_20182_().equals(lastTargetPos);
            target = newTarget;
            lastTargetPos = newTarget == null ? null : newTarget.m_20182_();
        }

        public void accelerate() {
            speed = Math.min(speed + 0.05F, 2.0F);
        }

        public void deaccelerate() {
            speed = Math.max(speed - 0.05F, 1.0F);
        }

        public boolean isTargetStationary() {
            return stationary;
        }
    }
}
