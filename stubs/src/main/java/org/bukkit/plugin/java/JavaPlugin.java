// Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin: description, commands and config.yml in the data folder.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin{

	private final Map<String, PluginCommand> commands = new HashMap<>();
	private PluginDescriptionFile description;
	private File configFile;
	private FileConfiguration config;

	public void init(PluginDescriptionFile description, File dataFolder){
		this.description = description;
		configFile = new File(dataFolder, "config.yml");
		for(Map.Entry<String, Map<String, Object>> command : description.getCommands().entrySet()){
			commands.put(command.getKey(), new PluginCommand(String.valueOf(command.getValue().getOrDefault("usage", "/<command>"))));
		}
	}

	public void onEnable(){
	}

	public void onDisable(){
	}

	public PluginDescriptionFile getDescription(){
		return description;
	}

	/**
	 * Exact-name lookup among plugin.yml commands; Bukkit lowercases the name and also matches
	 * aliases.
	 */
	public PluginCommand getCommand(String name){
		return commands.get(name);
	}

	public void saveDefaultConfig(){
		if(!configFile.exists()){
			try(InputStream in = getClass().getClassLoader().getResourceAsStream("config.yml")){
				configFile.getParentFile().mkdirs();
				// With no config.yml in the jar, Files.copy throws NullPointerException; Bukkit
				// throws IllegalArgumentException.
				Files.copy(in, configFile.toPath());
			}catch(IOException e){
				throw new UncheckedIOException(e);
			}
		}
	}

	public FileConfiguration getConfig(){
		if(config == null){
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig(){
		try(InputStream in = configFile.isFile() ? new FileInputStream(configFile) : null;
				InputStream defaults = getClass().getClassLoader().getResourceAsStream("config.yml")){
			config = new FileConfiguration(in, defaults);
		}catch(IOException e){
			throw new UncheckedIOException(e);
		}
	}

}
