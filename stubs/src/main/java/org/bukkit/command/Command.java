// Stand-in for Bukkit's org.bukkit.command.Command: a command's usage from plugin.yml.
package org.bukkit.command;

public abstract class Command{

	protected final String usage;

	/**
	 * Bukkit's Command constructor takes the name, not the usage.
	 */
	protected Command(String usage){
		this.usage = usage;
	}

}
