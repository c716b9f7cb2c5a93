package com.lanmetia.apr_202004241628;

/**
 * App-wide constants: the SharedPreferences file that GetThis reads and writes, and the theme
 * colour name used when none is stored.
 */
public class _Config {
    public String getDatabase() {
        return "apr_202004241628";
    }

    public String getDefaultColor() {
        return "blue";
    }
}
