// Stand-in for the game's entry point: starts the host and runs the actions given as arguments.
package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class Main {
    public static final List<String> OUTPUT = new ArrayList<>();

    public static void print(String line) {
        OUTPUT.add(line);
        System.out.println(line);
    }

    public static void main(String[] args) {
        Host host = Host.start(Path.of("run"));
        for (String arg : args) {
            for (String action : arg.trim().split("\\s+")) {
                if (!action.isEmpty()) host.act(action);
            }
        }
    }
}
