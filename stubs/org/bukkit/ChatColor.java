// Stand-in for the Bukkit API (no registry serves it): colour codes, written as the section sign and the code.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), RED('c'), DARK_RED('4'), GREEN('a'), DARK_GREEN('2'), DARK_AQUA('3'), AQUA('b'), GOLD('6'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
