// Stand-in for the Bukkit API (org.bukkit.ChatColor): the colours the plugin names, and '&' codes turned into '§' codes.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), BOLD('l'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9A-Fa-fK-Ok-oRrXx])", String.valueOf(COLOR_CHAR));
    }

    @Override
    public String toString() {
        return new String(new char[] {COLOR_CHAR, code});
    }
}
