/*
 * Holds one server's client settings as public fields that Gson serializes directly; the field
 * initializers act as defaults for new profiles and for fields missing from JSON. capture reads
 * the current client options into a new profile. copy makes a duplicate with its own pack list.
 * repair normalizes the name and address, drops blank pack names and clamps each numeric setting
 * into range. Both capture and the applier call repair, so settings are clamped before they are
 * stored by capture or written by apply.
 */
package net.zalrotix.serverprofiles.config;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1659;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3288;

public final class ServerProfile {
	public String name = "New Profile";
	public String address = "play.example.net";

	public int renderDistance = 8;
	public List<String> resourcePacks = new ArrayList<>();
	/**
	 * Stored as the enum constant's name so the JSON holds a string; repair replaces names that
	 * are not valid constants.
	 */
	public String chatVisibility = class_1659.field_7538.name();

	public double chatOpacity = 1.0D;
	public double chatLineSpacing = 0.0D;
	public double textBackgroundOpacity = 0.5D;
	public double chatScale = 1.0D;
	public double chatWidth = 1.0D;
	public double chatHeightUnfocused = 0.4375D;
	public double chatHeightFocused = 1.0D;
	public double chatDelay = 0.0D;

	public boolean autoSuggestions = true;
	public boolean chatColors = true;
	public boolean chatLinks = true;
	public boolean chatLinksPrompt = true;

	public static ServerProfile capture(class_310 client, String rawAddress, String displayName) {
		ServerProfile profile = new ServerProfile();
		profile.address = ProfileAddresses.normalize(rawAddress);
		// A null or blank display name falls back to the normalized address, so capture(client,
		// "Host:25565", " ") is named "host".
		profile.name = displayName == null || displayName.isBlank() ? profile.address : displayName.trim();

		class_315 options = client.field_1690;
		profile.renderDistance = options.method_42503().method_41753();
		profile.chatVisibility = options.method_42539().method_41753().name();
		profile.chatOpacity = options.method_42542().method_41753();
		profile.chatLineSpacing = options.method_42546().method_41753();
		profile.textBackgroundOpacity = options.method_42550().method_41753();
		profile.chatScale = options.method_42554().method_41753();
		profile.chatWidth = options.method_42556().method_41753();
		profile.chatHeightUnfocused = options.method_41801().method_41753();
		profile.chatHeightFocused = options.method_41803().method_41753();
		profile.chatDelay = options.method_42561().method_41753();
		profile.autoSuggestions = options.method_42425().method_41753();
		profile.chatColors = options.method_42427().method_41753();
		profile.chatLinks = options.method_42429().method_41753();
		profile.chatLinksPrompt = options.method_42431().method_41753();

		// Fixed-position packs are skipped, matching what the applier compares against. repair()
		// copies the list into a mutable one.
		profile.resourcePacks = client.method_1520().method_14444().stream()
				.filter(pack -> !pack.method_14464())
				.map(class_3288::method_14463)
				.toList();
		// Values read from the options are clamped too; a render distance of 40 would be stored as
		// 32.
		profile.repair();
		return profile;
	}

	public ServerProfile copy() {
		ServerProfile copy = new ServerProfile();
		copy.name = this.name;
		copy.address = this.address;
		copy.renderDistance = this.renderDistance;
		// The pack list gets its own ArrayList so edits to the copy's packs do not reach the
		// original.
		copy.resourcePacks = new ArrayList<>(this.resourcePacks);
		copy.chatVisibility = this.chatVisibility;
		copy.chatOpacity = this.chatOpacity;
		copy.chatLineSpacing = this.chatLineSpacing;
		copy.textBackgroundOpacity = this.textBackgroundOpacity;
		copy.chatScale = this.chatScale;
		copy.chatWidth = this.chatWidth;
		copy.chatHeightUnfocused = this.chatHeightUnfocused;
		copy.chatHeightFocused = this.chatHeightFocused;
		copy.chatDelay = this.chatDelay;
		copy.autoSuggestions = this.autoSuggestions;
		copy.chatColors = this.chatColors;
		copy.chatLinks = this.chatLinks;
		copy.chatLinksPrompt = this.chatLinksPrompt;
		return copy;
	}

	public void repair() {
		this.name = this.name == null || this.name.isBlank() ? "Unnamed Profile" : this.name.trim();
		this.address = ProfileAddresses.normalize(this.address);
		// A JSON null pack list becomes empty, and copying makes a list from toList() mutable
		// before removeIf runs.
		this.resourcePacks = this.resourcePacks == null ? new ArrayList<>() : new ArrayList<>(this.resourcePacks);
		this.resourcePacks.removeIf(entry -> entry == null || entry.isBlank());
		// For example, 40 becomes 32 and 0 becomes 2.
		this.renderDistance = clamp(this.renderDistance, 2, 32);
		this.chatOpacity = clamp01(this.chatOpacity);
		this.chatLineSpacing = clamp01(this.chatLineSpacing);
		this.textBackgroundOpacity = clamp01(this.textBackgroundOpacity);
		// Scale, width and both heights are held to 0..1 like the opacities, so a chatScale of 1.5
		// is stored as 1.0.
		this.chatScale = clamp01(this.chatScale);
		this.chatWidth = clamp01(this.chatWidth);
		this.chatHeightUnfocused = clamp01(this.chatHeightUnfocused);
		this.chatHeightFocused = clamp01(this.chatHeightFocused);
		// Chat delay uses its own 0..6 range, so 10 becomes 6.0 and -1 becomes 0.0.
		this.chatDelay = Math.max(0.0D, Math.min(6.0D, this.chatDelay));
		try {
			// valueOf here only checks the name; a null or unknown name throws and is replaced
			// with the default constant's name.
			class_1659.valueOf(this.chatVisibility);
		} catch (RuntimeException ignored) {
			this.chatVisibility = class_1659.field_7538.name();
		}
	}

	private static int clamp(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	private static double clamp01(double value) {
		return Math.max(0.0D, Math.min(1.0D, value));
	}
}
