// Stand-in for Forge's ForgeConfigSpec: typed config values read from and saved to a TOML-like file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.apache.commons.lang3.tuple.Pair;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private Path file;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return file != null;
    }

    /**
     * Reads only a small subset of TOML: [section] headers and key = value lines, with everything
     * after '#' cut off, even inside quotes; Forge parses full TOML through NightConfig.
     */
    public void load(Path file) {
        Map<String, String> raw = new HashMap<>();
        try {
            String section = "";
            for (String line : Files.exists(file) ? Files.readAllLines(file) : List.<String>of()) {
                int hash = line.indexOf('#');
                line = (hash >= 0 ? line.substring(0, hash) : line).trim();
                int eq = line.indexOf('=');
                if (line.startsWith("[") && line.endsWith("]")) {
                    section = line.substring(1, line.length() - 1).trim() + ".";
                } else if (eq > 0) {
                    raw.put(section + line.substring(0, eq).trim(), line.substring(eq + 1).trim());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (ConfigValue<?> value : values) {
            value.read(raw.get(String.join(".", value.path)));
        }
        this.file = file;
        save();
    }

    public void save() {
        if (file == null) throw new IllegalStateException("config not loaded");
        StringBuilder out = new StringBuilder();
        String section = null;
        for (ConfigValue<?> value : values) {
            String own = String.join(".", value.path.subList(0, value.path.size() - 1));
            if (!own.equals(section)) {
                out.append(section == null ? "" : "\n").append('[').append(own).append("]\n");
                section = own;
            }
            for (String line : value.comment) out.append("\t#").append(line).append('\n');
            out.append('\t').append(value.path.get(value.path.size() - 1)).append(" = ").append(value.value).append('\n');
        }
        try {
            if (file.getParent() != null) Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T holder = consumer.apply(this);
            return Pair.of(holder, new ForgeConfigSpec(values));
        }

        public Builder push(String path) {
            this.path.add(path);
            return this;
        }

        public Builder pop() {
            // Popping an empty path throws IndexOutOfBoundsException here; Forge checks the count
            // first and throws IllegalArgumentException.
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... comment) {
            this.comment = Arrays.asList(comment);
            return this;
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(key(name), takeComment(null), defaultValue));
        }

        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(key(name), takeComment(min + " ~ " + max), defaultValue, min, max));
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(key(name), takeComment(min + " ~ " + max), defaultValue, min, max));
        }

        private List<String> key(String name) {
            List<String> key = new ArrayList<>(path);
            key.add(name);
            return key;
        }

        private List<String> takeComment(String range) {
            List<String> lines = new ArrayList<>(comment);
            if (range != null) lines.add("Range: " + range);
            comment = List.of();
            return lines;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final List<String> path;
        private final List<String> comment;
        private final T defaultValue;
        private final Function<String, T> parser;
        private T value;

        ConfigValue(List<String> path, List<String> comment, T defaultValue, Function<String, T> parser) {
            this.path = path;
            this.comment = comment;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        private void read(String raw) {
            T parsed = null;
            try {
                parsed = raw == null ? null : parser.apply(raw);
            } catch (NumberFormatException ignored) {
            }
            value = parsed != null ? parsed : defaultValue;
        }

        /**
         * Before load() this gives the default; Forge's get() throws IllegalStateException while
         * the config is not loaded.
         */
        public T get() {
            return value;
        }

        public void set(T value) {
            this.value = value;
        }

        public T getDefault() {
            return defaultValue;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, List<String> comment, boolean defaultValue) {
            super(path, comment, defaultValue, s -> s.equals("true") ? Boolean.TRUE : s.equals("false") ? Boolean.FALSE : null);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(List<String> path, List<String> comment, int defaultValue, int min, int max) {
            super(path, comment, defaultValue, s -> {
                int v = Integer.parseInt(s);
                return v >= min && v <= max ? v : null;
            });
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, List<String> comment, double defaultValue, double min, double max) {
            super(path, comment, defaultValue, s -> {
                double v = Double.parseDouble(s);
                return v >= min && v <= max ? v : null;
            });
        }
    }
}
