// Stand-in for Bukkit's org.bukkit.command.PluginCommand: runs its executor, then the usage when it returns false.
package org.bukkit.command;

public class PluginCommand extends Command{

	private CommandExecutor executor;

	public PluginCommand(String usage){
		super(usage);
	}

	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}

	public CommandExecutor getExecutor(){
		return executor;
	}

	public void execute(CommandSender sender, String label, String[] args){
		// Bukkit first checks the plugin is enabled and the command permission; this stub does
		// not.
		if(!executor.onCommand(sender, this, label, args)){
			for(String line : usage.replace("<command>", label).split("\n")){
				sender.sendMessage(line);
			}
		}
	}

}
