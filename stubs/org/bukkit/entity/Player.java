// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit.entity;

import java.io.PrintStream;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;
	private final PrintStream out;
	private Location location;
	private boolean op;

	public Player(String name, Location location, PrintStream out) {
		this.name = name;
		this.location = location;
		this.out = out;
	}

	@Override
	public String getName() {
		return name;
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location to) {
		if (to.getWorld() == null) {
			throw new IllegalArgumentException("location has no world");
		}
		location = to;
		out.println(name + " is now at " + to.getWorld().getName() + " " + to.getX() + " " + to.getY() + " "
				+ to.getZ() + " facing " + to.getYaw() + " " + to.getPitch());
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** Follows plugin.yml's default for the permission: true, op or false; undeclared means op. */
	public boolean hasPermission(String permission) {
		String given = Bukkit.getServer().permissionDefault(permission);
		return given.equals("true") || given.equals("op") && op;
	}

	@Override
	public void sendMessage(String message) {
		out.println("[" + name + "] " + message);
	}
}
