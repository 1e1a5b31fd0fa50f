// Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile: what a plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile{

	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream in){
		map = new Yaml().load(in);
	}

	/**
	 * A missing key yields "null"; Bukkit rejects a plugin.yml without name, main or version.
	 */
	public String getName(){
		return String.valueOf(map.get("name"));
	}

	public String getMain(){
		return String.valueOf(map.get("main"));
	}

	public String getVersion(){
		return String.valueOf(map.get("version"));
	}

	@SuppressWarnings("unchecked")
	public Map<String, Map<String, Object>> getCommands(){
		Object commands = map.get("commands");
		return commands == null ? new HashMap<>() : (Map<String, Map<String, Object>>) commands;
	}

}
