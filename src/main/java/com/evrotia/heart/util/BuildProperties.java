/*
 * Loads the system partition's build.prop into a Properties map and answers lookups with a
 * caller-supplied default. Each getInstance call rereads the file, and an unreadable file surfaces
 * as an IOException.
 */
package com.evrotia.heart.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProperties {
	

	private final Properties properties;


	private BuildProperties() throws IOException {
		properties = new Properties();
		FileInputStream in = new FileInputStream(new File(
				Environment.getRootDirectory(), "build.prop"));
		// The finally block closes the stream even when load throws.
		try {
			properties.load(in);
		} finally {
			in.close();
		}
	}

	public String getProperty(String name, final String defaultValue) {
		return properties.getProperty(name, defaultValue);
	}

	public static BuildProperties getInstance() throws IOException {
		return new BuildProperties();
	}

}
