/*
 * Builds a multi-page settings screen for editing per-server profiles held in the shared
 * ConfigStore, with tabs for the profile itself, render distance, resource packs, chat options and
 * an about page. All editing goes to a working copy in draft, which survives each rebuild because
 * prepareDraft only fills it when it is null. Widgets read their starting values from draft and
 * write back through lambdas, and most state changes end by calling method_41843 so that
 * method_25426 lays out the widgets again for the new state. Nothing reaches the store's profile
 * map until saveDraft puts a copy there under the normalized address, and closing the screen only
 * saves what the store already holds.
 */
package net.zalrotix.serverprofiles.gui;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.zalrotix.serverprofiles.DarkyServerProfilesClient;
import net.zalrotix.serverprofiles.ProfileApplier;
import net.zalrotix.serverprofiles.config.ConfigStore;
import net.zalrotix.serverprofiles.config.ModConfig;
import net.zalrotix.serverprofiles.config.ProfileAddresses;
import net.zalrotix.serverprofiles.config.ServerProfile;
import net.minecraft.class_1659;
import net.minecraft.class_2561;
import net.minecraft.class_3283;
import net.minecraft.class_3288;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public final class ProfileManagerScreen extends class_437 {
    /**
     * Text colours in ARGB form, with full alpha in the top byte.
     */
    private static final int WHITE = 0xFFFFFFFF;
    private static final int MUTED = 0xFFA0A0A0;
    private static final int SUCCESS = 0xFF55FF55;
    private static final int ERROR = 0xFFFF5555;
    // The game's constant names are obfuscated at run time, so the label names come from the
    // constants' order: FULL, SYSTEM, HIDDEN.
    private static final String[] VISIBILITY_NAMES = {"FULL", "SYSTEM", "HIDDEN"};

    /**
     * Screen shown again by method_25419 when this one closes.
     */
    private final class_437 parent;
    /**
     * Looked up once in the constructor, and used for every read and write of profiles and global
     * toggles.
     */
    private final ConfigStore store;
    /**
     * Page to build on the next method_25426 call, so a rebuild keeps the current tab.
     */
    private Page page = Page.PROFILES;
    /**
     * Map key of the stored profile that draft was loaded from, or null when draft has never been
     * saved. saveDraft uses it to drop the old entry when the address changes, and the Delete
     * button is enabled only while it is set.
     */
    private String selectedKey;
    private ServerProfile draft;
    /**
     * Status line drawn above the footer, hidden while its text is blank.
     */
    private class_2561 status = class_2561.method_43473();
    private int statusColor = SUCCESS;
    /**
     * Zero-based page indexes for the pack list and the two chat sub-pages, kept across rebuilds
     * and reset by loadProfile.
     */
    private int resourcePage;
    private int chatPage;

    private enum Page {
        PROFILES("Profiles"), RENDER("Render"), PACKS("Packs"), CHAT("Chat"), ABOUT("About");

        private final String label;

        Page(String label) {
            this.label = label;
        }
    }

    public ProfileManagerScreen(class_437 parent) {
        super(class_2561.method_43470("Darky Server Profiles"));
        this.parent = parent;
        this.store = DarkyServerProfilesClient.getStore();
    }

    /**
     * Runs on every rebuild: the draft must exist before any page reads its fields, and the footer
     * and tabs are added around the page's own widgets.
     */
    @Override
    protected void method_25426() {
        prepareDraft();
        addTabs();

        switch (page) {
            case PROFILES -> initProfilesPage();
            case RENDER -> initRenderPage();
            case PACKS -> initResourcePacksPage();
            case CHAT -> initChatPage();
            case ABOUT -> initAboutPage();
        }
        addFooter();
    }

    /**
     * Picks the starting draft only once. It prefers the stored profile whose key equals the
     * current server address, then any stored profile, and otherwise captures live settings under
     * the current address, or a fixed default address when not connected.
     */
    private void prepareDraft() {
        if (draft != null) {
            return;
        }

        ModConfig config = store.get();
        String current = ProfileAddresses.current(field_22787);
        if (!current.isBlank() && config.profiles.containsKey(current)) {
            loadProfile(current);
        } else if (!config.profiles.isEmpty()) {
            // Which profile comes first here depends on the iteration order of the profiles map.
            loadProfile(config.profiles.keySet().iterator().next());
        } else {
            String suggestedAddress = current.isBlank() ? "play.example.net" : current;
            draft = ServerProfile.capture(field_22787, suggestedAddress, suggestedAddress);
            selectedKey = null;
        }
    }

    /**
     * Splits the content width evenly across all pages with 3-pixel gaps. For a 430-pixel width
     * and five pages, (430 - 12) / 5 = 83 pixels per tab.
     */
    private void addTabs() {
        int width = contentWidth();
        int x = contentLeft();
        int gap = 3;
        int tabWidth = (width - gap * (Page.values().length - 1)) / Page.values().length;
        int y = 28;

        for (Page tab : Page.values()) {
            class_4185 button = class_4185.method_46430(class_2561.method_43470(tab.label), ignored -> {
                page = tab;
                // Rebuilds the widgets so the newly chosen page is laid out.
                method_41843();
            }).method_46434(x, y, tabWidth, 20).method_46431();
            // The tab for the page already shown is made inactive, so it cannot be clicked again.
            button.field_22763 = page != tab;
            method_37063(button);
            x += tabWidth + gap;
        }
    }

    private void initProfilesPage() {
        int x = contentLeft();
        int width = contentWidth();
        int centerX = field_22789 / 2;

        class_342 nameBox = new class_342(field_22793, x, 83, width, 20, class_2561.method_43470("Profile name"));
        nameBox.method_1880(64);
        nameBox.method_1852(draft.name);
        // Each keystroke writes straight into the draft, so typed text survives later rebuilds
        // without being saved.
        nameBox.method_1863(value -> draft.name = value);
        method_37063(nameBox);

        class_342 addressBox = new class_342(field_22793, x, 122, width, 20, class_2561.method_43470("Server address"));
        addressBox.method_1880(255);
        addressBox.method_1852(draft.address);
        addressBox.method_1863(value -> draft.address = value);
        method_37063(addressBox);

        // A third of the width: three buttons with two 4-pixel gaps per row, so 430 gives
        // (430 - 8) / 3 = 140.
        int third = (width - 8) / 3;
        method_37063(class_4185.method_46430(class_2561.method_43470("Previous"), ignored -> selectRelative(-1))
                .method_46434(x, 157, third, 20)
                .method_46431());

        // A disabled button that only displays the profile position, for example "2 / 3", or
        // "Unsaved".
        class_4185 position = class_4185.method_46430(class_2561.method_43470(profilePositionLabel()), ignored -> {
        }).method_46434(x + third + 4, 157, third, 20).method_46431();
        position.field_22763 = false;
        method_37063(position);

        method_37063(class_4185.method_46430(class_2561.method_43470("Next"), ignored -> selectRelative(1))
                .method_46434(x + (third + 4) * 2, 157, third, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("New Profile"), ignored -> newProfile())
                .method_46434(x, 190, third, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Use Current Server"), ignored -> useCurrentServer())
                .method_46434(x + third + 4, 190, third, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Capture Current"), ignored -> captureCurrent())
                .method_46434(x + (third + 4) * 2, 190, third, 20)
                .method_46431());

        // Unlike the per-profile fields, these two switches change global config and save the
        // store immediately on each click.
        method_37063(toggleButton(x, 223, (width - 4) / 2, "Auto-apply on join",
                () -> store.get().autoApply, value -> {
                    store.get().autoApply = value;
                    store.save();
                }));

        method_37063(toggleButton(x + (width - 4) / 2 + 4, 223, (width - 4) / 2, "Restore on disconnect",
                () -> store.get().restoreOnDisconnect, value -> {
                    store.get().restoreOnDisconnect = value;
                    store.save();
                }));

        class_4185 delete = class_4185.method_46430(class_2561.method_43470("Delete Profile"), ignored -> deleteSelected())
                .method_46434(centerX - 75, 256, 150, 20)
                .method_46431();
        // An unsaved draft has no stored entry to remove.
        delete.field_22763 = selectedKey != null;
        method_37063(delete);
    }

    private void initRenderPage() {
        int x = contentLeft();
        int width = contentWidth();

        // Slider range is 2 to 32, and the value is rounded to a whole chunk count before it is
        // stored, so 11.6 becomes 12.
        method_37063(new ValueSlider(x, 105, width, "Render Distance", draft.renderDistance,
                2.0, 32.0, value -> draft.renderDistance = (int) Math.round(value),
                value -> Math.round(value) + " chunks"));

        method_37063(class_4185.method_46430(class_2561.method_43470("Reset to 8 chunks"), ignored -> {
            draft.renderDistance = 8;
            // Rebuilding recreates the slider so it shows the reset value.
            method_41843();
        }).method_46434(field_22789 / 2 - 75, 145, 150, 20).method_46431());
    }

    private void initResourcePacksPage() {
        class_3283 repository = field_22787.method_1520();
        // Called on each rebuild before listing profiles, so the list is built from the
        // repository's current state.
        repository.method_14445();
        List<class_3288> packs = optionalPacks(repository);

        int perPage = 7;
        // Ceiling division with at least one page: 15 packs at 7 per page give (15 + 6) / 7 = 3
        // pages, and no packs still give page 1 of 1.
        int pageCount = Math.max(1, (packs.size() + perPage - 1) / perPage);
        // Clamps the remembered page into range in case the pack count shrank since the last
        // rebuild.
        resourcePage = Math.max(0, Math.min(resourcePage, pageCount - 1));

        int x = contentLeft();
        int width = contentWidth();
        int y = 78;

        int start = resourcePage * perPage;
        int end = Math.min(packs.size(), start + perPage);
        for (int index = start; index < end; index++) {
            class_3288 pack = packs.get(index);
            String id = pack.method_14463();
            boolean enabled = draft.resourcePacks.contains(id);
            // The [ON] or [OFF] marker reflects membership in the draft's pack list, and display
            // names are cut to 42 characters.
            String label = (enabled ? "[ON] " : "[OFF] ") + shorten(pack.method_14457().getString(), 42);

            method_37063(class_4185.method_46430(class_2561.method_43470(label), ignored -> {
                        togglePack(id);
                        method_41843();
                    })
                    .method_46434(x, y, width - 58, 20)
                    .method_46431());

            class_4185 up = class_4185.method_46430(class_2561.method_43470("↑"), ignored -> {
                        movePack(id, -1);
                        method_41843();
                    })
                    .method_46434(x + width - 54, y, 25, 20)
                    .method_46431();
            // Arrows are enabled only for enabled packs with room to move: up needs a pack above
            // it in the list, down needs one below.
            up.field_22763 = enabled && draft.resourcePacks.indexOf(id) > 0;
            method_37063(up);

            class_4185 down = class_4185.method_46430(class_2561.method_43470("↓"), ignored -> {
                        movePack(id, 1);
                        method_41843();
                    })
                    .method_46434(x + width - 25, y, 25, 20)
                    .method_46431();
            down.field_22763 = enabled && draft.resourcePacks.indexOf(id) < draft.resourcePacks.size() - 1;
            method_37063(down);

            // Rows are 24 pixels apart, so the seventh row starts at 78 + 6 * 24 = 222, above the
            // footer row at 252.
            y += 24;
        }

        int footerY = 252;
        class_4185 previous = class_4185.method_46430(class_2561.method_43470("Previous"), ignored -> {
                    // The page index may briefly leave range here, and the clamp on the next
                    // rebuild brings it back.
                    resourcePage--;
                    method_41843();
                })
                .method_46434(x, footerY, 90, 20)
                .method_46431();
        previous.field_22763 = resourcePage > 0;
        method_37063(previous);

        class_4185 pageIndicator = class_4185.method_46430(class_2561.method_43470((resourcePage + 1) + " / " + pageCount), ignored -> {
        }).method_46434(field_22789 / 2 - 45, footerY, 90, 20).method_46431();
        pageIndicator.field_22763 = false;
        method_37063(pageIndicator);

        class_4185 next = class_4185.method_46430(class_2561.method_43470("Next"), ignored -> {
                    resourcePage++;
                    method_41843();
                })
                .method_46434(x + width - 90, footerY, 90, 20)
                .method_46431();
        next.field_22763 = resourcePage + 1 < pageCount;
        method_37063(next);
    }

    private void initChatPage() {
        int x = contentLeft();
        int width = contentWidth();
        int y = 82;

        // The chat settings are split over two fixed sub-pages, 0 and 1, built in one method.
        if (chatPage == 0) {
            method_37063(visibilityButton(x, y, width));
            y += 28;
            method_37063(percentSlider(x, y, width, "Opacity", draft.chatOpacity,
                    value -> draft.chatOpacity = value));
            y += 28;
            method_37063(percentSlider(x, y, width, "Scale", draft.chatScale,
                    value -> draft.chatScale = value));
            y += 28;
            method_37063(percentSlider(x, y, width, "Width", draft.chatWidth,
                    value -> draft.chatWidth = value));
            y += 28;
            method_37063(percentSlider(x, y, width, "Focused Height", draft.chatHeightFocused,
                    value -> draft.chatHeightFocused = value));
            y += 28;
            method_37063(percentSlider(x, y, width, "Unfocused Height", draft.chatHeightUnfocused,
                    value -> draft.chatHeightUnfocused = value));
            y += 28;
            method_37063(percentSlider(x, y, width, "Line Spacing", draft.chatLineSpacing,
                    value -> draft.chatLineSpacing = value));
        } else {
            method_37063(percentSlider(x, y, width, "Background Opacity", draft.textBackgroundOpacity,
                    value -> draft.textBackgroundOpacity = value));
            y += 30;
            // Delay runs from 0 to 6 seconds and is shown with one decimal. Locale.ROOT keeps the
            // decimal point a dot whatever the user's locale.
            method_37063(new ValueSlider(x, y, width, "Message Delay", draft.chatDelay,
                    0.0, 6.0, value -> draft.chatDelay = value,
                    value -> String.format(Locale.ROOT, "%.1f s", value)));
            y += 34;
            int half = (width - 4) / 2;
            // These switches change only the draft, so they take effect only after a save.
            method_37063(toggleButton(x, y, half, "Chat Colors", () -> draft.chatColors,
                    value -> draft.chatColors = value));
            method_37063(toggleButton(x + half + 4, y, half, "Chat Links", () -> draft.chatLinks,
                    value -> draft.chatLinks = value));
            y += 28;
            method_37063(toggleButton(x, y, half, "Confirm Links", () -> draft.chatLinksPrompt,
                    value -> draft.chatLinksPrompt = value));
            method_37063(toggleButton(x + half + 4, y, half, "Command Suggestions", () -> draft.autoSuggestions,
                    value -> draft.autoSuggestions = value));
        }

        int footerY = 252;
        class_4185 previous = class_4185.method_46430(class_2561.method_43470("Previous"), ignored -> {
                    // The Previous and Next buttons set the sub-page directly rather than
                    // stepping, since there are only two.
                    chatPage = 0;
                    method_41843();
                })
                .method_46434(x, footerY, 90, 20)
                .method_46431();
        previous.field_22763 = chatPage > 0;
        method_37063(previous);

        class_4185 pageIndicator = class_4185.method_46430(class_2561.method_43470("Chat " + (chatPage + 1) + " / 2"), ignored -> {
        }).method_46434(field_22789 / 2 - 50, footerY, 100, 20).method_46431();
        pageIndicator.field_22763 = false;
        method_37063(pageIndicator);

        class_4185 next = class_4185.method_46430(class_2561.method_43470("Next"), ignored -> {
                    chatPage = 1;
                    method_41843();
                })
                .method_46434(x + width - 90, footerY, 90, 20)
                .method_46431();
        next.field_22763 = chatPage < 1;
        method_37063(next);
    }

    private void initAboutPage() {
        int centerX = field_22789 / 2;

        method_37063(class_4185.method_46430(class_2561.method_43470("Open profiles-mod.example"),
                        ignored -> openUrl("https://profiles-mod.example"))
                .method_46434(centerX - 105, 130, 210, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Join discord.gg/example"),
                        ignored -> openUrl("https://discord.gg/example"))
                .method_46434(centerX - 105, 160, 210, 20)
                .method_46431());
    }

    /**
     * The three footer buttons share the content width with two 4-pixel gaps. For 430 that is (430
     * - 8) / 3 = 140 pixels each, on a row 28 pixels above the bottom edge.
     */
    private void addFooter() {
        int x = contentLeft();
        int width = contentWidth();
        int gap = 4;
        int buttonWidth = (width - gap * 2) / 3;
        int y = field_22790 - 28;

        method_37063(class_4185.method_46430(class_2561.method_43470("Save Profile"), ignored -> saveDraft())
                .method_46434(x, y, buttonWidth, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Save + Apply"), ignored -> {
                    // Applies only when the save succeeded, so a blank address never reaches
                    // ProfileApplier.
                    if (saveDraft()) {
                        ProfileApplier.apply(field_22787, draft, true);
                        setStatus("Profile applied", SUCCESS);
                    }
                })
                .method_46434(x + buttonWidth + gap, y, buttonWidth, 20)
                .method_46431());

        method_37063(class_4185.method_46430(class_2561.method_43470("Done"), ignored -> method_25419())
                .method_46434(x + (buttonWidth + gap) * 2, y, buttonWidth, 20)
                .method_46431());
    }

    /**
     * Each click advances to the next class_1659 constant by ordinal, wrapping from the last back
     * to the first. The label is updated in place instead of through a rebuild.
     */
    private class_4185 visibilityButton(int x, int y, int width) {
        return class_4185.method_46430(visibilityLabel(), button -> {
                    class_1659 current = parseVisibility(draft.chatVisibility);
                    class_1659[] values = class_1659.values();
                    class_1659 next = values[(current.ordinal() + 1) % values.length];
                    // The draft keeps the constant's name(), which parseVisibility turns back into
                    // a constant.
                    draft.chatVisibility = next.name();
                    button.method_25355(visibilityLabel());
                })
                .method_46434(x, y, width, 20)
                .method_46431();
    }

    private class_2561 visibilityLabel() {
        // The label text comes from the fixed name table indexed by ordinal, and is then
        // reformatted by prettyEnum.
        return class_2561.method_43470("Visibility: " + prettyEnum(VISIBILITY_NAMES[parseVisibility(draft.chatVisibility).ordinal()]));
    }

    /**
     * Slider over 0.0 to 1.0 whose label shows a rounded percentage: 0.356 becomes "36%".
     */
    private ValueSlider percentSlider(int x, int y, int width, String label, double value, Consumer<Double> target) {
        return new ValueSlider(x, y, width, label, value, 0.0, 1.0, target::accept,
                fraction -> Math.round(fraction * 100.0) + "%");
    }

    /**
     * Each click reads the current value through the getter rather than a cached copy, so the
     * label always matches the field it controls. Both the label and the value change without a
     * rebuild.
     */
    private class_4185 toggleButton(int x, int y, int width, String label,
                                BooleanSupplier getter, Consumer<Boolean> setter) {
        return class_4185.method_46430(toggleLabel(label, getter.getAsBoolean()), button -> {
                    boolean next = !getter.getAsBoolean();
                    setter.accept(next);
                    button.method_25355(toggleLabel(label, next));
                })
                .method_46434(x, y, width, 20)
                .method_46431();
    }

    private class_2561 toggleLabel(String label, boolean value) {
        return class_2561.method_43470(label + ": " + (value ? "ON" : "OFF"));
    }

    /**
     * Steps through the stored profiles and wraps at both ends. With three keys and the first
     * selected, a delta of -1 gives floorMod(-1, 3) = 2, the last key. An unsaved draft, or a key
     * no longer present, counts as position 0.
     */
    private void selectRelative(int delta) {
        List<String> keys = new ArrayList<>(store.get().profiles.keySet());
        if (keys.isEmpty()) {
            setStatus("No saved profiles", ERROR);
            return;
        }

        int current = selectedKey == null ? 0 : keys.indexOf(selectedKey);
        if (current < 0) {
            current = 0;
        }
        int next = Math.floorMod(current + delta, keys.size());
        loadProfile(keys.get(next));
        method_41843();
    }

    /**
     * Edits go to a copy, so the stored profile changes only on save. The page indexes are reset
     * because the new profile may have a different pack list. An unknown key leaves the current
     * draft and selection as they were.
     */
    private void loadProfile(String key) {
        ServerProfile profile = store.get().profiles.get(key);
        if (profile == null) {
            return;
        }
        selectedKey = key;
        draft = profile.copy();
        resourcePage = 0;
        chatPage = 0;
    }

    private void newProfile() {
        String address = ProfileAddresses.current(field_22787);
        String suggestedAddress = address.isBlank() ? "play.example.net" : address;
        // Clearing the key means the next save creates a new entry instead of replacing the one
        // previously shown.
        selectedKey = null;
        draft = ServerProfile.capture(field_22787, suggestedAddress, "New Profile");
        setStatus("New unsaved profile", SUCCESS);
        method_41843();
    }

    private void useCurrentServer() {
        String address = ProfileAddresses.current(field_22787);
        if (address.isBlank()) {
            setStatus("Join a server first", ERROR);
            return;
        }
        draft.address = address;
        // The name is replaced only if it is blank or still the default given by newProfile, so a
        // name the user typed is kept.
        if (draft.name.isBlank() || draft.name.equals("New Profile")) {
            draft.name = address;
        }
        setStatus("Current server address selected", SUCCESS);
        method_41843();
    }

    /**
     * Re-reads all settings from the game, keeps the typed name and address, and leaves
     * selectedKey as is, so a save replaces the same entry.
     */
    private void captureCurrent() {
        String address = draft.address;
        String name = draft.name;
        draft = ServerProfile.capture(field_22787, address, name);
        setStatus("Current Minecraft settings captured", SUCCESS);
        method_41843();
    }

    /**
     * Returns false, and leaves the store untouched, when the normalized address is blank.
     */
    private boolean saveDraft() {
        // repair runs before the address is read, so normalization sees the repaired value.
        draft.repair();
        String key = ProfileAddresses.normalize(draft.address);
        if (key.isBlank()) {
            setStatus("Enter a server address", ERROR);
            return false;
        }

        // The draft is rewritten to the normalized key, so the address field shows exactly what
        // the profile is stored under.
        draft.address = key;
        if (draft.name.isBlank()) {
            draft.name = key;
        }

        // When the address changed, the old entry is removed so that the profile moves instead of
        // being duplicated. Map.put then replaces any profile already stored under the new key.
        if (selectedKey != null && !selectedKey.equals(key)) {
            store.get().profiles.remove(selectedKey);
        }

        // A copy is stored so that later edits to the draft do not change the saved profile before
        // the next save.
        store.get().profiles.put(key, draft.copy());
        selectedKey = key;
        store.save();
        setStatus("Saved profile for " + key, SUCCESS);
        return true;
    }

    private void deleteSelected() {
        if (selectedKey == null) {
            setStatus("This profile has not been saved", ERROR);
            return;
        }
        store.get().profiles.remove(selectedKey);
        store.save();
        selectedKey = null;
        // Clearing the draft forces prepareDraft to choose again: another stored profile, or a
        // fresh capture when none remain.
        draft = null;
        prepareDraft();
        setStatus("Profile deleted", SUCCESS);
        method_41843();
    }

    private String profilePositionLabel() {
        List<String> keys = new ArrayList<>(store.get().profiles.keySet());
        if (keys.isEmpty() || selectedKey == null) {
            return "Unsaved";
        }
        int index = keys.indexOf(selectedKey);
        // Position is one-based, so the second key shows as "2 / 3".
        return index < 0 ? "Unsaved" : index + 1 + " / " + keys.size();
    }

    private List<class_3288> optionalPacks(class_3283 repository) {
        // Drops packs for which method_14464 returns true, leaving only the packs the user can
        // toggle.
        List<class_3288> packs = repository.method_14441().stream()
                .filter(pack -> !pack.method_14464())
                .collect(ArrayList::new, ArrayList::add, ArrayList::addAll);

        // Packs in the draft's list come first, in list order, and all others follow sorted by
        // display name ignoring case. A draft list of [b, a] puts b, then a, then the rest
        // alphabetically, so the arrows reorder the rows visibly.
        packs.sort(Comparator
                .comparingInt((class_3288 pack) -> {
                    int index = draft.resourcePacks.indexOf(pack.method_14463());
                    return index < 0 ? Integer.MAX_VALUE : index;
                })
                .thenComparing(pack -> pack.method_14457().getString(), String.CASE_INSENSITIVE_ORDER));
        return packs;
    }

    private void togglePack(String id) {
        if (draft.resourcePacks.contains(id)) {
            draft.resourcePacks.remove(id);
        } else {
            draft.resourcePacks.add(id);
        }
    }

    /**
     * Swaps a pack with its neighbour in the priority list. Moving c by -1 in [a, b, c] removes
     * index 2 and inserts at 1, giving [a, c, b]. Packs not in the list, and moves past either
     * end, are ignored.
     */
    private void movePack(String id, int delta) {
        int index = draft.resourcePacks.indexOf(id);
        int next = index + delta;
        if (index < 0 || next < 0 || next >= draft.resourcePacks.size()) {
            return;
        }
        draft.resourcePacks.remove(index);
        draft.resourcePacks.add(next, id);
    }

    private void openUrl(String url) {
        try {
            // URI.create throws IllegalArgumentException for a malformed string, and the catch
            // turns this into a status message instead of letting it escape the click handler.
            class_437.method_71843(field_22787, this, URI.create(url));
        } catch (RuntimeException error) {
            setStatus("Could not open link", ERROR);
        }
    }

    private void setStatus(String text, int color) {
        this.status = class_2561.method_43470(text);
        this.statusColor = color;
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Fills a translucent dark background first, so the page text and widgets are drawn on top
        // of it.
        graphics.method_25294(0, 0, field_22789, field_22790, 0xD0101010);
        graphics.method_27534(field_22793, field_22785, field_22789 / 2, 10, WHITE);
        renderPageText(graphics);
        // The superclass call draws the added widgets. The status is drawn afterwards at 42 pixels
        // from the bottom, just above the footer row at 28.
        super.method_25394(graphics, mouseX, mouseY, partialTick);

        if (!status.getString().isBlank()) {
            graphics.method_27534(field_22793, status, field_22789 / 2, field_22790 - 42, statusColor);
        }
    }

    /**
     * Adds static labels that are not widgets, positioned to line up with the y values used when
     * each page was built.
     */
    private void renderPageText(class_332 graphics) {
        int x = contentLeft();

        switch (page) {
            case PROFILES -> {
                graphics.method_27535(field_22793, class_2561.method_43470("Profile name"), x, 71, MUTED);
                graphics.method_27535(field_22793, class_2561.method_43470("Server address"), x, 110, MUTED);
            }
            case RENDER -> {
                graphics.method_27534(field_22793, class_2561.method_43470("Render Distance"), field_22789 / 2, 68, WHITE);
                graphics.method_27534(field_22793, class_2561.method_43470("This value is applied automatically when the profile's server is joined."), field_22789 / 2, 82, MUTED);
            }
            case PACKS -> {
                graphics.method_27534(field_22793, class_2561.method_43470("Resource Packs"), field_22789 / 2, 59, WHITE);
                graphics.method_27534(field_22793, class_2561.method_43470("Enable packs and use the arrows to set their priority."), field_22789 / 2, 67, MUTED);
            }
            case CHAT -> graphics.method_27534(field_22793, class_2561.method_43470("Chat Settings — Page " + (chatPage + 1)), field_22789 / 2, 62, WHITE);
            case ABOUT -> {
                graphics.method_27534(field_22793, class_2561.method_43470("Darky Server Profiles"), field_22789 / 2, 82, WHITE);
                graphics.method_27534(field_22793, class_2561.method_43470("Version 1.0.3 • Minecraft 1.21.11 • Fabric"), field_22789 / 2, 98, MUTED);
                graphics.method_27534(field_22793, class_2561.method_43470("Created by ExampleDev — all settings are stored locally."), field_22789 / 2, 112, MUTED);
            }
        }
    }

    /**
     * Saves the store's current contents, which include the global toggles and any saved profiles
     * but not unsaved draft edits, then returns to the parent screen.
     */
    @Override
    public void method_25419() {
        store.save();
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Content is at most 430 pixels wide, with at least 15 pixels of margin on each side. A
     * 320-pixel screen gives a width of 290, starting at x = 15.
     */
    private int contentWidth() {
        return Math.min(430, field_22789 - 30);
    }

    private int contentLeft() {
        return (field_22789 - contentWidth()) / 2;
    }

    /**
     * Cuts to maxLength characters including the ellipsis. A 50-character name with a limit of 42
     * keeps 41 characters plus "…".
     */
    private static String shorten(String value, int maxLength) {
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, Math.max(0, maxLength - 1)) + "…";
    }

    /**
     * Lower-cases the name, turns underscores into spaces and capitalizes the first letter, so
     * "HIDDEN" becomes "Hidden".
     */
    private static String prettyEnum(String value) {
        String lower = value.toLowerCase(Locale.ROOT).replace('_', ' ');
        return lower.isEmpty() ? lower : Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /**
     * Any name that valueOf rejects, including null, which throws NullPointerException, falls back
     * to class_1659.field_7538 instead of failing.
     */
    private static class_1659 parseVisibility(String value) {
        try {
            return class_1659.valueOf(value);
        } catch (RuntimeException ignored) {
            return class_1659.field_7538;
        }
    }
}
