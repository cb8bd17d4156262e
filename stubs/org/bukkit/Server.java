// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * The server, with its console: it loads the plug-in that plugin.yml names and runs the lines typed
 * on standard input (see README). It is also its own plugin manager.
 */
public class Server {
	private final PrintStream out;
	private final Map<String, Object> description;
	private final File dataFolder;
	private final Map<String, Command> commands = new HashMap<>();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			out.println(message);
		}

		@Override
		public String getName() {
			return "CONSOLE";
		}
	};

	@SuppressWarnings("unchecked")
	public Server(File folder, PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.server = this;
		description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		dataFolder = new File(folder, "plugins" + File.separator + getPluginName());
		Map<String, Map<String, String>> declared = (Map<String, Map<String, String>>) description.get("commands");
		declared.forEach((name, command) -> commands.put(name, new Command(name, command.get("usage"))));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args.length > 0 ? args[0] : "."), System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			server.handle(line);
		}
	}

	/** join NAME, op NAME, tp NAME WORLD X Y Z [YAW PITCH], NAME: /COMMAND, or a console COMMAND. */
	public void handle(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split("\\s+");
		if (words[0].equals("join")) {
			Player player = new Player(words[1], new Location(world("world"), 0, 64, 0), out);
			players.put(words[1], player);
			PlayerJoinEvent event = new PlayerJoinEvent(player);
			for (Listener listener : listeners) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
						method.invoke(listener, event);
					}
				}
			}
		} else if (words[0].equals("op")) {
			players.get(words[1]).setOp(true);
		} else if (words[0].equals("tp")) {
			float yaw = words.length > 6 ? Float.parseFloat(words[6]) : 0, pitch = words.length > 7 ? Float.parseFloat(words[7]) : 0;
			players.get(words[1]).teleport(new Location(world(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5]), yaw, pitch));
		} else if (words[0].endsWith(":") && line.contains("/")) {
			dispatch(players.get(words[0].substring(0, words[0].length() - 1)), line.substring(line.indexOf('/') + 1));
		} else if (!line.isBlank()) {
			dispatch(console, line);
		}
	}

	private void dispatch(CommandSender sender, String typed) {
		String[] words = typed.trim().split("\\s+");
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	private World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	public String getPluginName() {
		return (String) description.get("name");
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public World getWorld(String name) {
		if (name == null) {
			throw new IllegalArgumentException("world name is null");
		}
		return worlds.get(name);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> permissions() {
		return (Map<String, Map<String, Object>>) description.get("permissions");
	}

	/** plugin.yml's default for a permission: true, op or false; op when it is not declared. */
	public String permissionDefault(String permission) {
		return String.valueOf(permissions().getOrDefault(permission, Map.of()).getOrDefault("default", "op"));
	}

	/** To the console and each player holding a declared permission; returns how many players got it. */
	public int broadcast(String message, String permission) {
		out.println(message);
		int count = 0;
		if (permissions().containsKey(permission)) {
			for (Player player : players.values()) {
				if (player.hasPermission(permission)) {
					player.sendMessage(message);
					count++;
				}
			}
		}
		return count;
	}
}
