/*
 * Writes a ServerProfile into the live client options, switches the enabled resource packs when
 * they differ, and optionally shows a confirmation message. apply works on a repaired copy, so
 * out-of-range values are clamped before they reach the options. applyResourcePacks reports
 * whether the enabled set changed, so method_1521 runs only in that case.
 */
package net.zalrotix.serverprofiles;

import java.util.ArrayList;
import java.util.List;

import net.zalrotix.serverprofiles.config.ServerProfile;
import net.minecraft.class_1659;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_3283;
import net.minecraft.class_3288;

public final class ProfileApplier {
	private ProfileApplier() {
	}

	public static void apply(class_310 client, ServerProfile profile, boolean showMessage) {
		if (client == null || profile == null) {
			return;
		}

		// Copying before repair keeps the caller's profile, possibly one held in the config, from
		// being changed.
		ServerProfile repaired = profile.copy();
		repaired.repair();
		class_315 options = client.field_1690;

		options.method_42503().method_41748(repaired.renderDistance);
		options.method_42539().method_41748(parseVisibility(repaired.chatVisibility));
		options.method_42542().method_41748(repaired.chatOpacity);
		options.method_42546().method_41748(repaired.chatLineSpacing);
		options.method_42550().method_41748(repaired.textBackgroundOpacity);
		options.method_42554().method_41748(repaired.chatScale);
		options.method_42556().method_41748(repaired.chatWidth);
		options.method_41801().method_41748(repaired.chatHeightUnfocused);
		options.method_41803().method_41748(repaired.chatHeightFocused);
		options.method_42561().method_41748(repaired.chatDelay);
		options.method_42425().method_41748(repaired.autoSuggestions);
		options.method_42427().method_41748(repaired.chatColors);
		options.method_42429().method_41748(repaired.chatLinks);
		options.method_42431().method_41748(repaired.chatLinksPrompt);

		boolean packsChanged = applyResourcePacks(client, repaired.resourcePacks);
		options.method_1640();
		options.method_1643();
		// Skipped when the pack list already matched, which is the common case when rejoining the
		// same server.
		if (packsChanged) {
			client.method_1521();
		}

		// The disconnect restore passes false, so only the join-time apply shows a message, and
		// only while a player object exists.
		if (showMessage && client.field_1724 != null) {
			client.field_1724.method_7353(
					class_2561.method_43470("Darky profile applied: " + repaired.name),
					true);
		}
	}

	/** Enables the given packs; returns true when the enabled set changed and resources need a reload. */
	private static boolean applyResourcePacks(class_310 client, List<String> packNames) {
		class_3283 packManager = client.method_1520();
		packManager.method_14445();
		// Requested names are kept only if method_29207 accepts them and the pack is not
		// fixed-position. Duplicates are dropped while keeping first-occurrence order.
		List<String> selected = packNames.stream()
				.filter(packManager::method_29207)
				.filter(id -> {
					class_3288 pack = packManager.method_14449(id);
					return pack != null && !pack.method_14464();
				})
				.distinct()
				.toList();
		List<String> currentResourcePacks = packManager.method_14444().stream()
				.filter(pack -> !pack.method_14464())
				.map(class_3288::method_14463)
				.toList();
		// The comparison depends on order: [a, b] against [b, a] counts as a change and triggers a
		// reload.
		if (currentResourcePacks.equals(selected)) {
			return false;
		}

		packManager.method_14447(selected);
		client.field_1690.field_1887 = new ArrayList<>(selected);
		// Ids that are no longer selected are pruned from field_1846, so it only holds entries
		// from the new list.
		client.field_1690.field_1846.removeIf(id -> !selected.contains(id));
		return true;
	}

	/**
	 * valueOf throws for both a null name and an unknown one, and is case-sensitive; any of these
	 * falls back to field_7538.
	 */
	private static class_1659 parseVisibility(String value) {
		try {
			return class_1659.valueOf(value);
		} catch (RuntimeException ignored) {
			return class_1659.field_7538;
		}
	}
}
