// Stand-in for the Bukkit API (no registry serves it): a snapshot of a block.
package org.bukkit.block;

public interface BlockState {

    /** Writes the snapshot back to its block. */
    boolean update();
}
