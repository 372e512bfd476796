// Bukkit stand-in; the config stays in memory.
package org.bukkit.plugin.java;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
	private Map<String, List<String>> config = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
	
	public abstract void onEnable();
	
	public abstract void onDisable();
	
	public abstract boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args);
	
	public Bukkit getServer() {
		return Bukkit.getServer();
	}
	
	public JavaPlugin getConfig() {
		return this;
	}
	
	public JavaPlugin options() {
		return this;
	}
	
	public void copyDefaults(boolean copy) {
	}
	
	/**
	 * Saves nothing, unlike Bukkit.
	 */
	public void saveConfig() {
	}
	
	public List<String> getStringList(String path) {
		// A missing path gives null here, not the empty list Bukkit gives.
		return config.get(path);
	}
	
	public void set(String path, List<String> value) {
		config.put(path, value);
	}
}
