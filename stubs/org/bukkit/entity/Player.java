// Stand-in for the Bukkit API (no registry serves it): an online player of the stand-in server.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private final Set<String> permissions = new HashSet<>();
    private Location location;
    private boolean op;

    public Player(String name, Location location, PrintStream out) {
        this.name = name;
        this.location = location;
        this.out = out;
    }

    @Override
    public String getName() {
        return name;
    }

    /** The stand-in server shows what a player is told as [NAME] text. */
    @Override
    public void sendMessage(String message) {
        out.println("[" + name + "] " + message);
    }

    /** An operator has every node; any other player only those granted. */
    @Override
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location destination) {
        location = destination;
        return true;
    }
}
