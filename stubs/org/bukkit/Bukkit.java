// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static World getWorld(String name) {
		return server.getWorld(name);
	}

	public static int broadcast(String message, String permission) {
		return server.broadcast(message, permission);
	}
}
