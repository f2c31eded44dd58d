package obvatia.snmp.agent;

import obvatia.util.SingletonException;

/** I parametri generali dal file di properties vengono inseriti in questa classe.
 * Non viene utilizzata la possibilità di creare un file settings separato da quello di Properties
 * */
public class SnmpAgentSettings {

  /**
   * CRLF and TAB lay out toString as one indented field per line.
   */
  private static final String CRLF = "\r\n";
  private static final String TAB = "\t";

  // Protocols
  public static final int TRANSPORT_PROTOCOL_UDP = 1; // SNMP over UDP (default)
  /**
   * These codes are what SnmpAgentProperties stores in transportProtocol.
   */
  public static final int TRANSPORT_PROTOCOL_TCP = 2; // SNMP over TCP

  // Versions
  public static final int SNMP_VERSION_V1 = 1; // SNMP version 1 (default)
  public static final int SNMP_VERSION_V2C = 2; // SNMP version 2c
  /**
   * Declared but never produced by SnmpAgentProperties, which maps "V3" to SNMP_VERSION_V1.
   */
  public static final int SNMP_VERSION_V3 = 3; // SNMP version 3

  public static final String COMMUNITY_PUBLIC = "public";
  public static final String COMMUNITY_PRIVATE = "private";

  /**
   * Set only by the constructor; stays null until the first SnmpAgentSettings is created.
   */
  private static SnmpAgentSettings instance;

  /** Timer refresh period */
  private long timerPeriod;
  /** SNMP Version */
  private int snmpVersion;
  /** Questo sarà l'indirizzo del monitor SNMP che riceverà i messaggi TRAP (es. 192.168.1.207/161) */
  private String nmsAddressAndPort;
  /** Transport protocol: TCP o UDP */
  private int transportProtocol;
  /** Questo sarà l'Agent IP address e la porta su cui verranno ricevute notifiche (es. 192.168.1.207/162) */
  private String targetAddress;
  /** Community string usata per inviare messaggi SNMP (VERSION V1 or V2) */
  private String trapV1Community;
  /** Per protocolli SNMP V3 fissa il numero di tentativi fatti se non si ottiene risposta per l'invio di messaggi al Receptionist */
  private int trapV3NumberOfRetries;
  /** Per protocolli SNMP V3 fissa il tempo di attesa in millisecondi per la risposta da parte del Receptionist */
  private long trapV3TimeOutInMillis;

  /**
   * Only one instance may exist per class loader; a second construction throws and leaves the
   * first in place.
   */
  public SnmpAgentSettings() throws SingletonException {
    if (instance != null) {
      throw new SingletonException("SnmpAgentSettings instance already created!");
    }
    instance = this;
  }

  /**
   * Returns null until a constructor has run; there is no lazy creation here.
   */
  public static SnmpAgentSettings getInstance() {
    return instance;
  }

  public void setTransportProtocol(int transportProtocol) {
    this.transportProtocol = transportProtocol;
  }

  public int getTransportProtocol() {
    return transportProtocol;
  }

  public void setSnmpVersion(int snmpVersion) {
    this.snmpVersion = snmpVersion;
  }

  public int getSnmpVersion() {
    return snmpVersion;
  }

  public void setTrapV1Community(String trapV1Community) {
    this.trapV1Community = trapV1Community;
  }

  public String getTrapV1Community() {
    return trapV1Community;
  }

  public void setTrapV3NumberOfRetries(int trapV3NumberOfRetries) {
    this.trapV3NumberOfRetries = trapV3NumberOfRetries;
  }

  public int getTrapV3NumberOfRetries() {
    return trapV3NumberOfRetries;
  }

  public void setTrapV3TimeOutInMillis(long trapV3TimeOutInMillis) {
    this.trapV3TimeOutInMillis = trapV3TimeOutInMillis;
  }

  public long getTrapV3TimeOutInMillis() {
    return trapV3TimeOutInMillis;
  }

  public void setNmsAddressAndPort(String nmsAddressAndPort) {
    this.nmsAddressAndPort = nmsAddressAndPort;
  }

  public String getNmsAddressAndPort() {
    return nmsAddressAndPort;
  }

  public void setTargetAddress(String targetAddress) {
    this.targetAddress = targetAddress;
  }

  public String getTargetAddress() {
    return targetAddress;
  }

  public void setTimerPeriod(long timerPeriod) {
    this.timerPeriod = timerPeriod;
  }

  public long getTimerPeriod() {
    return timerPeriod;
  }

  @Override
  public String toString() {
    return "SnmpAgentSettings: " + CRLF +
           TAB + "timerPeriod=" + timerPeriod + CRLF +
           TAB + "snmpVersion=" + snmpVersion + CRLF +
           TAB + "nmsAddressAndPort=" + nmsAddressAndPort + CRLF +
           TAB + "transportProtocol=" + transportProtocol + CRLF +
           TAB + "targetAddress=" + targetAddress + CRLF +
           TAB + "trapV1Community=" + trapV1Community + CRLF +
           TAB + "trapV3NumberOfRetries=" + trapV3NumberOfRetries + CRLF +
           TAB + "trapV3TimeOutInMillis=" + trapV3TimeOutInMillis;
  }

}
