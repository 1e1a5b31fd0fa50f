// Stand-in for Bukkit's org.bukkit.Bukkit: the static door to the running server.
package org.bukkit;

public final class Bukkit{

	private static Server server;

	public static Server getServer(){
		return server;
	}

	public static void setServer(Server server){
		// Bukkit refuses a second server; this stub replaces it.
		Bukkit.server = server;
	}

	public static String getVersion(){
		return server.getVersion();
	}

}
