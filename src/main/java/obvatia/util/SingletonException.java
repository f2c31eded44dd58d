package obvatia.util;

/** Thrown when a class meant to exist once is created a second time. */
public class SingletonException extends Exception {

  /**
   * Checked, so AbstractSnmpUtilsWeb's constructor declares it to its callers.
   */
  public SingletonException(String message) {
    super(message);
  }
}
