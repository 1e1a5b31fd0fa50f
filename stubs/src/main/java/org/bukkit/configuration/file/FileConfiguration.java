// Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration: a YAML file's top-level values over the jar's defaults.
package org.bukkit.configuration.file;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration{

	private final Map<?, ?> values;
	private final Map<?, ?> defaults;

	public FileConfiguration(InputStream values, InputStream defaults){
		this.values = load(values);
		this.defaults = load(defaults);
	}

	private static Map<?, ?> load(InputStream in){
		Object data = in == null ? null : new Yaml().load(in);
		return data instanceof Map ? (Map<?, ?>) data : new HashMap<>();
	}

	/**
	 * Takes path as one top-level key; Bukkit splits dotted paths into nested sections.
	 */
	public boolean getBoolean(String path){
		Object def = defaults.get(path);
		Object value = values.containsKey(path) ? values.get(path) : def;
		return value instanceof Boolean ? (Boolean) value : def instanceof Boolean && (Boolean) def;
	}

}
