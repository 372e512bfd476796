/*
 * Checks, through the stub server, that /scb add blocks a command only when the operator gives it
 * an argument, and that the block never stops the operator.
 */
package me.xavi96.commandblocker;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class commandblockerTest {
	Player op = new Player("op", true);
	Player steve = new Player("steve", false);
	
	public void testAdd() throws Exception {
		Bukkit server = new Bukkit();
		server.dispatch(steve, "/scb add /ver");
		server.dispatch(op, "/scb add");
		assert server.dispatch(steve, "/ver");
		server.dispatch(op, "/scb add /ver");
		assert !server.dispatch(steve, "/ver");
	}
	
	public void testBlocking() throws Exception {
		Bukkit server = new Bukkit();
		server.dispatch(op, "/scb add /Bukkit:plugins  list");
		// Expects case, the plugin prefix and extra spaces to be ignored, and a blocked command to
		// match when more words follow but not when it has fewer words.
		assert !server.dispatch(steve, "/PLUGINS list x");
		assert server.dispatch(steve, "/plugins");
		assert server.dispatch(op, "/PLUGINS list x");
	}
}
