// Stand-in for Bukkit's YamlConfigurationOptions: the header written on save (defaults are set in place here).
package org.bukkit.configuration.file;

public class YamlConfigurationOptions {
    private String header;

    public String header() {
        return header;
    }

    public YamlConfigurationOptions header(String header) {
        this.header = header;
        return this;
    }

    /**
     * The flag is ignored; Bukkit copies defaults only when it is true.
     */
    public YamlConfigurationOptions copyDefaults(boolean copyDefaults) {
        return this;
    }
}
