/*
 * Describes each server and client setting as an entry for an editing list. server() and client()
 * return fixed lists in display order, where Header entries open sections and BoolEntry or
 * NumberEntry wrap a ModConfigs value together with its key. Number entries also carry a range, a
 * step, an integer flag and a Unit. NumberEntry bounds and rounds values before writing them, and
 * Unit turns a stored number into a displayed Component. applyServerValues writes every server
 * value whose key appears in a CompoundTag, so the keys in server() also serve as the tag's field
 * names.
 */
package com.elberix.config;

import java.util.List;
import java.util.Locale;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Beschreibt die einzelnen Config-Eintraege von Hand: Schluessel, Wertebereich,
 * Schrittweite und Anzeigeeinheit.
 */
public final class ConfigEntries {

    public sealed interface Entry permits Header, BoolEntry, NumberEntry {
        /** Schluessel, z.B. "bowelsMinPhase" oder "section.storm". */
        String key();
    }

    /** Trennt Gruppen von Eintraegen. */
    public record Header(String key) implements Entry {}

    public record BoolEntry(String key, ForgeConfigSpec.BooleanValue value) implements Entry {
        public boolean get() {
            return value.get();
        }

        public boolean getDefault() {
            return value.getDefault();
        }

        public void set(boolean newValue) {
            value.set(newValue);
        }
    }

    /**
     * min, max and step are the editing range, which can be narrower than the range declared in
     * ModConfigs (introTicks allows 2400 there but 600 here). integer must be true exactly for
     * entries backed by an IntValue, as in server(), because set casts unchecked and writes either
     * a boxed Integer or a boxed Double.
     */
    public record NumberEntry(String key,
                              ForgeConfigSpec.ConfigValue<? extends Number> value,
                              double min,
                              double max,
                              double step,
                              boolean integer,
                              Unit unit) implements Entry {
        public double get() {
            return value.get().doubleValue();
        }

        public double getDefault() {
            return value.getDefault().doubleValue();
        }

        /** Rastet einen Rohwert auf die Schrittweite ein und begrenzt ihn auf min/max. */
        public double clamp(double raw) {
            // Snaps to a grid that starts at min rather than at zero. For digestDamage (min 0,
            // step 0.5), 3.3 gives 6.6 steps, which round to 7, so the result is 3.5. For
            // chaseRange (min 64, step 64), 200 gives 2.125 steps, which round to 2, so the result
            // is 192.
            double snapped = Math.round((raw - min) / step) * step + min;
            // Bounding comes after snapping because rounding can step past max: 4990 for
            // chaseRange snaps to 4992 and then ends at 4096.
            return Mth.m_14008_(snapped, min, max);
        }

        /** Begrenzt den Wert auf min/max und schreibt ihn; Ganzzahl-Eintraege werden gerundet. */
        @SuppressWarnings("unchecked")
        public void set(double newValue) {
            // Bounds the value but does not snap it to step, so a value meant to sit on the grid
            // has to go through clamp first. For bowelsMinPhase, 9.6 becomes 8, and 3.5 rounds to
            // 4 before it is stored as an Integer.
            double clamped = Mth.m_14008_(newValue, min, max);
            if (integer) {
                ((ForgeConfigSpec.ConfigValue<Integer>) value).set((int) Math.round(clamped));
            } else {
                ((ForgeConfigSpec.ConfigValue<Double>) value).set(clamped);
            }
        }

        public Component format(double v) {
            return unit.format(v);
        }
    }

    public enum Unit {
        /** Faktor wie ein Geschwindigkeitsmultiplikator, z.B. "x1.5". */
        MULTIPLIER,
        /** Entfernung in Bloecken. */
        BLOCKS,
        /** Gespeichert in Ticks, angezeigt als Sekunden. */
        SECONDS_FROM_TICKS,
        /** Gespeichert pro Sekunde (keine Umrechnung), z.B. Schaden/Sekunde. */
        PER_SECOND,
        /** Phasennummer; ein Wert ab 8 gilt als "abgeschaltet". */
        PHASE;

        /**
         * Locale.ROOT keeps a dot as the decimal separator whatever the player's language. Unit
         * words come from translation keys with the number as argument: 100 ticks give the
         * argument 5.0 for the seconds key, and 1.5 shows as x1.5.
         */
        public Component format(double v) {
            return switch (this) {
                case MULTIPLIER -> Component.m_237113_(String.format(Locale.ROOT, "x%.1f", v));
                case BLOCKS -> Component.m_237110_("config.witherstorm_transform.unit.blocks", Math.round(v));
                case SECONDS_FROM_TICKS -> Component.m_237110_("config.witherstorm_transform.unit.seconds",
                        String.format(Locale.ROOT, "%.1f", v / 20.0));
                case PER_SECOND -> Component.m_237110_("config.witherstorm_transform.unit.per_second",
                        String.format(Locale.ROOT, "%.1f", v));
                // The cutoff matches bowelsMinPhase, where 8 means disabled; below it the phase is
                // rounded to a whole number.
                case PHASE -> v >= 8
                        ? Component.m_237115_("config.witherstorm_transform.unit.off")
                        : Component.m_237110_("config.witherstorm_transform.unit.phase", Math.round(v));
            };
        }
    }

    private ConfigEntries() {
    }

    /** Serverweite Einstellungen, in Abschnitte gegliedert. */
    public static List<Entry> server() {
        // Each call builds new records around the same ModConfigs values. The list order is both
        // the display order and the order in which applyServerValues writes.
        var s = ModConfigs.SERVER;
        return List.of(
                new Header("section.general"),
                new BoolEntry("abilitiesAffectPlayers", s.abilitiesAffectPlayers),
                new BoolEntry("protectAllies", s.protectAllies),
                new Header("section.storm"),
                new NumberEntry("introTicks", s.introTicks, 0, 600, 20, true, Unit.SECONDS_FROM_TICKS),
                new BoolEntry("naturalEvolution", s.naturalEvolution),
                new NumberEntry("bowelsMinPhase", s.bowelsMinPhase, 0, 8, 1, true, Unit.PHASE),
                new BoolEntry("formidibombImmune", s.formidibombImmune),
                new NumberEntry("speedMultiplier", s.speedMultiplier, 0.1, 5, 0.1, false, Unit.MULTIPLIER),
                new Header("section.chase"),
                new NumberEntry("chaseSpeedMultiplier", s.chaseSpeedMultiplier, 0.1, 5, 0.1, false, Unit.MULTIPLIER),
                new NumberEntry("chaseRange", s.chaseRange, 64, 4096, 64, true, Unit.BLOCKS),
                new Header("section.bowels"),
                new NumberEntry("digestDamage", s.digestDamage, 0, 10, 0.5, false, Unit.PER_SECOND),
                new BoolEntry("spawnCorpses", s.spawnCorpses),
                new Header("section.abilities"),
                new NumberEntry("salvoCooldownTicks", s.salvoCooldownTicks, 0, 400, 5, true, Unit.SECONDS_FROM_TICKS),
                new NumberEntry("slamCooldownTicks", s.slamCooldownTicks, 0, 600, 5, true, Unit.SECONDS_FROM_TICKS),
                new NumberEntry("slamDamageMultiplier", s.slamDamageMultiplier, 0, 5, 0.1, false, Unit.MULTIPLIER));
    }

    /** Rein client-seitige Darstellungseinstellungen. */
    public static List<Entry> client() {
        var c = ModConfigs.CLIENT;
        return List.of(
                new Header("section.camera"),
                new BoolEntry("autoThirdPerson", c.autoThirdPerson),
                new BoolEntry("adjustThirdPersonCamera", c.adjustThirdPersonCamera),
                new BoolEntry("hideStormInFirstPerson", c.hideStormInFirstPerson),
                new Header("section.display"),
                new BoolEntry("showHud", c.showHud),
                new BoolEntry("chaseMarkerLabels", c.chaseMarkerLabels),
                new BoolEntry("chaseXray", c.chaseXray));
    }

    /**
     * Uebernimmt alle im Tag vorhandenen Server-Werte und gibt die Anzahl der
     * gesetzten Eintraege zurueck.
     */
    public static int applyServerValues(CompoundTag tag) {
        // Keys absent from the tag leave their value unchanged, and Header keys are never counted
        // because no branch matches them. Example: a tag holding speedMultiplier 20.0 and
        // protectAllies false returns 2 and stores speedMultiplier as 5.0.
        int applied = 0;
        for (Entry entry : server()) {
            if (!tag.m_128441_(entry.key())) continue;
            if (entry instanceof BoolEntry boolEntry) {
                boolEntry.set(tag.m_128471_(entry.key()));
                applied++;
            } else if (entry instanceof NumberEntry numberEntry) {
                numberEntry.set(tag.m_128459_(entry.key()));
                applied++;
            }
        }
        return applied;
    }
}
