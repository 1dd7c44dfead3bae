/*
 * Stand-in for the receipt framework's configuration: fills each field of a config class from the
 * setting <bankLoginId>.<fieldName> in the properties file named by the system property ebg.config.
 */
package kd.ebg.receipt.common.framework.receipt.util;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;

public class EBConfigBuilder {

	public static EBConfigBuilder getInstance() {
		return new EBConfigBuilder();
	}

	public <T> T buildConfig(Class<T> type, String bankLoginId) {
		Properties settings = new Properties();
		try (Reader reader = Files.newBufferedReader(Paths.get(System.getProperty("ebg.config")), StandardCharsets.UTF_8)) {
			settings.load(reader);
			T config = type.getDeclaredConstructor().newInstance();
			for (Field field : type.getDeclaredFields()) {
				String value = settings.getProperty(bankLoginId + "." + field.getName());
				if (value != null) {
					field.setAccessible(true);
					field.set(config, field.getType() == int.class ? Integer.valueOf(value.trim()) : value.trim());
				}
			}
			return config;
		} catch (IOException | ReflectiveOperationException e) {
			throw new IllegalStateException("bank login " + bankLoginId + ": " + e.getMessage(), e);
		}
	}
}
