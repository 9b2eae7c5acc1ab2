/*
 * Wraps a Bukkit FileConfiguration around a YAML file named after the given name under
 * plugins/Conquest. The constructor loads that file at once, creating an empty one first if it is
 * missing. The get, set and addDefault methods pass straight through to the wrapped configuration.
 * Changes made with set stay in memory until saveConfig writes them back to the same file.
 */
package main;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;

public class MyConfiguration {
	private FileConfiguration conf;
	private String Name;
	private File file;
	
	public MyConfiguration(String Name, FileConfiguration conf) {
		this.Name = Name;
		this.file = new File("plugins/" + "Conquest" + "/" + Name + ".yml");
		this.conf = conf;
		loadConfig();
	}
	
    /**
     * On a missing file this creates it, loads the still empty file into conf, then saves; each
     * step only prints its own exception, so a failed create still lets the load and save run.
     */
    public void loadConfig() {
    	if(!file.exists()){
    		try {
				file.createNewFile();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
    		try {
				conf.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
    		try {
				conf.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
    	} else {
    		try {
				conf.load(file);
			} catch (IOException | InvalidConfigurationException e) {
				e.printStackTrace();
			}
    	}
    }
    
    public FileConfiguration getConfig() {
    	return conf;
    }
    
    public void saveConfig() {
    	try {
			conf.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public void addDefault(String path, Object value) {
    	conf.addDefault(path, value);
    }
    
    public Object get(String path) {
    	return conf.get(path);
    }
    
    public String getString(String path) {
    	return conf.getString(path);
    }
    
    public Double getDouble(String path) {
    	return conf.getDouble(path);
    }
    
    public Integer getInteger(String path) {
    	return conf.getInt(path);
    }
    
    public Boolean getBoolean(String path) {
    	return conf.getBoolean(path);
    }
    
    public void set(String path, Object value) {
    	conf.set(path, value);
    }
}
