// Stand-in for the Bukkit API (Minecraft server 1.8.x): only what Conquest calls, for building and running it here.
// Reads and writes the configuration as YAML with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		return new Yaml(options).dump(getValues());
	}

	@SuppressWarnings("unchecked")
	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object values;
		try {
			values = new Yaml().load(contents);
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e.getMessage());
		}
		if (values != null && !(values instanceof Map))
			throw new InvalidConfigurationException("Top level is not a Map.");
		// Keys are kept as SnakeYAML reads them, so a numeric key is not found by its text; Bukkit
		// turns every key into a string.
		setValues((Map<String, Object>) values);
	}

	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException e) {
		} catch (IOException | InvalidConfigurationException e) {
			System.out.println("Cannot load " + file + ": " + e.getMessage());
		}
		return config;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(reader);
		} catch (IOException | InvalidConfigurationException e) {
			System.out.println("Cannot load configuration: " + e.getMessage());
		}
		return config;
	}
}
