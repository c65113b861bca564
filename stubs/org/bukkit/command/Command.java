// Stand-in for the Bukkit API (no registry serves it): a command that plugin.yml declares.
package org.bukkit.command;

public class Command {

    private final String usage;

    public Command(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }
}
