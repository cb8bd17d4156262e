/*
 * Plugin entry point: on enable it stores itself in a static field, registers the /review executor
 * and the join listener, and makes sure a UserReviews folder exists under the plugin's data
 * folder. Every per-player review YAML file is read from and written to that folder.
 */
package nl.renrerix.vvreview;

import java.io.File;

import nl.renrerix.vvreview.cmds.ReviewCmd;
import nl.renrerix.vvreview.listeners.PlayerListener;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
	/**
	 * Set in onEnable; getInstance returns null before that.
	 */
	public static Main main;

	public static Main getInstance() {
		return Main.main;
	}

	@Override
	public void onEnable() {
		// Must come before the executor and listener are built, because their field initializers
		// call getInstance.
		main = this;
		log("Getting commands.");
		getCommands();
		
		log("Getting listeners");
		getListeners();
		
		log("Creating UserFolder");
		createUserFolder();
	}

	public void log(final String msg) {
		this.getLogger().info(msg);
	}

	//Events
	public void getListeners() {
		this.getServer().getPluginManager().registerEvents(new PlayerListener(this), this);
	}
	
	//Commands
	public void getCommands() {
		getCommand("review").setExecutor(new ReviewCmd(this));
	}
	
	public String msg(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	public void createUserFolder() {
		try {
			File userfiles = new File(getDataFolder() + File.separator + "UserReviews");
			
			// mkdirs also creates a missing data folder, and an existing folder is left alone, so
			// reload can call this repeatedly.
			if (!userfiles.exists()) {
				userfiles.mkdirs();
			}
		} catch (SecurityException e) {
		}
	}
}
