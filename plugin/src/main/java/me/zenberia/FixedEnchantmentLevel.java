package me.zenberia;

import me.zenberia.commands.FixedEnchantmentLevelCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Chooses between two listener/command setups by matching the server version string; servers from
 * 1.12 on get the EntityPickupItemEvent listener.
 */
public class FixedEnchantmentLevel extends JavaPlugin{

	public void onEnable(){
		Bukkit.getServer().getLogger().info("FixedEnchantLevel has been enabled! :)");
		
		saveDefaultConfig();
		
		// Only 1.8 to 1.11 fall to the PlayerPickupItemEvent listener below.
		if(!Bukkit.getVersion().matches(".*\\(MC: 1\\.([89]|1[01])\\b.*")){
			Bukkit.getServer().getPluginManager().registerEvents(new FixedEnchantmentLevelListener1_12(this), this);
			getCommand("fel").setExecutor(new FixedEnchantmentLevelCommand(this, true));
		}else{
			Bukkit.getServer().getPluginManager().registerEvents(new FixedEnchantmentLevelListener1_8(this), this);
			getCommand("fel").setExecutor(new FixedEnchantmentLevelCommand(this, false));
		}

	}
	
	public void onDisable(){
		Bukkit.getServer().getLogger().info("FixedEnchantLevel has been disabled! I thought you loved me ;(");
	}
	
}
