// Stand-in for the Bukkit API (no registry serves it): a snapshot of a sign's lines.
package org.bukkit.block;

public class Sign implements BlockState {

    private final Block block;
    private final String[] lines;

    Sign(Block block, String[] lines) {
        this.block = block;
        this.lines = lines;
    }

    public String getLine(int index) {
        return lines[index];
    }

    @Override
    public boolean update() {
        block.setLines(lines);
        return true;
    }
}
