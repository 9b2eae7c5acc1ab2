// Stand-in for the MCStats Metrics class that Conquest.onEnable starts: the stats server it reports to can't be
// had and no registry serves the class, so this one sends nothing. It goes into the plugin jar, since a server
// does not bring it.
package main;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {
	public Metrics(Plugin plugin) throws IOException {
	}

	// Nothing is scheduled and nothing is sent.
	public boolean start() {
		return false;
	}
}
