// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	/** A missing or empty file gives an empty configuration. */
	@SuppressWarnings("unchecked")
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		if (file.isFile()) {
			try (Reader in = new FileReader(file)) {
				Object loaded = new Yaml().load(in);
				if (loaded instanceof Map) {
					cfg.root = (Map<String, Object>) loaded;
				}
			} catch (IOException e) {
				throw new IllegalArgumentException("Cannot load " + file, e);
			}
		}
		return cfg;
	}

	/** An empty configuration is saved as an empty file. */
	@Override
	public void save(File file) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file)) {
			out.write(root.isEmpty() ? "" : new Yaml(options).dump(root));
		}
	}
}
