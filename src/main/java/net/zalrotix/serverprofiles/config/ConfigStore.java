/*
 * Loads and saves the mod's JSON configuration in the Fabric config directory. The constructor
 * reads the file once. get() returns that in-memory ModConfig, which callers change directly, and
 * save() repairs it and writes it back. A missing, empty or unreadable file yields a default
 * ModConfig instead of an error.
 */
package net.zalrotix.serverprofiles.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;

public final class ConfigStore {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private final Path path;
	private final Logger logger;
	private ModConfig config;

	public ConfigStore(Logger logger) {
		this.logger = logger;
		this.path = FabricLoader.getInstance().getConfigDir().resolve("darkyserverprofiles.json");
		this.config = load();
	}

	public ModConfig get() {
		return this.config;
	}

	public synchronized void save() {
		this.config.repair();
		try {
			Files.createDirectories(this.path.getParent());
			// Writing to a sibling .tmp file and then moving it over the target means a failed
			// write never replaces the existing config.
			Path tmpPath = this.path.resolveSibling(this.path.getFileName() + ".tmp");
			try (Writer writer = Files.newBufferedWriter(tmpPath)) {
				GSON.toJson(this.config, writer);
			}
			try {
				Files.move(tmpPath, this.path, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException atomicMoveFailure) {
				Files.move(tmpPath, this.path, StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException exception) {
			this.logger.error("Could not save Darky Server Profiles configuration", exception);
		}
	}

	private ModConfig load() {
		if (!Files.isRegularFile(this.path)) {
			return new ModConfig();
		}
		try (Reader reader = Files.newBufferedReader(this.path)) {
			ModConfig loaded = GSON.fromJson(reader, ModConfig.class);
			// Gson returns null for an empty file.
			if (loaded == null) {
				loaded = new ModConfig();
			}
			loaded.repair();
			return loaded;
		} catch (Exception exception) {
			this.logger.error("Could not read Darky Server Profiles configuration; using defaults", exception);
			return new ModConfig();
		}
	}
}
