/*
 * Reads WEB-INF/config/application.properties under the given path into one shared static
 * Properties and returns domain keys from it; each getter reloads the file before its lookup.
 */
package com.brataro.fieldomobify.commons;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class DomainServer {
	
	/**
	 * Never replaced, only loaded into again, so newer values overwrite older ones and keys from
	 * earlier loads stay. A missing file leaves the old contents, empty at first, and the getters
	 * then return null.
	 */
	static Properties fileProperties = new Properties();
	
	public static  Properties getPropertiesFile(String path) {

		try (FileInputStream in = new FileInputStream(path+"/WEB-INF/config/application.properties")) {
			fileProperties.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch(IOException e){
			e.printStackTrace();
		}

		return fileProperties;
	}
	
	 public static String getDomainName(String path){
		   getPropertiesFile(path);
		   String domainServer = fileProperties.getProperty("domainServer");
		   return domainServer;
	 }
	 public static String getDomainNamePesto(String path){
		   getPropertiesFile(path);
		   String domainServer = fileProperties.getProperty("domianServerPesto");
		   return domainServer;
	 }

}
