/*
 * Holds a user name with two independent flags for get and set access. The constructor sets all
 * three, and the setters change them later without checks, so a null name is accepted.
 */
package obvatia.snmp.agent;

public class SnmpUser {

  private String userName;

  private boolean accessGet;

  private boolean accessSet;

  public SnmpUser(String userName, boolean accessGet, boolean accessSet) {

    this.userName = userName;

    this.accessGet = accessGet;

    this.accessSet = accessSet;
  }

  public void setUserName(String userName) {
    this.userName = userName;
  }

  public String getUserName() {
    return this.userName;
  }

  public void setAccessGet(boolean accessGet) {
    this.accessGet = accessGet;
  }

  public boolean isAccessGet() {
    return this.accessGet;
  }

  public void setAccessSet(boolean accessSet) {
    this.accessSet = accessSet;
  }

  public boolean isAccessSet() {
    return this.accessSet;
  }

}
