package obvatia.util;

/** What a web application's servlet tells its SNMP agent. */
public interface IAbsSnmpEnabledServlet {

  /**
   * AbstractSnmpUtilsWeb calls these on its timer thread.
   */
  int getState();

  String getName();

  int getSelfTestStatus();
}
