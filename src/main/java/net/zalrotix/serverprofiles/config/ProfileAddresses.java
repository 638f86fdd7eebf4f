/*
 * Turns server addresses into profile lookup keys, so the same server matches regardless of case,
 * surrounding whitespace, trailing dots or an explicit default port.
 */
package net.zalrotix.serverprofiles.config;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_642;

public final class ProfileAddresses {
	private ProfileAddresses() {
	}

	public static String current(class_310 client) {
		class_642 server = client.method_1558();
		// With no current server entry the key is "", which only matches a profile stored under an
		// empty address.
		return server == null ? "" : normalize(server.field_3761);
	}

	/** Lower-cases and trims the address, dropping trailing dots and the default port. */
	public static String normalize(String address) {
		if (address == null) {
			return "";
		}
		String result = address.trim().toLowerCase(Locale.ROOT);
		while (result.endsWith(".")) {
			result = result.substring(0, result.length() - 1);
		}
		// Only the default port is removed, for example "Play.Example.Net:25565 " becomes
		// "play.example.net" while "host:25566" is kept as is.
		if (result.endsWith(":25565")) {
			result = result.substring(0, result.length() - 6);
		}
		return result;
	}
}
