// Stand-in for the Bukkit API (no registry serves it): keys and values in file order, where a value may be a
// nested section and a dotted path reaches into nested sections.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigurationSection {

    private final Map<String, Object> values = new LinkedHashMap<>();

    /** The empty path is this section itself. */
    private Object get(String path) {
        if (path.isEmpty()) {
            return this;
        }
        int dot = path.indexOf('.');
        if (dot < 0) {
            return values.get(path);
        }
        Object child = values.get(path.substring(0, dot));
        return child instanceof ConfigurationSection ? ((ConfigurationSection) child).get(path.substring(dot + 1)) : null;
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    /** A null value removes the key. */
    public void set(String path, Object value) {
        int dot = path.indexOf('.');
        if (dot < 0) {
            if (value == null) {
                values.remove(path);
            } else {
                values.put(path, value);
            }
            return;
        }
        ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
        if (child == null) {
            if (value == null) {
                return;
            }
            child = createSection(path.substring(0, dot));
        }
        child.set(path.substring(dot + 1), value);
    }

    public ConfigurationSection createSection(String path) {
        ConfigurationSection section = new ConfigurationSection();
        set(path, section);
        return section;
    }

    /** null when the path is missing or is not a section. */
    public ConfigurationSection getConfigurationSection(String path) {
        Object value = get(path);
        return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public boolean getBoolean(String path) {
        Object value = get(path);
        return value instanceof Boolean && (Boolean) value;
    }

    /** With deep, a nested section is followed by its own keys, written as dotted paths. */
    public Map<String, Object> getValues(boolean deep) {
        Map<String, Object> all = new LinkedHashMap<>();
        values.forEach((key, value) -> {
            all.put(key, value);
            if (deep && value instanceof ConfigurationSection) {
                ((ConfigurationSection) value).getValues(true).forEach((subKey, subValue) -> all.put(key + "." + subKey, subValue));
            }
        });
        return all;
    }
}
