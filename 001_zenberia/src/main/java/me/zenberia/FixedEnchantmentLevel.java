package me.zenberia;

import me.zenberia.commands.FixedEnchantmentLevelCommand;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Chooses between two listener/command setups by matching the server version string; only servers
 * whose version contains "1.12" get the EntityPickupItemEvent listener.
 */
public class FixedEnchantmentLevel extends JavaPlugin{

	public void onEnable(){
		Bukkit.getServer().getLogger().info("FixedEnchantLevel has been enabled! :)");
		
		saveDefaultConfig();
		
		// Any version string that lacks "1.12" falls to the PlayerPickupItemEvent listener below.
		if(Bukkit.getVersion().contains("1.12")){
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
