/*
 * Handles /fel through permission nodes checked in layers. A sender needs fixedenchantment.fel or
 * the .* node to get any answer, and then the node for the chosen action; .* is checked explicitly
 * alongside each node. With no argument the command reports the plugin version, reload re-reads
 * config.yml, and help lists each command with its node.
 */
package me.zenberia.commands;

import me.zenberia.FixedEnchantmentLevel;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class FixedEnchantmentLevelCommand implements CommandExecutor {

	FixedEnchantmentLevel plugin;
	boolean newVersion;
	
	public FixedEnchantmentLevelCommand(FixedEnchantmentLevel fel, boolean newVersion) {
		this.plugin = fel;
		this.newVersion = newVersion;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Without the base node or .*, the command sends nothing at all and still returns true.
		if(sender.hasPermission("fixedenchantment.fel") || sender.hasPermission("fixedenchantment.fel.*")){
			if(args.length < 1){
				if(sender.hasPermission("fixedenchantment.fel.version") || sender.hasPermission("fixedenchantment.fel.*")){
					sender.sendMessage(ChatColor.GREEN + "FixedEnchantmentLevel by ExampleAuthor is running version " + ChatColor.YELLOW + plugin.getDescription().getVersion());
				}else{
					sender.sendMessage(ChatColor.RED + "You do not have permission to do this!");
				}
			}else{
				// Only the first argument is read, and it is compared without case, so RELOAD also
				// works. An unrecognised argument gets no reply.
				if(args[0].equalsIgnoreCase("reload")){
					if(sender.hasPermission("fixedenchantment.fel.reload") || sender.hasPermission("fixedenchantment.fel.*")){
						// reloadConfig replaces the cached config, and the listeners read their
						// flags on each event, so the new values apply from the next pickup.
						plugin.reloadConfig();
						sender.sendMessage(ChatColor.GREEN + "Config has been reloaded!");
					}else{
						sender.sendMessage(ChatColor.RED + "You do not have permission to do this!");
					}
				}else if(args[0].equalsIgnoreCase("help")){
					if(sender.hasPermission("fixedenchantment.fel.help") || sender.hasPermission("fixedenchantment.fel.*")){
						sender.sendMessage(ChatColor.GRAY + "----- " + ChatColor.YELLOW + "" + ChatColor.BOLD + "EnchantShop Help:" + ChatColor.GRAY + " -----");
						sender.sendMessage(ChatColor.GREEN + "/fel" + ChatColor.RESET + " - " + ChatColor.DARK_GREEN + "Shows FixedEnchantmentLevel version");
						sender.sendMessage(ChatColor.GRAY + "fixedenchantment.fel.version");
						sender.sendMessage(ChatColor.GREEN + "/fel help" + ChatColor.RESET + " - " + ChatColor.DARK_GREEN + "Shows the full list of commands");
						sender.sendMessage(ChatColor.GRAY + "fixedenchantment.fel.help");
						sender.sendMessage(ChatColor.GREEN + "/fel reload" + ChatColor.RESET + " - " + ChatColor.DARK_GREEN + "Reloads the config.yml");
						sender.sendMessage(ChatColor.GRAY + "fixedenchantment.fel.reload");
					}else{
						sender.sendMessage(ChatColor.RED + "You do not have permission to do this!");
					}
				}
			}
		}
		
		// Every answer is sent here, so Bukkit sends no usage text after it.
		return true;
	}

}
