// Stand-in for the game: loads the mods named by each fabric.mod.json on the classpath as Fabric
// Loader and Mod Menu do, runs one client, and takes typed commands in place of the player.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_3288;
import net.minecraft.class_4185;
import net.minecraft.class_642;
import net.minecraft.class_746;

public final class Main {
    public final class_310 client;
    private final List<ModMenuApi> modMenuEntrypoints = new ArrayList<>();

    public Main(Path gameDir) throws IOException, ReflectiveOperationException {
        FabricLoader.getInstance().setGameDir(gameDir);
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientPlayConnectionEvents.JOIN.clear();
        ClientPlayConnectionEvents.DISCONNECT.clear();
        Files.createDirectories(gameDir.resolve("resourcepacks"));
        client = new class_310(gameDir);

        Enumeration<URL> modFiles = Main.class.getClassLoader().getResources("fabric.mod.json");
        while (modFiles.hasMoreElements()) {
            JsonObject mod;
            try (Reader reader = new InputStreamReader(modFiles.nextElement().openStream(), StandardCharsets.UTF_8)) {
                mod = JsonParser.parseReader(reader).getAsJsonObject();
            }
            JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
            for (Object entrypoint : create(entrypoints, "client")) {
                ((ClientModInitializer) entrypoint).onInitializeClient();
            }
            for (Object entrypoint : create(entrypoints, "modmenu")) {
                modMenuEntrypoints.add((ModMenuApi) entrypoint);
            }
            // This stub fails on a fabric.mod.json without a name, which Fabric Loader treats as
            // optional and replaces with the mod id.
            System.out.println("Loaded " + mod.get("name").getAsString() + " " + mod.get("version").getAsString());
        }
    }

    private static List<Object> create(JsonObject entrypoints, String kind) throws ReflectiveOperationException {
        List<Object> created = new ArrayList<>();
        JsonArray names = entrypoints == null ? null : entrypoints.getAsJsonArray(kind);
        if (names != null) {
            for (JsonElement name : names) {
                // Only plain class names with a public no-argument constructor are handled here;
                // Fabric Loader also accepts entrypoints written as objects with an adapter and
                // value, and the Class::member form.
                created.add(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance());
            }
        }
        return created;
    }

    public void command(String line) {
        String[] words = line.trim().split("\\s+", 3);
        switch (words[0]) {
            case "join" -> {
                client.currentServer = new class_642(words[1]);
                client.field_1724 = new class_746();
                System.out.println("Joined " + words[1]);
                ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
            }
            case "tick" -> {
                int count = words.length > 1 ? Integer.parseInt(words[1]) : 1;
                for (int tick = 0; tick < count; tick++) {
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
                }
                System.out.println("Ran " + count + " ticks");
            }
            case "leave" -> {
                ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
                client.currentServer = null;
                client.field_1724 = null;
                System.out.println("Left the server");
            }
            case "mods" -> modMenuEntrypoints.forEach(api -> client.method_1507(api.getModConfigScreenFactory().create(client.currentScreen)));
            case "screen" -> {
                class_332 context = new class_332();
                client.currentScreen.method_25394(context, 0, 0, 0.0F);
                System.out.println("[" + client.currentScreen.getTitle().getString() + "]");
                context.lines.forEach(text -> System.out.println("  " + text));
                List<class_339> widgets = client.currentScreen.children();
                for (int index = 0; index < widgets.size(); index++) {
                    class_339 widget = widgets.get(index);
                    System.out.println(index + ": " + widget.getMessage().getString()
                            + (widget.field_22763 ? "" : " (inactive)")
                            + (widget instanceof class_342 field ? " [" + field.getText() + "]" : ""));
                }
            }
            case "click" -> {
                class_4185 button = (class_4185) widget(words[1]);
                System.out.println((button.field_22763 ? "Pressed " : "Inactive: ") + button.getMessage().getString());
                button.onPress();
            }
            case "type" -> {
                class_342 field = (class_342) widget(words[1]);
                field.method_1852(words.length > 2 ? words[2] : "");
                System.out.println(field.getMessage().getString() + ": " + field.getText());
            }
            case "slide" -> {
                class_357 slider = (class_357) widget(words[1]);
                slider.setValue(Double.parseDouble(words[2]));
                System.out.println(slider.getMessage().getString());
            }
            case "options" -> System.out.println(client.field_1690 + "\nEnabled packs: "
                    + client.method_1520().method_14444().stream().map(class_3288::method_14463).toList());
            default -> System.out.println("Commands: join ADDRESS, tick [N], leave, mods, screen, click N, type N TEXT, slide N VALUE, options, quit");
        }
    }

    private class_339 widget(String number) {
        return client.currentScreen.children().get(Integer.parseInt(number));
    }

    public static void main(String[] args) throws Exception {
        // The game directory is the first plain argument here, defaulting to run, while the game's
        // Main reads named options such as --gameDir and takes no typed commands from standard
        // input.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            try {
                game.command(line);
            } catch (RuntimeException error) {
                System.out.println("Could not do that: " + error);
            }
        }
    }
}
