// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;

/** The plug-in's base; it belongs to the server that is loading it. */
public abstract class JavaPlugin {
	private final Server server = Bukkit.getServer();

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return Logger.getLogger(server.getPluginName());
	}

	public File getDataFolder() {
		return server.getDataFolder();
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}
}
