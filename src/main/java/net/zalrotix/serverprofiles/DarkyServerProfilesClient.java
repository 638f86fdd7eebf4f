/*
 * Applies a stored per-server profile shortly after joining a server, and can restore the settings
 * the player had before joining once they leave. On join, the current settings are captured as a
 * fallback and a 20-tick countdown starts. The end-of-tick handler counts it down, then looks up a
 * profile by normalized server address, but only if autoApply is on. Disconnect cancels any
 * pending countdown and, when restoreOnDisconnect is set, reapplies the captured settings. The
 * config store is a static field shared through getStore().
 */
package net.zalrotix.serverprofiles;

import net.zalrotix.serverprofiles.config.ConfigStore;
import net.zalrotix.serverprofiles.config.ProfileAddresses;
import net.zalrotix.serverprofiles.config.ServerProfile;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.class_310;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class DarkyServerProfilesClient implements ClientModInitializer {
	public static final String MOD_ID = "darkyserverprofiles";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	private static ConfigStore store;

	/** Ticks remaining before the profile is applied after joining; -1 when nothing is pending. */
	private int pendingApplyTicks = -1;
	private ServerProfile previousSettings;

	@Override
	public void onInitializeClient() {
		store = new ConfigStore(LOGGER);

		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
			previousSettings = ServerProfile.capture(client, ProfileAddresses.current(client), "Previous Settings");
			// The capture runs before any profile is applied, so the snapshot holds the player's
			// own settings, not the server profile's.
			pendingApplyTicks = 20;
		});

		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
			// Cleared first so a countdown started for this session cannot fire after leaving.
			pendingApplyTicks = -1;
			if (store.get().restoreOnDisconnect && previousSettings != null) {
				ProfileApplier.apply(client, previousSettings, false);
			}
			previousSettings = null;
		});

		ClientTickEvents.END_CLIENT_TICK.register(this::onEndTick);
	}

	private void onEndTick(class_310 client) {
		if (pendingApplyTicks < 0) {
			return;
		}
		// The decrement happens after the comparison, so a start value of 20 returns on 20 ticks
		// (20 down to 1) and falls through on the 21st tick, which sees 0.
		if (pendingApplyTicks-- > 0) {
			return;
		}

		// Reset before the autoApply and lookup checks, so the lookup runs at most once per join
		// even when nothing matches.
		pendingApplyTicks = -1;
		if (!store.get().autoApply) {
			return;
		}

		String address = ProfileAddresses.current(client);
		ServerProfile profile = store.get().profiles.get(address);
		if (profile != null) {
			ProfileApplier.apply(client, profile, true);
		}
	}

	/**
	 * Creates the store lazily if it is asked for before onInitializeClient runs; that method then
	 * replaces it with a new instance.
	 */
	public static ConfigStore getStore() {
		if (store == null) {
			store = new ConfigStore(LOGGER);
		}
		return store;
	}
}
