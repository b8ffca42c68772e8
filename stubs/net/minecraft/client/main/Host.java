// Stand-in for the game and Forge loading this mod: finds and constructs the mods, posts their setup events and plays one session.
package net.minecraft.client.main;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.CameraType;
import net.minecraft.client.Camera;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.ContainerObjectSelectionList;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.OptionsScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.WitherSkull;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import nonamecrackers2.witherstormmod.WitherStormMod;
import nonamecrackers2.witherstormmod.common.entity.CommandBlockEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormEntity;
import nonamecrackers2.witherstormmod.common.entity.WitherStormSegmentEntity;
import nonamecrackers2.witherstormmod.common.init.WitherStormModEntityTypes;
import nonamecrackers2.witherstormmod.common.init.WitherStormModItems;

public class Host {
    public static final ResourceKey<Level> BOWELS = ResourceKey.m_135785_(Registries.DIMENSION, WitherStormMod.bowelsLocation());
    private static Host loaded;
    public final Map<String, EventBus> modBuses = new LinkedHashMap<>();
    public final Map<String, ForgeConfigSpec> configs = new LinkedHashMap<>();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemLike>> creativeTabs = new LinkedHashMap<>();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new LinkedHashMap<>();
    private final Minecraft mc = Minecraft.m_91087_();
    public MinecraftServer server;
    private final Map<Entity, String> names = new LinkedHashMap<>();
    private final Map<String, Integer> counters = new java.util.HashMap<>();
    private int mobs;

    public static Host start(Path gameDir) {
        if (loaded == null) {
            loaded = new Host();
            loaded.loadMods(gameDir);
        }
        loaded.newWorld();
        return loaded;
    }

    private void loadMods(Path gameDir) {
        ForgeRegistries.ENTITY_TYPES.register(Player.TYPE.getId(), Player.TYPE);
        ForgeRegistries.ENTITY_TYPES.register(Monster.ZOMBIE.getId(), Monster.ZOMBIE);
        ForgeRegistries.ENTITY_TYPES.register(WitherSkull.TYPE.getId(), WitherSkull.TYPE);
        List<Class<?>> classes = scanModClasses();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod == null) continue;
            EventBus bus = new EventBus();
            modBuses.put(mod.value(), bus);
            Language.load(mod.value());
            FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(bus));
            try {
                type.getConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct mod " + mod.value(), e);
            }
            ModLoadingContext.get().configs.forEach((kind, spec) -> configs.put(mod.value() + "-" + kind.name().toLowerCase(Locale.ROOT), spec));
            ModLoadingContext.get().configs.clear();
        }
        // Subscribers are registered only after every mod is constructed; Forge registers each
        // mod's subscribers right after constructing that mod.
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !Arrays.asList(subscriber.value()).contains(DistExecutor.DIST)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBuses.get(subscriber.modid()) : MinecraftForge.EVENT_BUS).register(type);
        }
        postToMods(() -> new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        postToMods(() -> new RegisterEvent(ForgeRegistries.ITEMS));
        postToMods(() -> new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        postToMods(RegisterCapabilitiesEvent::new);
        postToMods(FMLCommonSetupEvent::new).forEach(event -> ((FMLCommonSetupEvent) event).queued.forEach(Runnable::run));
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            creativeTabs.put(tab, postToMods(() -> new BuildCreativeModeTabContentsEvent(tab)).stream()
                    .flatMap(event -> ((BuildCreativeModeTabContentsEvent) event).entries.stream()).toList());
        }
        postToMods(RegisterKeyMappingsEvent::new).forEach(event -> keyMappings.addAll(((RegisterKeyMappingsEvent) event).mappings));
        postToMods(RegisterGuiOverlaysEvent::new).forEach(event -> overlays.putAll(((RegisterGuiOverlaysEvent) event).overlays));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(mc.m_167973_(), mc.f_91062_);
        postToMods(EntityRenderersEvent.RegisterRenderers::new).forEach(event -> ((EntityRenderersEvent.RegisterRenderers) event).renderers
                .forEach((type, provider) -> renderers.put(type, provider.create(context))));
        // Every config, server ones included, loads once here from fixed paths; Forge loads server
        // configs per world when its server starts.
        configs.forEach((name, spec) -> spec.load(gameDir.resolve(name.endsWith("server") ? "saves/world/serverconfig" : "config").resolve(name + ".toml")));
        Main.print("loaded mods " + String.join(", ", modBuses.keySet()));
    }

    /**
     * Posts a new event on each mod bus one after another, in load order; Forge dispatches
     * lifecycle events such as common setup to mods in parallel.
     */
    private List<Event> postToMods(java.util.function.Supplier<Event> factory) {
        List<Event> events = new ArrayList<>();
        modBuses.values().forEach(bus -> {
            Event event = factory.get();
            bus.post(event);
            events.add(event);
        });
        return events;
    }

    private static List<Class<?>> scanModClasses() {
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try {
            for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                URI uri = url.toURI();
                // Finds classes by walking every root that holds META-INF/mods.toml and loading
                // each class file by reflection, without initialising it; FML instead reads
                // annotations from the class bytes.
                Path root = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath("/") : Path.of(uri).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                        String name = root.relativize(file).toString().replace('/', '.').replace(".class", "");
                        classes.add(Class.forName(name, false, loader));
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        return classes;
    }

    private void newWorld() {
        server = new MinecraftServer("Pilot", List.of(Level.OVERWORLD, BOWELS));
        mc.startSession(server, profile("Pilot"));
        names.clear();
        counters.clear();
        mobs = 0;
        CommandBlockEntity block = WitherStormModEntityTypes.COMMAND_BLOCK.get().m_20615_(server.getLevel(BOWELS));
        block.m_6034_(0.0D, Level.GROUND, 8.0D);
        server.getLevel(BOWELS).m_7967_(block);
        ServerPlayer pilot = server.getPlayerList().join(profile("Pilot"), server.getLevel(Level.OVERWORLD), null, 0.0D, Level.GROUND, 0.0D);
        pilot.m_150109_().f_35974_.set(0, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("witherstorm_transform", "wither_essence"))));
        mc.tick();
    }

    private static GameProfile profile(String name) {
        return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
    }

    public ServerPlayer pilot() {
        return mc.serverPlayer();
    }

    public void act(String action) {
        String[] parts = action.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Main.print("> " + action);
        try {
            switch (parts[0]) {
                case "use" -> use();
                case "key" -> key(arg);
                case "tick" -> tick(Integer.parseInt(arg));
                case "look" -> look(numbers(arg, 2));
                case "move" -> move(numbers(arg, 3));
                case "camera" -> mc.f_91066_.m_92157_(switch (arg) {
                    case "first" -> CameraType.FIRST_PERSON;
                    case "third" -> CameraType.THIRD_PERSON_BACK;
                    default -> throw new IllegalArgumentException("camera is first or third");
                });
                case "inventory" -> inventory();
                case "gamemode" -> gamemode(arg);
                case "player" -> joinPlayer(arg);
                case "mob" -> spawnMob(numbers(arg, 3));
                case "amulet" -> ((Player) entity(arg)).m_150109_().add(new ItemStack(WitherStormModItems.AMULET.get()));
                case "hurt" -> hurt(arg);
                case "kill" -> kill(entity(arg));
                case "fall" -> fall(arg);
                case "wither" -> Main.print(((LivingEntity) entity(arg)).addEffect(new MobEffectInstance(MobEffects.f_19615_, 200))
                        ? arg + " now has the wither effect" : "the wither effect was refused");
                case "travel" -> travel(arg);
                case "relog" -> relog();
                case "options" -> options();
                case "mods" -> mods();
                case "set" -> set(arg);
                case "tab" -> press(".tab." + arg);
                case "reset" -> press(".reset");
                case "done" -> press("gui.done");
                case "cancel" -> press("gui.cancel");
                case "frame" -> frame();
                case "status" -> status();
                default -> throw new IllegalArgumentException("unknown action");
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException | ClassCastException e) {
            Main.print("cannot do '" + action + "': " + e.getMessage());
        }
    }

    private static double[] numbers(String arg, int count) {
        double[] values = Arrays.stream(arg.split(",")).mapToDouble(Double::parseDouble).toArray();
        if (values.length != count) throw new IllegalArgumentException("expected " + count + " numbers");
        return values;
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            server.tick();
            clientTick(0.0F);
        }
    }

    private void clientTick(float forward) {
        mc.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        if (mc.f_91074_ != null) mc.f_91074_.clientTick(forward);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    private void use() {
        LocalPlayer local = mc.f_91074_;
        Item item = local.m_21120_(InteractionHand.MAIN_HAND).getItem();
        if (item == null || local.m_36335_().isOnCooldown(item)) {
            Main.print(item == null ? "Pilot holds nothing" : "the held item is cooling down");
            return;
        }
        item.m_7203_(mc.f_91073_, local, InteractionHand.MAIN_HAND);
        // The server copy of the item is used directly, with no packet between client and server
        // as in the real game.
        if (!pilot().m_36335_().isOnCooldown(item)) item.m_7203_(pilot().m_9236_(), pilot(), InteractionHand.MAIN_HAND);
    }

    private void key(String arg) {
        boolean shift = arg.startsWith("shift+");
        String letter = shift ? arg.substring(6) : arg;
        KeyMapping mapping = keyMappings.stream().filter(k -> letter.length() == 1 && k.getKeyCode() == letter.toUpperCase(Locale.ROOT).charAt(0))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no key mapping on " + letter));
        // Shift counts as held only for this one client tick, not from real keyboard state.
        Screen.shiftDown = shift;
        mapping.click();
        clientTick(0.0F);
        Screen.shiftDown = false;
    }

    private void look(double[] angles) {
        pilot().m_146922_((float) angles[0]);
        pilot().m_146926_((float) angles[1]);
        pilot().m_5616_((float) angles[0]);
        pilot().m_5618_((float) angles[0]);
        mc.tick();
    }

    private void move(double[] to) {
        pilot().m_6021_(to[0], to[1], to[2]);
        mc.tick();
        mc.f_91074_.m_6858_(true);
        mc.f_91066_.f_92091_.setDown(true);
        clientTick(1.0F);
        mc.f_91066_.f_92091_.setDown(false);
        Main.print("Pilot walks forward with input " + mc.f_91074_.f_108618_.f_108567_ + (mc.f_91074_.m_20142_() ? ", sprinting" : ", not sprinting"));
        mc.f_91074_.m_6858_(false);
    }

    private void inventory() {
        LocalPlayer local = mc.f_91074_;
        mc.m_91152_(new InventoryScreen(local));
        Main.print("inventory preview: Pilot " + (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(local)) ? "hidden" : "drawn"));
        ItemStack stack = local.m_21120_(InteractionHand.MAIN_HAND);
        if (!stack.isEmpty()) {
            Item item = stack.getItem();
            Main.print("held: " + item.getName().getString() + describe(item.getName()) + (item.m_5812_(stack) ? ", with foil" : ", no foil"));
            List<Component> tooltip = new ArrayList<>();
            item.m_7373_(stack, mc.f_91073_, tooltip, TooltipFlag.NORMAL);
            tooltip.forEach(line -> Main.print("  " + line.getString() + describe(line)));
        }
        mc.m_91152_(null);
    }

    private static String describe(Component component) {
        return component.formatting().isEmpty() ? "" : "  (" + component.formatting().stream().map(f -> f.name().toLowerCase(Locale.ROOT)).collect(Collectors.joining(", ")) + ")";
    }

    private void gamemode(String mode) {
        if (!mode.equals("survival") && !mode.equals("creative")) throw new IllegalArgumentException("game mode is survival or creative");
        pilot().setCreative(mode.equals("creative"));
        pilot().m_6885_();
        mc.tick();
    }

    private void joinPlayer(String arg) {
        String[] parts = arg.split("@");
        double[] at = numbers(parts[1], 3);
        if (server.getPlayerList().getPlayerByName(parts[0]) != null) throw new IllegalArgumentException(parts[0] + " is online already");
        server.getPlayerList().join(profile(parts[0]), server.getLevel(Level.OVERWORLD), null, at[0], at[1], at[2]);
    }

    private void spawnMob(double[] at) {
        Monster mob = Monster.ZOMBIE.m_20615_(pilot().m_9236_());
        mob.m_6034_(at[0], at[1], at[2]);
        mob.m_6593_(Component.m_237113_("mob" + ++mobs));
        pilot().m_284548_().m_7967_(mob);
    }

    private void hurt(String arg) {
        String[] parts = arg.split(":");
        Entity target = entity(parts[0]);
        Entity attacker = entity(parts[1]);
        boolean hurt;
        if (attacker instanceof WitherStormEntity storm) hurt = storm.attack(target);
        else if (attacker instanceof Monster mob) hurt = mob.doHurtTarget(target);
        else if (attacker instanceof Player player) hurt = target.m_6469_(DamageSource.of(DamageTypes.PLAYER_ATTACK, player), 1.0F);
        else throw new IllegalArgumentException(parts[1] + " cannot attack");
        if (!hurt) Main.print(parts[0] + " was not hurt");
    }

    private void kill(Entity entity) {
        if (!entity.m_6469_(DamageSource.of(DamageTypes.GENERIC_KILL, null), Float.MAX_VALUE) && entity.m_6084_()) Main.print("it did not die");
    }

    private void fall(String arg) {
        String[] parts = arg.split(":");
        ((LivingEntity) entity(parts[0])).causeFallDamage(Float.parseFloat(parts[1]));
    }

    private void travel(String arg) {
        String[] parts = arg.split(":");
        ServerPlayer player = (ServerPlayer) entity(parts[0]);
        boolean bowels = switch (parts[1]) {
            case "bowels" -> true;
            case "overworld" -> false;
            default -> throw new IllegalArgumentException("dimension is overworld or bowels");
        };
        boolean moved = player.changeDimension(server.getLevel(bowels ? BOWELS : Level.OVERWORLD), bowels ? new Vec3(0.0D, 70.0D, 0.0D) : new Vec3(0.0D, Level.GROUND, 0.0D));
        Main.print(moved ? parts[0] + " is now in the " + parts[1] : parts[0] + " could not travel to the " + parts[1]);
    }

    private void relog() {
        ServerPlayer pilot = pilot();
        CompoundTag saved = server.getPlayerList().leave(pilot);
        Main.print("Pilot left the game");
        Map<ServerLevel, List<CompoundTag>> entities = new LinkedHashMap<>();
        for (ServerLevel level : server.getAllLevels()) {
            List<Entity> stored = level.entities().stream().filter(e -> !(e instanceof Player) && e.shouldSave()).toList();
            entities.put(level, stored.stream().map(Entity::save).toList());
            level.entities().removeIf(e -> !(e instanceof Player));
        }
        names.clear();
        counters.clear();
        ServerLevel level = server.getLevel(ResourceKey.m_135785_(Registries.DIMENSION, new ResourceLocation(saved.m_128461_("Dimension"))));
        server.getPlayerList().join(pilot.m_36316_(), level, saved, 0.0D, 0.0D, 0.0D);
        Main.print("Pilot joined the game");
        entities.forEach((into, tags) -> tags.forEach(tag -> {
            Entity entity = ForgeRegistries.ENTITY_TYPES.getValue(new ResourceLocation(tag.m_128461_("id"))).m_20615_(into);
            entity.load(tag);
            into.addEntity(entity, true);
        }));
    }

    private void options() {
        mc.m_91152_(new OptionsScreen(null, mc.f_91066_));
        press("config.witherstorm_transform.open");
    }

    private void mods() {
        Screen modList = new Screen(Component.m_237113_("Mods")) {
        };
        mc.m_91152_(modList);
        ConfigScreenHandler.ConfigScreenFactory factory = (ConfigScreenHandler.ConfigScreenFactory) ModLoadingContext.get()
                .extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class).get();
        mc.m_91152_(factory.screenFunction().apply(mc, modList));
        printScreen();
    }

    private List<AbstractWidget> widgets() {
        if (mc.f_91080_ == null) throw new IllegalArgumentException("no screen is open");
        List<AbstractWidget> widgets = new ArrayList<>();
        for (GuiEventListener child : mc.f_91080_.children()) {
            if (child instanceof ContainerObjectSelectionList<?> list) {
                list.children().forEach(row -> row.m_6702_().forEach(w -> widgets.add((AbstractWidget) w)));
            } else if (child instanceof AbstractWidget widget) {
                widgets.add(widget);
            }
        }
        return widgets;
    }

    private static boolean named(Component component, String suffix) {
        return component != null && component.translationKey() != null && component.translationKey().endsWith(suffix);
    }

    private void press(String key) {
        Button button = widgets().stream().filter(w -> w instanceof Button && named(w.getMessage(), key)).map(Button.class::cast)
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no such button here"));
        if (!button.f_93623_) throw new IllegalArgumentException("that button is inactive");
        button.m_5691_();
        printScreen();
    }

    private void set(String arg) {
        String[] parts = arg.split("=", 2);
        String suffix = "." + parts[0] + ".tooltip";
        AbstractWidget widget = widgets().stream().filter(w -> w.getTooltip() != null && named(w.getTooltip().getMessage(), suffix))
                .findFirst().orElseThrow(() -> new IllegalArgumentException("no row " + parts[0]));
        if (!widget.f_93623_) throw new IllegalArgumentException(parts[0] + " is read-only");
        if (widget instanceof CycleButton<?> cycle) {
            boolean wanted = Boolean.parseBoolean(parts[1]) || parts[1].equalsIgnoreCase("on");
            if (!cycle.getValue().equals(wanted)) cycle.m_5691_();
        } else if (widget instanceof AbstractSliderButton slider) {
            double target = Double.parseDouble(parts[1]);
            Function<Double, Double> shown = position -> {
                slider.onClick(slider.getX() + 4 + position * (slider.getWidth() - 8), 0.0D);
                String digits = slider.getMessage().getString().replaceAll("[^0-9.]+", " ").trim();
                return digits.isEmpty() ? Double.MAX_VALUE : Double.parseDouble(digits.split(" ")[0]);
            };
            double low = 0.0D;
            double high = 1.0D;
            for (int i = 0; i < 30; i++) {
                double middle = (low + high) / 2.0D;
                if (shown.apply(middle) >= target) high = middle;
                else low = middle;
            }
            shown.apply(high);
        }
        Main.print(parts[0] + " shows " + widget.getMessage().getString());
    }

    private void printScreen() {
        if (mc.f_91080_ == null) {
            Main.print("screen closed");
            return;
        }
        GuiGraphics graphics = new GuiGraphics();
        mc.f_91080_.m_88315_(graphics, 0, 0, 1.0F);
        Main.print("screen \"" + mc.f_91080_.getTitle().getString() + "\":");
        graphics.drawn().forEach(line -> Main.print("  " + line));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void frame() {
        ClientLevel level = mc.f_91073_;
        LocalPlayer local = mc.f_91074_;
        CameraType view = mc.f_91066_.m_92176_();
        Camera camera = new Camera();
        camera.setup(local, !view.m_90612_(), view == CameraType.THIRD_PERSON_FRONT);
        MinecraftForge.EVENT_BUS.post(new ViewportEvent.ComputeCameraAngles(camera));
        Main.print(String.format(Locale.ROOT, "camera: %s, %.1f blocks from Pilot's eyes", view.name().toLowerCase(Locale.ROOT), camera.m_90583_().m_82554_(local.m_146892_())));
        MultiBufferSource.BufferSource.clearDrawn();
        PoseStack poseStack = new PoseStack();
        MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
        for (Entity entity : level.entities()) {
            String name = entity.m_5446_().getString();
            if (entity instanceof Player player) {
                if (player == local && view.m_90612_()) continue;
                Main.print("player " + name + (MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player)) ? " not drawn" : " drawn"));
                continue;
            }
            EntityRenderer renderer = renderers.get(entity.m_6095_());
            if (renderer == null) continue;
            Vec3 cam = camera.m_90583_();
            boolean drawn = renderer.shouldRender(entity, new Frustum(), cam.f_82479_, cam.f_82480_, cam.f_82481_);
            if (drawn) renderer.m_7392_(entity, entity.m_146908_(), 1.0F, poseStack, buffers, 15728880);
            Main.print(name + (drawn ? " drawn by " + renderer.getClass().getSimpleName() + " with " + renderer.m_5478_(entity) : " not drawn"));
        }
        buffers.m_109911_();
        for (RenderLevelStageEvent.Stage stage : RenderLevelStageEvent.Stage.ALL) {
            MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(stage, poseStack, camera, 1.0F));
        }
        MultiBufferSource.BufferSource.drawn().forEach(line -> Main.print("level: " + line));
        printHud(false);
        Map<String, Long> particles = new TreeMap<>(level.particles.stream().collect(Collectors.groupingBy(p -> p, Collectors.counting())));
        particles.forEach((particle, count) -> Main.print("particles: " + count + " x " + particle));
        level.particles.clear();
    }

    private void printHud(boolean textOnly) {
        GuiGraphics graphics = new GuiGraphics();
        overlays.values().forEach(overlay -> overlay.render(new ForgeGui(mc), graphics, 1.0F, Minecraft.WIDTH, Minecraft.HEIGHT));
        graphics.drawn().stream().filter(line -> !textOnly || line.startsWith("text")).forEach(line -> Main.print("hud: " + line));
    }

    public void status() {
        printHud(true);
        ServerPlayer pilot = pilot();
        Main.print(String.format(Locale.ROOT, "Pilot at %s, health %.1f, %s, state %s", position(pilot), pilot.m_21223_(),
                pilot.m_9236_().m_46472_().location().m_135815_(), pilot.save().m_128469_("ForgeCaps")));
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.entities()) {
                String line = name(entity) + " (" + entity.m_5446_().getString() + ") in " + level.m_46472_().location().m_135815_() + " at " + position(entity);
                if (entity instanceof LivingEntity living) line += String.format(Locale.ROOT, ", health %.1f/%.1f", living.m_21223_(), living.m_21233_());
                if (entity instanceof WitherStormEntity storm) {
                    line += ", phase " + storm.getPhase() + " consumed " + storm.getConsumedEntities() + ", invulnerable " + storm.getInvulnerableTicks()
                            + (storm.getShakeTicks() > 0 ? ", shaking " + storm.getShakeIntensity() : "")
                            + (storm.getHeadManager().getHeads().stream().anyMatch(h -> h.isRoaring()) ? ", roaring" : "")
                            + ", heads " + storm.getHeadManager().getHeads().stream().map(h -> h.target != null ? "target " + name(h.target)
                            : h.distractedPos != null ? "look " + position(h.distractedPos) : "idle").collect(Collectors.joining(" / "));
                }
                Main.print("  " + line);
            }
        }
    }

    private static String position(Entity entity) {
        return position(entity.m_20182_());
    }

    private static String position(Vec3 at) {
        return String.format(Locale.ROOT, "%.1f, %.1f, %.1f", at.f_82479_, at.f_82480_, at.f_82481_);
    }

    public String name(Entity entity) {
        if (entity instanceof Player player) return player.m_36316_().getName();
        if (entity instanceof Monster) return entity.m_5446_().getString();
        names.keySet().removeIf(Entity::isRemoved);
        return names.computeIfAbsent(entity, e -> {
            if (e instanceof WitherStormEntity && !(e instanceof WitherStormSegmentEntity) && !names.containsValue("storm")) return "storm";
            if (e instanceof CommandBlockEntity) return "block";
            String path = e.m_6095_().getId().m_135815_();
            String base = path.substring(path.lastIndexOf('_') + 1);
            return base + counters.merge(base, 1, Integer::sum);
        });
    }

    public Entity entity(String name) {
        for (ServerLevel level : server.getAllLevels()) {
            level.entities().forEach(this::name);
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.entities()) {
                if (name(entity).equals(name)) return entity;
            }
        }
        throw new IllegalArgumentException("no entity named " + name);
    }
}
