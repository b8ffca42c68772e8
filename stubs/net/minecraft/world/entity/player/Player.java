// Stand-in for Minecraft's Player: profile, abilities, inventory, food, cooldowns, game mode and messages.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.Locale;
import java.util.stream.Collectors;

import net.minecraft.client.main.Main;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class Player extends LivingEntity {
    public static final EntityType<Player> TYPE = EntityType.Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private boolean creative;
    public int permissionLevel;

    public Player(Level level, GameProfile profile) {
        super(TYPE, level);
        this.profile = profile;
        setUUID(profile.getId());
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public Inventory m_150109_() {
        return inventory;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public boolean m_7500_() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
        abilities.f_35934_ = creative;
        abilities.f_35936_ = creative;
        if (!creative) abilities.f_35935_ = false;
    }

    public boolean m_7099_(Player other) {
        return true;
    }

    @Override
    public boolean m_20310_(int level) {
        return permissionLevel >= level;
    }

    @Override
    public float getEyeHeight() {
        // Fixed at 1.62, whereas in Minecraft a player's eye height follows the pose and drops
        // while crouching or swimming.
        return 1.62F;
    }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : super.m_21120_(hand);
    }

    @Override
    public Component m_5446_() {
        return Component.m_237113_(profile.getName());
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (abilities.f_35934_ && !source.m_269533_(DamageTypeTags.f_268738_)) return false;
        return super.m_6469_(source, amount);
    }

    public void m_5661_(Component message, boolean actionBar) {
        String style = message.formatting().stream().map(f -> f.name().toLowerCase(Locale.ROOT)).collect(Collectors.joining(", "));
        if (actionBar) style = style.isEmpty() ? "action bar" : style + ", action bar";
        Main.print("[" + profile.getName() + "] " + message.getString() + (style.isEmpty() ? "" : "  (" + style + ")"));
    }

    public void m_6885_() {
    }

    public void playerTick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        cooldowns.tick();
        // Only the 36 main slots are ticked, whereas Minecraft's inventory also ticks the armour
        // and offhand slots.
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            ItemStack stack = inventory.f_35974_.get(slot);
            if (!stack.isEmpty()) stack.getItem().m_6883_(stack, m_9236_(), this, slot, slot == inventory.selected);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    @Override
    public void m_8119_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Creative", creative);
        CompoundTag items = new CompoundTag();
        for (int slot = 0; slot < inventory.f_35974_.size(); slot++) {
            ItemStack stack = inventory.f_35974_.get(slot);
            // Only each item's registry name is written, keyed by slot number, whereas Minecraft
            // also saves each stack's count and tag.
            if (!stack.isEmpty()) items.m_128359_(Integer.toString(slot), ForgeRegistries.ITEMS.getKey(stack.getItem()).toString());
        }
        tag.m_128365_("Inventory", items);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        setCreative(tag.m_128471_("Creative"));
        CompoundTag items = tag.m_128469_("Inventory");
        for (String slot : items.getAllKeys()) {
            inventory.f_35974_.set(Integer.parseInt(slot), new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(items.m_128461_(slot)))));
        }
    }
}
