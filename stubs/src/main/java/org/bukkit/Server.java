// Stand-in for Bukkit's org.bukkit.Server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.plugin.PluginManager;

/**
 * Declares only three of the many methods of Bukkit's Server interface.
 */
public interface Server{

	Logger getLogger();

	PluginManager getPluginManager();

	String getVersion();

}
