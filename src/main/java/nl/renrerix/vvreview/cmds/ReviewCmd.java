/*
 * Handles /review. Players save their current location as a review request in a per-player YAML
 * file, cancel it, check its status or ask for staff support. Holders of reviews.admin can
 * teleport to a stored location and mark it accepted or declined. Each subcommand loads the file
 * from UserReviews, changes keys under reviews.<name> and saves it back, so nothing is kept in
 * memory between commands. The complete key holds the state: 0 pending, 1 accepted, 2 declined, 4
 * canceled.
 */
package nl.renrerix.vvreview.cmds;

import java.io.File;
import java.io.IOException;

import nl.renrerix.vvreview.Main;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ReviewCmd implements CommandExecutor {
	Main main = Main.getInstance();
	public ReviewCmd(Main main) {
		this.main = main;
	}
	@Override
	public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
		// Non-player senders such as the console get false, which makes Bukkit show the command's
		// usage text.
		if (!(sender instanceof Player)) {
			return false;
		}
		final Player p = (Player) sender;
		final Location loc = p.getLocation();
		if(command.getName().equalsIgnoreCase("review") && (sender instanceof Player)) {
			// The argument count picks the branch: zero prints a hint, one a player action and two
			// an admin action on a named player. Any other count does nothing and still returns
			// true.
			if(args.length == 0) {
				msg(p, "&cType &4/review help&c for further information.");
			} else if(args.length == 1) {
				if(args[0].equalsIgnoreCase("help")) {
					if(p.hasPermission("reviews.default")) {
						msg(p, "&7&m-----------------------------------------------------");
						msg(p, "&2/review support &7-&a Request Administrative Support");
						msg(p, "&2/review submit &7-&a Request A Plot Review");
						msg(p, "&2/review cancel &7-&a Cancel A Plot Review");
						msg(p, "&2/review goto &7-&a Teleport To A Submitted Plot");
						msg(p, "&2/review accept &7-&a Accept The Current Plot");
						msg(p, "&2/review decline &7-&a Decline The Current Plot");
						msg(p, "&2/review status &7-&a Check Your Review Status");
						msg(p, "&7&m-----------------------------------------------------");
					}
				} else if(args[0].equalsIgnoreCase("submit")) {
					if(p.hasPermission("reviews.default")) {
						try {
							// The player name appears twice, as the file name and in each key
							// path, for example reviews.Steve.x inside Steve.yml.
							File pFile = new File(main.getDataFolder() + File.separator + "UserReviews", p.getName() + ".yml");
		                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
		                    // Loading a missing file gives an empty config, so the file is created
		                    // before saving. A repeat submit overwrites the old location and
		                    // resets complete to 0.
		                    if (!pFile.exists()) {
		                        pFile.createNewFile();
		                    }
		                    cfg.set("reviews." + p.getName() + ".world", loc.getWorld().getName());
		                    cfg.set("reviews." + p.getName() + ".x", loc.getX());
		                    cfg.set("reviews." + p.getName() + ".y", loc.getY());
		                    cfg.set("reviews." + p.getName() + ".z", loc.getZ());
		                    // Yaw and pitch are floats. They are stored as doubles, and goto casts
		                    // them back to float.
		                    cfg.set("reviews." + p.getName() + ".yaw", (double)loc.getYaw());
		                    cfg.set("reviews." + p.getName() + ".pitch", (double)loc.getPitch());
		                    cfg.set("reviews." + p.getName() +".complete", 0);
		                    cfg.save(pFile);
		                    msg(p, "&aYou have successfully requested a plot review.");
		                    // Only senders holding the 'reviews.admin' permission receive this
		                    // broadcast.
		                    Bukkit.broadcast(ChatColor.RED + p.getName() + " has entered a review request. Type /review goto <name> to teleport to the review.", "reviews.admin");
		                } catch (final Exception ex) {
		                    ex.printStackTrace();
		                }
					}
				} else if(args[0].equalsIgnoreCase("cancel")) {
					if(p.hasPermission("reviews.default")) {
						try {
							File pFile = new File(main.getDataFolder() + File.separator + "UserReviews", p.getName() + ".yml");
		                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
		                    // Only the state changes to 4 and the stored location is kept. If no
		                    // file exists, saving writes one that holds just this key.
		                    cfg.set("reviews." + p.getName() + ".complete", 4);
		                    msg(p, "&aYou have successfully canceled your plot review.");
		                    Bukkit.broadcast(ChatColor.RED + p.getName() + " has canceled their review request. ", "reviews.admin");
		                    cfg.save(pFile);
		                } catch (final Exception ex) {
		                    ex.printStackTrace();
		                }
					}
				} else if(args[0].equalsIgnoreCase("status")) {
					if(p.hasPermission("reviews.default")) {
						try {
							File pFile = new File(main.getDataFolder() + File.separator + "UserReviews", p.getName() + ".yml");
		                    FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
		                    // A missing complete key means nothing was ever submitted or canceled.
		                    // Any value other than 0, 1, 2 or 4 prints no message.
		                    if (cfg.contains("reviews." + p.getName() + ".complete")) {
		                    	if (cfg.getInt("reviews." + p.getName() + ".complete") == 0) {
		                    		msg(p, "&8[&7P&8] &7Your plot is still in request of review.");
		                    	} else if(cfg.getInt("reviews." + p.getName() + ".complete") == 1) {
		                    		msg(p, "&8[&aA&8] &7Your plot has been &aAccepted&7!");
		                    	} else if(cfg.getInt("reviews." + p.getName() + ".complete") == 2) {
		                    		msg(p, "&8[&cD&8] &7Your plot has been &cDeclined&7!");
		                    	} else if(cfg.getInt("reviews." + p.getName() + ".complete") == 4) {
		                    		msg(p, "&8[&cDX&8] &7You haven't submitted a review yet use &c/review submit&7!");
		                    	}
		                    } else {
		                    	msg(p, "&cYou haven't submitted a request to review yet. use /review submit");
		                    }
		                } catch (final Exception ex) {
		                    ex.printStackTrace();
		                }
					}
				} else if(args[0].equalsIgnoreCase("support")) {
					if(p.hasPermission("reviews.default")) {
						msg(p, "&aYou have succesfully requested support. An Online staff member will be alterted!");
						// This goes to holders of reviews.alert, not the reviews.admin permission
						// used by the review broadcasts.
						Bukkit.broadcast(main.msg("&a" + p.getName() + " has requested support, /tp to them."), "reviews.alert");
					}
				} else if(args[0].equalsIgnoreCase("reload")) {
					if(p.hasPermission("reviews.admin")) {
						// This only re-creates the folder if it is missing, because every command
						// already reads review data from disk.
						main.createUserFolder();
						msg(p, "&aThe reviews have been reloaded.");
					}
				}
			} else if(args.length == 2) {
				if (args[0].equalsIgnoreCase("goto")) {
					if(p.hasPermission("reviews.admin")) {
						try {
				            // Any exception from here on, including reviewFile rejecting the name,
				            // shows the not-found message. args[1] must match the stored name's
				            // case because it is also part of every key path.
				            File pFile = reviewFile(args[1]);
				            FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
				            World w = Bukkit.getWorld(cfg.getString("reviews." + args[1] + ".world"));
				            final double x = cfg.getDouble("reviews." + args[1] + ".x");
				            final double y = cfg.getDouble("reviews." + args[1] + ".y");
				            final double z = cfg.getDouble("reviews." + args[1] + ".z");
				            final float yaw = (float) cfg.getDouble("reviews." + args[1] + ".yaw");
				            final float pitch = (float) cfg.getDouble("reviews." + args[1] + ".pitch");
				            Location loc1 = new Location(w, x, y, z, yaw, pitch);
				            p.teleport(loc1);
				            msg(p, "&7Teleporting you to " + args[1] + "'s plot");
				            msg(p, "&7After reviewing this plot to accept or decline do: ");
				            msg(p, "&7/review <&aaccept&7|&cdecline&7>");
				            cfg.save(pFile);
						} catch(Exception ex) {
							msg(p, "&cThat player doesn't excist! (Its case sensitive)");
						}
					}
				} else if(args[0].equalsIgnoreCase("accept")) {
					if(p.hasPermission("reviews.admin")) {
						try {
				            File pFile = reviewFile(args[1]);
				            FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
				            // The state is set to 1 whether or not a request exists. For a name
				            // with no file, saving writes a new file that holds only this key.
				            cfg.set("reviews." + args[1] + ".complete", 1);
				            cfg.save(pFile);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				} else if(args[0].equalsIgnoreCase("decline")) {
					if(p.hasPermission("reviews.admin")) {
						try {
				            File pFile = reviewFile(args[1]);
				            FileConfiguration cfg = YamlConfiguration.loadConfiguration(pFile);
				            cfg.set("reviews." + args[1] + ".complete", 2);
				            cfg.save(pFile);
						} catch(Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		return true;
	}
	/**
	 * Builds UserReviews/<name>.yml and compares its canonical parent with the canonical folder. A
	 * name like ../config resolves into the data folder and throws. So does a/b, whose parent is
	 * UserReviews/a.
	 */
	private File reviewFile(String name) throws IOException {
		File base = new File(main.getDataFolder() + File.separator + "UserReviews");
		File f = new File(base, name + ".yml");
		File parent = f.getCanonicalFile().getParentFile();
		if (parent == null || !parent.equals(base.getCanonicalFile())) {
			throw new IOException("Invalid review name: " + name);
		}
		return f;
	}
	/**
	 * Translates &-codes before sending, like Main.msg, but sends the result straight to one
	 * player.
	 */
	public void msg(Player p, String msg) {
		p.sendMessage(ChatColor.translateAlternateColorCodes('&', msg));
	}
}
