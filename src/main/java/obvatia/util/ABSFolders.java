package obvatia.util;

import java.io.File;

/** The folders of the installation named by the system property abs.home. */
public class ABSFolders {

  private static final ABSFolders instance = new ABSFolders();

  public static ABSFolders getInstance() {
    return instance;
  }

  /** The Config folder under abs.home; throws when abs.home is not set. */
  public String getConfigFolder() {
    // Unset throws. abs.home=/opt/abs gives /opt/abs/Config on Unix.
    String home = System.getProperty("abs.home");
    if (home == null) {
      throw new IllegalStateException("System property abs.home is not set");
    }
    return home + File.separator + "Config";
  }
}
