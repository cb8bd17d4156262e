// Stand-in for the Bukkit server API, which no reachable registry serves.
package org.bukkit;

import java.util.regex.Pattern;

public enum ChatColor {
	RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char alt, String text) {
		return Pattern.compile(Pattern.quote(String.valueOf(alt)) + "([0-9a-fk-orA-FK-OR])").matcher(text)
				.replaceAll(m -> "\u00a7" + m.group(1).toLowerCase());
	}
}
