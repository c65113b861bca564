// Stand-in for the Bukkit API (no registry serves it): a configuration that is kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {

    /** Writes the configuration to the file, creating its missing parent folders. */
    public abstract void save(File file) throws IOException;
}
