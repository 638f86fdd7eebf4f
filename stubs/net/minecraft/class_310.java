// Stand-in for Minecraft's MinecraftClient (intermediary class_310): options, packs, the current
// server, player and screen; a resource reload is only counted and reported.
package net.minecraft;

import java.net.URI;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class class_310 {
    public final class_315 field_1690 = new class_315();
    public final class_327 textRenderer = new class_327();
    public final List<URI> openedLinks = new ArrayList<>();
    public class_746 field_1724;
    public class_642 currentServer;
    public class_437 currentScreen;
    public int reloads;
    private final class_3283 packManager;

    public class_310(Path gameDir) {
        this.packManager = new class_3283(gameDir.resolve("resourcepacks"));
    }

    /**
     * Unlike the game, which opens the title screen when given null without a world loaded, this
     * stub keeps null.
     */
    public void method_1507(class_437 screen) {
        currentScreen = screen;
        if (screen != null) {
            screen.init(this, 640, 360);
        }
        System.out.println("Screen: " + (screen == null ? "none" : screen.getTitle().getString()));
    }

    public class_3283 method_1520() {
        return packManager;
    }

    public void method_1521() {
        reloads++;
        System.out.println("Resources reloaded with " + packManager.method_14444().stream().map(class_3288::method_14463).toList());
    }

    public class_642 method_1558() {
        return currentServer;
    }
}
