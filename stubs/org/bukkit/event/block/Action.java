// Stand-in for the Bukkit API (no registry serves it): what a player did with the mouse.
package org.bukkit.event.block;

public enum Action {
    RIGHT_CLICK_BLOCK
}
