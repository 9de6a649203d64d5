// Stand-in for the Bukkit server API (not the real server): the colours the plug-in uses.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), DARK_RED('4'), GRAY('7'), GREEN('a'), RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
