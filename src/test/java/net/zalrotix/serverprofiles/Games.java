package net.zalrotix.serverprofiles;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.main.Main;

/** Starts the stand-in game with the mod in a test's game directory. */
public final class Games {
    private Games() {
    }

    /** Writes the config file (when given) and one folder pack per name, then starts the game. */
    public static Main boot(Path gameDir, String config, String... packs) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        // A null config writes no config file.
        if (config != null) {
            Files.writeString(gameDir.resolve("config/darkyserverprofiles.json"), config);
        }
        for (String pack : packs) {
            // An empty folder is enough for the stub pack manager to list it as file/NAME.
            Files.createDirectories(gameDir.resolve("resourcepacks").resolve(pack));
        }
        return new Main(gameDir);
    }
}
