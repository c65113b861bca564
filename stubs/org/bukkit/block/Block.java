// Stand-in for the Bukkit API (no registry serves it): a block of the world; a sign keeps four lines.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

    private Material type;
    private final String[] lines = {"", "", "", ""};

    public Block(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A snapshot of the block; signs are the only blocks of the stand-in world that have a state. */
    public BlockState getState() {
        return new Sign(this, lines.clone());
    }

    public void setLines(String[] newLines) {
        System.arraycopy(newLines, 0, lines, 0, lines.length);
    }

    /** The block becomes air; the stand-in server drops no item. */
    public boolean breakNaturally() {
        type = Material.AIR;
        return true;
    }
}
