/*
 * On each player join, makes sure a review file named after the player exists in UserReviews. It
 * creates an empty file if one is missing, or loads the existing file and saves it back. A fresh
 * empty file has no complete key, which status reports as no request submitted.
 */
package nl.renrerix.vvreview.listeners;

import java.io.File;
import java.io.IOException;

import nl.renrerix.vvreview.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
	Main main = Main.getInstance();
	public PlayerListener(Main main) {
		this.main = main;
	}
	@EventHandler
	public void onPlayerJoin(final PlayerJoinEvent e) {
		final Player p = e.getPlayer();
		final File file = new File(main.getDataFolder() + File.separator + "UserReviews", p.getName()+".yml");
		// Loading before the existence check does no harm: a missing file gives an empty config,
		// and only the existing-file branch saves.
		final FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		if(!file.exists()) {
			try {
				main.log("Creating user file for reviews: " + p.getName());
				file.createNewFile();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} else {
			try {
				main.log("Saving user file for reviews: " + p.getName());
				// This writes back exactly what was just loaded, so keys set by commands are kept.
				cfg.save(file);
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}
	}
}
