package net.zalrotix.serverprofiles.config;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The whole stored configuration; public fields map directly to JSON keys.
 */
public final class ModConfig {
	/** Keyed by normalized server address, in insertion order. */
	public Map<String, ServerProfile> profiles = new LinkedHashMap<>();
	public boolean autoApply = true;
	public boolean restoreOnDisconnect = true;

	/**
	 * Drops null profiles, repairs the others and keys each by its normalized address, keeping the
	 * order.
	 */
	public void repair() {
		Map<String, ServerProfile> repaired = new LinkedHashMap<>();
		if (this.profiles != null) {
			this.profiles.forEach((key, profile) -> {
				if (profile != null) {
					profile.repair();
					// Keys that normalize alike, such as "A.net" and "a.net.", keep the first
					// one's position and the later profile.
					repaired.put(ProfileAddresses.normalize(key), profile);
				}
			});
		}
		this.profiles = repaired;
	}
}
