/*
 * Checks the config rules without the screen: address normalization, repair of out-of-range or
 * missing profile values, and a save followed by a fresh load. The save test boots the game only
 * so that the client's store and a second ConfigStore share the same config folder.
 */
package net.zalrotix.serverprofiles.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.zalrotix.serverprofiles.DarkyServerProfilesClient;
import net.zalrotix.serverprofiles.Games;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigRulesTest {
    @Test
    void normalizeLowerCasesTrimsAndDropsTrailingDotsAndOnlyTheDefaultPort() {
        assertEquals("", ProfileAddresses.normalize(null));
        // Trimming, lower-casing and removing every trailing dot, not just one, turns "
        // Play.Example.NET.. " into "play.example.net".
        assertEquals("play.example.net", ProfileAddresses.normalize("  Play.Example.NET.. "));
        assertEquals("host", ProfileAddresses.normalize("Host:25565"));
        // Only the default port 25565 is stripped; any other port stays in the key.
        assertEquals("host:25566", ProfileAddresses.normalize("host:25566"));
    }

    @Test
    void repairClampsRangesAndFallsBackOnMissingOrInvalidValues() {
        ServerProfile profile = new ServerProfile();
        profile.name = " ";
        profile.address = null;
        // Arrays.asList lets the list hold a null, which repair must drop together with the blank
        // entry.
        profile.resourcePacks = Arrays.asList("file/a", null, " ");
        profile.renderDistance = 40;
        profile.chatScale = 1.5;
        profile.chatOpacity = -1;
        profile.chatDelay = 7.5;
        // "FULL" is not a constant name of the visibility enum, so repair is expected to replace
        // it with field_7538, the first constant.
        profile.chatVisibility = "FULL";
        profile.repair();
        assertEquals(List.of("Unnamed Profile", "", "field_7538"), List.of(profile.name, profile.address, profile.chatVisibility));
        assertEquals(List.of("file/a"), profile.resourcePacks);
        // renderDistance is cast to double so every element is a Double; an Integer 32 would not
        // equal 32.0. The expected values show the upper limits 32 and 1.0, the lower limit 0.0
        // for opacity and the delay cap of 6.0.
        assertEquals(List.of(32.0, 1.0, 0.0, 6.0), List.of((double) profile.renderDistance, profile.chatScale, profile.chatOpacity, profile.chatDelay));

        // A second repair on the same object checks the lower limits: render distance 1 rises to 2
        // and a negative delay becomes 0.
        profile.renderDistance = 1;
        profile.chatDelay = -1;
        profile.chatVisibility = null;
        profile.repair();
        assertEquals(List.of(2.0, 0.0), List.of((double) profile.renderDistance, profile.chatDelay));
        assertEquals("field_7538", profile.chatVisibility);
    }

    @Test
    void savingThenLoadingGivesTheSameProfilesRepaired(@TempDir Path dir) throws Exception {
        Games.boot(dir, null);
        ConfigStore store = DarkyServerProfilesClient.getStore();
        ServerProfile profile = new ServerProfile();
        profile.renderDistance = 50;
        profile.resourcePacks.add("file/x");
        // "B.net." is inserted first and unnormalized; the load must give "b.net" first, so keys
        // keep insertion order and are normalized on load.
        store.get().profiles.put("B.net.", profile);
        store.get().profiles.put("a.net", new ServerProfile());
        store.get().autoApply = false;
        store.save();

        // A separate store reads the file that the client's store just wrote, so the assertions
        // see what was saved, not the in-memory object; the stored 50 comes back repaired as 32.
        ModConfig loaded = new ConfigStore(DarkyServerProfilesClient.LOGGER).get();
        assertEquals(List.of("b.net", "a.net"), List.copyOf(loaded.profiles.keySet()));
        assertEquals(32, loaded.profiles.get("b.net").renderDistance);
        assertEquals(List.of("file/x"), loaded.profiles.get("b.net").resourcePacks);
        assertFalse(loaded.autoApply);
    }
}
