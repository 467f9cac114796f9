// Stand-in for Bukkit's YamlConfiguration: loads a YAML file, or nothing when it is missing.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                Map<String, Object> loaded = new Yaml().load(reader);
                if (loaded != null) config.root = loaded;
            } catch (IOException e) {
                // Read errors throw here; Bukkit logs them and returns an empty configuration.
                throw new RuntimeException(e);
            }
        }
        return config;
    }
}
