/*
 * Builds the mod's two ForgeConfigSpec objects, one for server settings and one for client
 * settings. This happens in a static initializer, so SERVER, SERVER_SPEC, CLIENT and CLIENT_SPEC
 * are all set as soon as the class loads. Builder.configure runs the Server or Client constructor,
 * which defines each value with a comment, a default and, for numbers, an allowed range. The spec
 * is then built from those definitions. Other code reads the value fields, for example
 * ConfigEntries wraps them for editing, while the returned specs hold the layout of the config
 * file.
 */
package com.elberix.config;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

/**
 * Server and client config specs of the mod.
 */
public final class ModConfigs {

    public static final ForgeConfigSpec SERVER_SPEC;
    public static final Server SERVER;
    public static final ForgeConfigSpec CLIENT_SPEC;
    public static final Client CLIENT;

    static {
        // configure hands the builder to Server::new and pairs the filled Server with the spec
        // built afterwards, so each spec contains exactly the values its constructor defined.
        // Separate builders keep server and client paths apart.
        Pair<Server, ForgeConfigSpec> server = new ForgeConfigSpec.Builder().configure(Server::new);
        SERVER = server.getLeft();
        SERVER_SPEC = server.getRight();
        Pair<Client, ForgeConfigSpec> client = new ForgeConfigSpec.Builder().configure(Client::new);
        CLIENT = client.getLeft();
        CLIENT_SPEC = client.getRight();
    }

    private ModConfigs() {
    }

    /**
     * Each field is assigned once, between push and pop calls that set its section. The path of a
     * value is therefore the section plus the name passed to define.
     */
    public static final class Server {

        public final ForgeConfigSpec.BooleanValue abilitiesAffectPlayers;
        public final ForgeConfigSpec.IntValue introTicks;
        public final ForgeConfigSpec.BooleanValue naturalEvolution;
        public final ForgeConfigSpec.IntValue bowelsMinPhase;
        public final ForgeConfigSpec.BooleanValue formidibombImmune;
        public final ForgeConfigSpec.BooleanValue protectAllies;
        public final ForgeConfigSpec.DoubleValue speedMultiplier;

        public final ForgeConfigSpec.DoubleValue chaseSpeedMultiplier;
        public final ForgeConfigSpec.IntValue chaseRange;

        public final ForgeConfigSpec.DoubleValue digestDamage;

        public final ForgeConfigSpec.BooleanValue spawnCorpses;

        public final ForgeConfigSpec.IntValue salvoCooldownTicks;
        public final ForgeConfigSpec.IntValue slamCooldownTicks;
        public final ForgeConfigSpec.DoubleValue slamDamageMultiplier;

        /**
         * push and pop must stay balanced. A missing pop would nest every following section under
         * the previous one and change all later paths.
         */
        Server(ForgeConfigSpec.Builder builder) {
            builder.push("general");
            abilitiesAffectPlayers = builder
                    .comment("Treffen Tentakel-Schlag und Schaedel-Salve andere Spieler (PvP-Regeln gelten weiterhin)?")
                    .define("abilitiesAffectPlayers", true);
            protectAllies = builder
                    .comment("Ignoriert der Storm Teammitglieder (Scoreboard-Team) und eigene Haustiere des Piloten?")
                    .define("protectAllies", true);
            builder.pop();

            builder.push("storm");
            // Counted in ticks at 20 per second: the default of 100 is a 5 second animation, and
            // the maximum of 2400 is two minutes.
            introTicks = builder
                    .comment("Dauer der Beschwoerungs-Animation beim Verwandeln in Ticks (0 = sofort).")
                    .defineInRange("introTicks", 100, 0, 2400);
            naturalEvolution = builder
                    .comment("Waechst der Storm zusaetzlich durch Fressen (wie im Original)? Taste V funktioniert immer.")
                    .define("naturalEvolution", true);
            // The range ends at 8 so that the maximum doubles as the off switch, matching
            // Unit.PHASE, which shows 8 or more as off.
            bowelsMinPhase = builder
                    .comment("Ab dieser Phase landen vom Storm gefressene Spieler lebend in den Bowels, statt zu sterben.",
                            "Dort werden sie verdaut und koennen den Storm nicht besiegen. 8 = deaktiviert.")
                    .defineInRange("bowelsMinPhase", 4, 0, 8);
            formidibombImmune = builder
                    .comment("Ist ein gesteuerter Storm immun gegen die Formidibomb?")
                    .define("formidibombImmune", false);
            speedMultiplier = builder
                    .comment("Multiplikator fuer die normale Fluggeschwindigkeit des Piloten (1.0 = etwa wie ein echter Wither Storm).")
                    .defineInRange("speedMultiplier", 1.0, 0.1, 10.0);
            builder.pop();

            // The leaf name speedMultiplier repeats the one in storm. This works because the paths
            // differ: storm.speedMultiplier versus chase_mode.speedMultiplier.
            builder.push("chase_mode");
            chaseSpeedMultiplier = builder
                    .comment("Multiplikator fuer die Fluggeschwindigkeit im Chase-Modus.")
                    .defineInRange("speedMultiplier", 1.0, 0.1, 10.0);
            // Stored under chase_mode.range, a name that differs from the field name; the default
            // is 1024 blocks.
            chaseRange = builder
                    .comment("Bis zu welcher Entfernung (Bloecke) Spieler im Chase-Modus markiert werden.")
                    .defineInRange("range", 1024, 16, 30000);
            builder.pop();

            builder.push("bowels");
            // Stored as damage per second; Unit.PER_SECOND in ConfigEntries shows it without
            // conversion.
            digestDamage = builder
                    .comment("Schaden pro Sekunde fuer gefressene Spieler in den Bowels (steigt mit der Zeit an).",
                            "Wer ueber das Loch in Phase 7.5 hineinfliegt, wird nicht verdaut.")
                    .defineInRange("digestDamagePerSecond", 1.0, 0.0, 100.0);
            spawnCorpses = builder
                    .comment("Hinterlaesst ein verdauter Spieler eine Leiche mit Namensschild?")
                    .define("spawnCorpses", true);
            builder.pop();

            builder.push("skull_salvo");
            // The default of 40 ticks is 2 seconds, and the slam cooldown below defaults to 80
            // ticks, or 4 seconds. Both use the leaf name cooldownTicks, kept apart by their
            // different sections.
            salvoCooldownTicks = builder
                    .comment("Abklingzeit der Schaedel-Salve in Ticks (20 Ticks = 1 Sekunde).")
                    .defineInRange("cooldownTicks", 40, 0, 12000);
            builder.pop();

            builder.push("tentacle_slam");
            slamCooldownTicks = builder
                    .comment("Abklingzeit des Tentakel-Schlags in Ticks.")
                    .defineInRange("cooldownTicks", 80, 0, 12000);
            slamDamageMultiplier = builder
                    .comment("Multiplikator fuer den Schaden des Tentakel-Schlags.")
                    .defineInRange("damageMultiplier", 1.0, 0.0, 100.0);
            builder.pop();
        }
    }

    /**
     * Holds only settings for the local camera and display. They are built into CLIENT_SPEC,
     * separate from the server values.
     */
    public static final class Client {

        public final ForgeConfigSpec.BooleanValue autoThirdPerson;
        public final ForgeConfigSpec.BooleanValue adjustThirdPersonCamera;
        public final ForgeConfigSpec.BooleanValue hideStormInFirstPerson;

        public final ForgeConfigSpec.BooleanValue showHud;
        public final ForgeConfigSpec.BooleanValue chaseMarkerLabels;
        public final ForgeConfigSpec.BooleanValue chaseXray;

        /**
         * Uses the same push and pop pattern as Server, with the sections camera and hud, so the
         * paths are camera.autoThirdPerson and hud.showHud and so on.
         */
        Client(ForgeConfigSpec.Builder builder) {
            builder.push("camera");
            autoThirdPerson = builder
                    .comment("Beim Verwandeln automatisch in die Third-Person-Ansicht wechseln (und danach zurueck).")
                    .define("autoThirdPerson", true);
            adjustThirdPersonCamera = builder
                    .comment("Zieht die Third-Person-Kamera passend zur Storm-Groesse zurueck.")
                    .define("adjustThirdPersonCamera", true);
            hideStormInFirstPerson = builder
                    .comment("Blendet den eigenen Storm in der Ego-Perspektive aus (man sitzt in seiner Mitte).")
                    .define("hideStormInFirstPerson", true);
            builder.pop();

            builder.push("hud");
            showHud = builder
                    .comment("Zeigt Phase, Fortschritt, Lebenspunkte und Modi am Bildschirmrand an.")
                    .define("showHud", true);
            chaseMarkerLabels = builder
                    .comment("Zeigt im Chase-Modus Name und Entfernung an den Markierungen.")
                    .define("chaseMarkerLabels", true);
            chaseXray = builder
                    .comment("Zeigt im Chase-Modus verdeckte Spieler als Roentgen-Silhouette durch Waende.")
                    .define("chaseXray", true);
            builder.pop();
        }
    }
}
