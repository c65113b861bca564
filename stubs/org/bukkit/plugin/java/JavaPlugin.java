// Stand-in for the Bukkit API (no registry serves it): the base of a plugin's main class.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {

    private File dataFolder;

    /** Called by the server that loads the plugin, before onEnable. */
    public final void init(File dataFolder) {
        this.dataFolder = dataFolder;
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** The stand-in API has no getConfig(), so there is no default configuration to reread. */
    public void reloadConfig() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    /** false makes the server show the command's usage. */
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
