// Bukkit stand-in, and the server that loads the plugin.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.*;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Bukkit {
	private static Bukkit server;
	private JavaPlugin plugin;
	private Listener listener;
	
	public Bukkit() throws Exception {
		server = this;
		Map<String, String> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName(yml.get("main")).getConstructor().newInstance();
		plugin.onEnable();
	}
	
	public static Bukkit getServer() {
		return server;
	}
	
	public Logger getLogger() {
		return Logger.getGlobal();
	}
	
	public Bukkit getPluginManager() {
		return this;
	}
	
	/**
	 * Keeps only the latest listener and ignores the plugin, unlike Bukkit, which registers each
	 * one.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listener = listener;
	}
	
	public boolean dispatch(Player player, String message) throws Exception {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent();
		event.player = player;
		event.message = message;
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				method.invoke(listener, event);
			}
		}
		if(event.cancelled) {
			return false;
		}
		String[] words = message.substring(1).split(" ");
		// Sends any uncancelled command to the plugin, while Bukkit routes only commands the
		// plugin declares.
		return plugin.onCommand(player, () -> words[0], words[0], Arrays.copyOfRange(words, 1, words.length));
	}
	
	public static void main(String[] args) throws Exception {
		Bukkit server = new Bukkit();
		Scanner in = new Scanner(System.in);
		while(in.hasNextLine()) {
			String[] line = in.nextLine().split(" ", 2);
			if(line.length > 1 && line[1].startsWith("/")) {
				server.dispatch(new Player(line[0], Arrays.asList(args).contains(line[0])), line[1]);
			}
		}
		server.plugin.onDisable();
	}
}
