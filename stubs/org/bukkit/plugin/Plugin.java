// Stand-in for the Bukkit API (no registry serves it): a plugin that the server has loaded.
package org.bukkit.plugin;

public interface Plugin {
}
