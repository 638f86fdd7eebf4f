/*
 * Boots the game in a temporary directory with a JSON config and drives it with console-style
 * commands to check when and how a stored server profile is applied. Each test writes the config
 * through Games.boot, joins a server by address, advances client ticks, then reads the client
 * options, the enabled resource packs, the chat messages shown to the player and the resource
 * reload count. The profile key is matched against the joined address after normalization, so
 * letter case, a trailing dot and the default port do not matter. Some tests boot twice in one
 * directory, and each boot rereads the config file.
 */
package net.zalrotix.serverprofiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1659;
import net.minecraft.class_3288;
import net.minecraft.client.main.Main;
import net.zalrotix.serverprofiles.config.ModConfig;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileJobsTest {
    /**
     * The JSON object is left unclosed so each test can append more top-level keys before the
     * final brace. The key "Play.Example.NET." has capitals and a trailing dot, and joining
     * "Play.example.net:25565" or "play.example.net" still selects it, so both sides are
     * normalized before matching.
     */
    private static final String PROFILE = "{\"profiles\": {\"Play.Example.NET.\": {\"name\": \"Hub\", \"renderDistance\": 5}}";

    @TempDir
    Path dir;

    private static int renderDistance(Main game) {
        return game.client.field_1690.method_42503().method_41753();
    }

    @Test
    void loadsTheConfigWhenTheClientStartsAndFallsBackToDefaults() throws Exception {
        // "A.net:25565" must come back as "a.net" (lower-cased, default port dropped), the null
        // "b.net" entry must vanish, and the empty "c.net" object must survive with default
        // values. Its renderDistance of 40 is expected to be clamped to 32, while the missing
        // restoreOnDisconnect falls back to true.
        Games.boot(dir, "{\"autoApply\": false, \"profiles\": {\"A.net:25565\": {\"renderDistance\": 40}, \"b.net\": null, \"c.net\": {}}}");
        ModConfig config = DarkyServerProfilesClient.getStore().get();
        assertEquals(List.of("a.net", "c.net"), List.copyOf(config.profiles.keySet()));
        assertEquals(32, config.profiles.get("a.net").renderDistance);
        assertFalse(config.autoApply);
        assertTrue(config.restoreOnDisconnect);

        // A second boot in the same directory with unparsable JSON must give an empty default
        // config, not the config from the previous boot.
        Games.boot(dir, "{ not json");
        config = DarkyServerProfilesClient.getStore().get();
        assertTrue(config.profiles.isEmpty());
        assertTrue(config.autoApply);
    }

    @Test
    void appliesTheProfileOnceOnThe21stTickAfterJoining() throws Exception {
        // The profile must not touch the options for the first 20 ticks after the join and must
        // apply on the 21st; the 40 extra ticks then check that it is applied only once, giving a
        // single chat message built from the profile name.
        Main game = Games.boot(dir, PROFILE + "}");
        game.command("join Play.example.net:25565");
        game.command("tick 20");
        assertEquals(12, renderDistance(game));
        game.command("tick");
        assertEquals(5, renderDistance(game));
        game.command("tick 40");
        assertEquals(List.of("Darky profile applied: Hub"), game.client.field_1724.messages);
    }

    @Test
    void appliesNothingWhenAutoApplyIsOffOrAfterAnEarlyDisconnect() throws Exception {
        Main game = Games.boot(dir, PROFILE + ", \"autoApply\": false}");
        game.command("join play.example.net");
        game.command("tick 21");
        assertEquals(12, renderDistance(game));

        // Leaving after 10 ticks and then ticking well past the 21st must leave the default 12, so
        // a disconnect cancels the pending apply instead of letting it fire later.
        game = Games.boot(dir, PROFILE + "}");
        game.command("join play.example.net");
        game.command("tick 10");
        game.command("leave");
        game.command("tick 21");
        assertEquals(12, renderDistance(game));
    }

    @Test
    void putsThePreviousSettingsBackOnDisconnectUnlessRestoreIsOff() throws Exception {
        for (boolean restore : new boolean[] {true, false}) {
            Main game = Games.boot(dir, PROFILE + ", \"restoreOnDisconnect\": " + restore + "}");
            // Setting 20 before the join makes the value saved at apply time differ from both the
            // default and the profile's 5: with restore on the leave puts 20 back, with it off the
            // 5 stays.
            game.client.field_1690.method_42503().method_41748(20);
            game.command("join play.example.net");
            game.command("tick 21");
            game.command("leave");
            assertEquals(restore ? 20 : 5, renderDistance(game));
        }
    }

    @Test
    void applyingSetsOptionsAndKnownPacksInOrderAndReloadsOnlyOnChange() throws Exception {
        // The pack list holds a duplicate "file/b", an id with no matching folder and the built-in
        // "vanilla"; folders a, b and c exist, so only "file/a" and "file/b" of the listed ids are
        // real folder packs.
        Main game = Games.boot(dir, """
                {"restoreOnDisconnect": false, "profiles": {"play.example.net": {"name": "Hub", "chatVisibility": "field_7536",
                "chatDelay": 2.5, "chatColors": false, "resourcePacks": ["file/b", "unknown", "vanilla", "file/a", "file/b"]}}}
                """, "a", "b", "c");
        // Marks "file/a" and "file/c" as incompatible before any join, so the assertion on that
        // list shows what applying does to it.
        game.client.field_1690.field_1846.addAll(List.of("file/a", "file/c"));
        // Joins twice with restoreOnDisconnect off, so the second apply finds the options and
        // packs already in the profile's state; each join must still show exactly one applied
        // message.
        for (int join = 0; join < 2; join++) {
            game.command("join play.example.net");
            game.command("tick 21");
            assertEquals(List.of("Darky profile applied: Hub"), game.client.field_1724.messages);
            game.command("leave");
        }
        assertEquals(class_1659.field_7536, game.client.field_1690.method_42539().method_41753());
        assertEquals(2.5, game.client.field_1690.method_42561().method_41753());
        assertFalse(game.client.field_1690.method_42427().method_41753());
        // The enabled packs must be the required "vanilla" first, then "file/b" and "file/a" in
        // the profile's order, with the duplicate and the unknown id dropped.
        assertEquals(List.of("vanilla", "file/b", "file/a"),
                game.client.method_1520().method_14444().stream().map(class_3288::method_14463).toList());
        // The options' pack list receives the same two folder packs, without "vanilla".
        assertEquals(List.of("file/b", "file/a"), game.client.field_1690.field_1887);
        // Of the two incompatible entries only "file/a", which the profile enables, remains;
        // "file/c" is removed.
        assertEquals(List.of("file/a"), game.client.field_1690.field_1846);
        // One reload over two joins: the second apply changes no packs, so it must not trigger
        // another reload.
        assertEquals(1, game.client.reloads);
    }
}
