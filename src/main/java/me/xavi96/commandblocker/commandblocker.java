/*
 * A Bukkit plugin that keeps blocked command prefixes in the config list "Commands" and cancels
 * matching player commands. The /scb add subcommand appends an entry and saves the config. The
 * listener re-reads that list on every command, so new entries apply at once. Both the typed
 * message and each entry go through normalizeCommand before a prefix comparison.
 */
package me.xavi96.commandblocker;

import java.util.List;
import java.util.Locale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class commandblocker extends JavaPlugin implements Listener{
	
	@Override
	public void onEnable() {
		Bukkit.getServer().getLogger().info("Starting CommandBlocker v0.2 ");
		// Fills in bundled default values before saving.
		this.getConfig().options().copyDefaults(true);
		this.saveConfig();
		this.getServer().getPluginManager().registerEvents(this, this);
		Bukkit.getServer().getLogger().info("CommandBlocker v0.2 succesfully started");
		
	}
	
	@Override
	public void onDisable() {
		Bukkit.getServer().getLogger().info("CommandBlocker v0.2 succesfully disabled");
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		if(cmd.getName().equalsIgnoreCase("scb")) {
			if(sender.hasPermission("commandblocker.set")) {
				// Needs at least one word after "add"; a bare "/scb add" falls to the else branch.
				// Example: "/scb add /tp me" stores "/tp me ".
				if(args.length > 1 && args[0].equalsIgnoreCase("add")) {
					StringBuilder builder = new StringBuilder();
					// Every word is stored followed by a space, so the entry ends with a trailing space
					for(int i = 1; i < args.length; i++) {
						builder.append(args[i]+" ");
					}
					String commandString = builder.toString();
					List<String> commands = this.getConfig().getStringList("Commands");
					commands.add(commandString);
					this.getConfig().set("Commands", commands);
					this.saveConfig();
					sender.sendMessage("You have succesfully added a blocked command.");
				} else {
					sender.sendMessage("Please specify a command.");
				}
			} else {
				sender.sendMessage("You don't have permission to use this command");
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text.
		return true;
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler(priority = EventPriority.HIGHEST)
	public void PlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		String unspacedmessage = event.getMessage();
		// Match the trailing space that stored entries carry
		String spacedmessage = normalizeCommand(unspacedmessage + " ");
		Player player = event.getPlayer();
		List<String> commands = this.getConfig().getStringList("Commands");
		boolean blocked = false;
		for(String entry : commands) {
			if(entry == null || entry.trim().isEmpty()) {
				continue;
			}
			// The trailing space makes matching word-based. Entry "/tp " blocks "/TP  Bob"
			// (normalized to "/tp bob ") and a bare "/tp", but not "/tpa".
			if(spacedmessage.startsWith(normalizeCommand(entry))) {
				blocked = true;
				break;
			}
		}
		if(blocked) {
			// Holders of commandblocker.use may still run blocked commands; only other players are
			// cancelled.
			if(!player.hasPermission("commandblocker.use")) {
				event.setCancelled(true);
				player.sendMessage(ChatColor.RED + "You're not allowed to perform this command!");
			}
		}
	}
	
	private static String normalizeCommand(String message) {
		// Lowercases and collapses runs of spaces, so case and extra spacing cannot dodge a match.
		String normalized = message.toLowerCase(Locale.ROOT).replaceAll(" +", " ");
		int space = normalized.indexOf(' ');
		int colon = normalized.indexOf(':');
		// Drops a namespace prefix, turning "/minecraft:tp a" into "/tp a". It applies only when
		// the colon comes before the first space, so a colon in an argument, as in "/say a:b", is
		// kept.
		if(normalized.startsWith("/") && colon > 0 && (space < 0 || colon < space)) {
			normalized = "/" + normalized.substring(colon + 1);
		}
		return normalized;
	}

}
