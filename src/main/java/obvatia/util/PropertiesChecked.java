package obvatia.util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** Properties read from a named file, whose getters can insist that a key is there. */
public class PropertiesChecked extends Properties {

  public PropertiesChecked(Properties defaults) {
    // A missing key falls back to the defaults.
    super(defaults);
  }

  /** Reads the named file; a missing or unreadable file throws. */
  public void load(String fileName) throws IOException {
    try (InputStream in = new FileInputStream(fileName)) {
      load(in);
    }
  }

  /** Gives the value, or null when the key is missing and not mandatory. */
  public String getProperty(String key, boolean mandatory) {
    // A key found only in the defaults counts as present.
    String value = getProperty(key);
    if (value == null && mandatory) {
      throw new IllegalArgumentException("Mandatory property missing: " + key);
    }
    return value;
  }

  /** Gives the value as a long, or 0 when it is missing or not a number. */
  public long getLongProperty(String key, boolean mandatory) {
    String value = getProperty(key, mandatory);
    try {
      // Surrounding blanks are trimmed, so "60000 " gives 60000, while "1e3" gives 0. A missing
      // mandatory key still throws.
      return value == null ? 0 : Long.parseLong(value.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
