// Stand-in for Bukkit's org.bukkit.command.CommandSender.
package org.bukkit.command;

public interface CommandSender{

	boolean hasPermission(String node);

	void sendMessage(String message);

}
