// Stand-in for the Bukkit API (no registry serves it): the block types of the stand-in server's world.
package org.bukkit;

public enum Material {
    AIR, WALL_SIGN, SIGN_POST
}
