/*
 * Opens the profile manager screen in a booted game and works it as a player would, finding
 * widgets by the start of their labels, pressing buttons, typing into fields and moving sliders.
 * Results are read from the live config store, from the JSON file on disk and from the text the
 * screen draws. One test builds a ValueSlider directly to check its mapping between a value range
 * and the slider's 0 to 1 position.
 */
package net.zalrotix.serverprofiles.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.client.main.Main;
import net.zalrotix.serverprofiles.DarkyServerProfilesClient;
import net.zalrotix.serverprofiles.Games;
import net.zalrotix.serverprofiles.config.ModConfig;
import net.zalrotix.serverprofiles.config.ServerProfile;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ProfileManagerScreenTest {
    @TempDir
    Path dir;
    private Main game;

    /** Starts the game and opens the screen from the Mod Menu entrypoint. */
    private void open(String config, String... packs) throws Exception {
        game = Games.boot(dir, config, packs);
        game.command("mods");
    }

    /**
     * Returns the first child whose label starts with the given text, so the order of the screen's
     * children decides which widget a short label such as "Render" or "Next" hits. orElseThrow
     * makes a bare call such as widget("3 / 3") an assertion that such a widget is shown.
     */
    private class_339 widget(String label) {
        return game.client.currentScreen.children().stream()
                .filter(widget -> widget.getMessage().getString().startsWith(label))
                .findFirst().orElseThrow();
    }

    private void click(String label) {
        ((class_4185) widget(label)).onPress();
    }

    private String text(String field) {
        return ((class_342) widget(field)).getText();
    }

    /**
     * Setting the text also fires the field's changed listener, which is how the typed text
     * reaches the screen; text over the field's max length is cut first.
     */
    private void type(String field, String text) {
        ((class_342) widget(field)).method_1852(text);
    }

    private void slide(String label, double value) {
        ((class_357) widget(label)).setValue(value);
    }

    private List<String> drawnText() {
        class_332 context = new class_332();
        game.client.currentScreen.method_25394(context, 0, 0, 0.0F);
        return context.lines;
    }

    private static ModConfig config() {
        return DarkyServerProfilesClient.getStore().get();
    }

    private static List<String> keys() {
        return List.copyOf(config().profiles.keySet());
    }

    /**
     * A blank address must show "Enter a server address" and store nothing. A valid one is stored
     * under its normalized form, and saving the same profile under another address moves it,
     * leaving only the new key.
     */
    @Test
    void saveRefusesABlankAddressStoresUnderTheNormalizedOneAndMovesAnEditedOne() throws Exception {
        open(null);
        type("Server address", "  ");
        click("Save Profile");
        assertTrue(drawnText().contains("Enter a server address"));
        assertTrue(keys().isEmpty());

        type("Server address", "Hub.Example.NET:25565");
        click("Save Profile");
        assertEquals(List.of("hub.example.net"), keys());
        // The whole drawn text must be the title, the two field labels and the new status line, so
        // the earlier error message is no longer shown.
        assertEquals(List.of("Darky Server Profiles", "Profile name", "Server address", "Saved profile for hub.example.net"), drawnText());
        type("Server address", "lobby.example.net");
        click("Save Profile");
        assertEquals(List.of("lobby.example.net"), keys());
        // The file on disk must already contain the new key right after the click.
        assertTrue(Files.readString(dir.resolve("config/darkyserverprofiles.json")).contains("\"lobby.example.net\""));
    }

    @Test
    void previousAndNextWrapNewProfileSavesAnotherAndDeleteRemovesTheSelected() throws Exception {
        // With two profiles the first is selected on open. Previous from the first wraps to the
        // last and Next from the last wraps back.
        open("{\"profiles\": {\"a.net\": {\"name\": \"A\"}, \"b.net\": {\"name\": \"B\"}}}");
        assertEquals("A", text("Profile name"));
        click("Previous");
        assertEquals("B", text("Profile name"));
        click("Next");
        assertEquals("A", text("Profile name"));

        click("New Profile");
        assertEquals("New Profile", text("Profile name"));
        // A new, unsaved draft must have its delete button inactive.
        assertFalse(widget("Delete Profile").field_22763);
        type("Server address", "c.net");
        click("Save Profile");
        assertEquals(List.of("a.net", "b.net", "c.net"), keys());
        // Switching to another tab and back must keep the third profile selected, shown by the "3
        // / 3" counter.
        click("Render");
        click("Profiles");
        widget("3 / 3");

        // Deleting the selected third profile must leave the other two and select the first.
        click("Delete Profile");
        assertEquals(List.of("a.net", "b.net"), keys());
        assertEquals("A", text("Profile name"));
    }

    @Test
    void currentServerCaptureGlobalTogglesAndDone() throws Exception {
        open(null);
        click("Use Current Server");
        assertTrue(drawnText().contains("Join a server first"));
        game.command("join Mc.Example.NET");
        click("Use Current Server");
        assertEquals("mc.example.net", text("Server address"));

        // Each toggle must write the file at once, with the value flipped from its default true to
        // false.
        click("Auto-apply on join");
        click("Restore on disconnect");
        Path file = dir.resolve("config/darkyserverprofiles.json");
        assertTrue(Files.readString(file).contains("\"autoApply\": false"));
        assertTrue(Files.readString(file).contains("\"restoreOnDisconnect\": false"));

        game.client.field_1690.method_42503().method_41748(20);
        // Capture must copy the client's render distance of 20 into the draft without changing the
        // address already filled in.
        click("Capture Current");
        assertEquals("mc.example.net", text("Server address"));
        click("Render");
        assertEquals("Render Distance: 20 chunks", widget("Render Distance").getMessage().getString());

        // Opening the screen again from itself makes the first screen the parent; deleting the
        // file before Done shows that Done writes it again. The first screen was opened with no
        // screen before it, so its Done must leave no screen.
        class_437 parent = game.client.currentScreen;
        game.command("mods");
        Files.delete(file);
        click("Done");
        assertSame(parent, game.client.currentScreen);
        assertTrue(Files.exists(file));
        click("Done");
        assertNull(game.client.currentScreen);
    }

    @Test
    void renderPacksAndChatTabsEditTheDraftAndAboutOpensItsLinks() throws Exception {
        // Eight folder packs make the pack list span two pages.
        open(null, "p0", "p1", "p2", "p3", "p4", "p5", "p6", "p7");
        click("Render");
        // The render distance slider spans 2 to 32, so position 0.5 gives 2 + 0.5 × 30 = 17.
        slide("Render Distance", 0.5);

        click("Packs");
        // p1 is enabled before p0, so p1 comes first until the button right after p0's row is
        // pressed; the saved order p0, p1 shows that press moved p0 ahead.
        click("[OFF] p1");
        click("[OFF] p0");
        List<class_339> widgets = game.client.currentScreen.children();
        ((class_4185) widgets.get(widgets.indexOf(widget("[ON] p0")) + 1)).onPress();
        // The sixth child is the first pack row, now p0; on the next page the same slot holds p7
        // and the counter reads "2 / 2".
        assertEquals("[ON] p0", widgets().get(5));
        click("Next");
        assertEquals("[OFF] p7", widgets().get(5));
        widget("2 / 2");

        click("Chat");
        // One click moves visibility from the default full to system, saved as field_7539.
        click("Visibility");
        assertEquals("Visibility: System", widget("Visibility").getMessage().getString());
        slide("Opacity", 0.25);
        click("Next");
        // The message delay slider spans 0 to 6, so position 0.5 gives 3.0; the opacity slider
        // spans 0 to 1, so 0.25 stays 0.25.
        slide("Message Delay", 0.5);
        click("Chat Colors");
        click("Save Profile");

        // No address was typed, so the draft's default address play.example.net is the key it was
        // saved under.
        ServerProfile saved = config().profiles.get("play.example.net");
        assertEquals(17, saved.renderDistance);
        assertEquals(List.of("file/p0", "file/p1"), saved.resourcePacks);
        assertEquals("field_7539", saved.chatVisibility);
        assertEquals(0.25, saved.chatOpacity);
        assertEquals(3.0, saved.chatDelay);
        assertFalse(saved.chatColors);

        click("About");
        click("Open");
        // Both link buttons must record their links in the order they were pressed.
        click("Join");
        assertEquals(List.of(URI.create("https://profiles-mod.example"), URI.create("https://discord.gg/example")),
                game.client.openedLinks);
    }

    private List<String> widgets() {
        return game.client.currentScreen.children().stream().map(widget -> widget.getMessage().getString()).toList();
    }

    @Test
    void valueSliderMapsItsRangeOntoZeroToOne() {
        List<Double> set = new ArrayList<>();
        // Reading the expectations, the arguments are x, y, width, label, value, min and max: 15
        // in 10..30 sits at position 0.25, and 0.75 maps back to 10 + 0.75 × 20 = 25.
        ValueSlider slider = new ValueSlider(0, 0, 100, "V", 15, 10, 30, set::add, Double::toString);
        assertEquals("V: 15.0", slider.getMessage().getString());
        slider.setValue(0.75);
        assertEquals(List.of(25.0), set);
        // A value above the range is shown clamped to the maximum, and an empty range from 10 to
        // 10 must show 10 without failing.
        assertEquals("V: 30.0", new ValueSlider(0, 0, 100, "V", 40, 10, 30, set::add, Double::toString).getMessage().getString());
        assertEquals("V: 10.0", new ValueSlider(0, 0, 100, "V", 15, 10, 10, set::add, Double::toString).getMessage().getString());
    }
}
