/*
 * Reads the SNMP agent properties file, fills each setting with a default where the file or key is
 * absent, and stores the results in the single SnmpAgentSettings object. getConfigFolderName picks
 * the folder from the application type, getPropertiesForSnmpAgent tries that folder and then the
 * working directory, and fillSnmpAgentSettingsBean turns the loaded values into settings. For web
 * application types, setWebPath must be called before filling, or the folder falls back to the
 * working directory's parent.
 */
package obvatia.snmp.agent;

import obvatia.util.ABSFolders;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.PropertiesChecked;
import obvatia.util.SingletonException;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Legge i parametri generali dal file di properties e li inserisce all'interno della classe SnmpAgentSettings */
public class SnmpAgentProperties {
  private static final Logger logger = LogManager.getLogger();
  public static final String SNMPAGENT_PROPERTIES_FILENAME = "AbsSnmpAgentSettings.properties";
  private static SnmpAgentProperties instance;

  private String webPath;

  public SnmpAgentProperties() {
    instance = this;
  }

  public static SnmpAgentProperties getInstance() {
    if (instance == null) {
      instance = new SnmpAgentProperties();
    }
    return instance;
  }

  /**
   * Returns an empty string for any type not named in either branch, so the caller's path then
   * begins with the separator.
   */
  public String getConfigFolderName(AbsSnmpAgentType applicationType) {
    String configFolder = "";
    File file = new File("");

    String separatorChar = String.valueOf(File.separatorChar);

    if (applicationType == AbsSnmpAgentType.WEBCLIENTX ||
        applicationType == AbsSnmpAgentType.WEBCLIENTROUTERETURNS ||
        applicationType == AbsSnmpAgentType.WEBCLIENTREPLACESMARTBARCODE ||
        applicationType == AbsSnmpAgentType.WEBCLIENTCLEANROOMPACKINGINSTRUCTIONS ||
        applicationType == AbsSnmpAgentType.ABSMOBILEFIREBASESERVICES ||
        applicationType == AbsSnmpAgentType.UHFMONITOR ||
        applicationType == AbsSnmpAgentType.WEBAPP) {
      // With webPath unset and working directory /opt/app, new File("") resolves to /opt/app, its
      // parent is /opt, and the result is /opt/WEB-INF.
      configFolder = (webPath == null ? file.getAbsoluteFile().getParent() : webPath) + separatorChar + "WEB-INF";
    }
    if (applicationType == AbsSnmpAgentType.SERVER || applicationType == AbsSnmpAgentType.REPORTSERVER) {
      try {
        configFolder = ABSFolders.getInstance().getConfigFolder();
      } catch (Exception e) {
        // Any exception from the shared folder lookup is only logged, and the Config folder beside
        // the working directory is used instead.
        logger.debug(e);
        configFolder = file.getAbsoluteFile().getParent() + separatorChar + "Config";
      }
    }
    return configFolder;
  }

  /**
   * Returns null when neither location loads, and the caller then uses defaults for every setting.
   */
  private PropertiesChecked getPropertiesForSnmpAgent(AbsSnmpAgentType propertiesType) {
    PropertiesChecked propSnmp = new PropertiesChecked(null);
    String sep = String.valueOf(File.separatorChar);
    String fileName = getConfigFolderName(propertiesType) + sep + SNMPAGENT_PROPERTIES_FILENAME;
    try {
      propSnmp.load(fileName);
      logger.debug("SNMP CONFIG FILE NAME #1: {}", fileName);
    } catch (IOException ex) {
      logger.debug(ex);
      try {
        File file = new File("");
        // Parent plus name rebuilds the working directory itself, so this second attempt looks for
        // the file directly in the folder the process runs from.
        fileName = file.getAbsoluteFile().getParent() + sep + file.getAbsoluteFile().getName() + sep + SNMPAGENT_PROPERTIES_FILENAME;
        logger.debug("SNMP CONFIG FILE NAME #2: {}", fileName);
        propSnmp.load(fileName);
      } catch (IOException e) {
        logger.debug(e);
        propSnmp = null;
      }
    }
    return propSnmp;
  }

  public void fillSnmpAgentSettingsBean(AbsSnmpAgentType agentApplicationType) throws SingletonException {
    // The SnmpAgentSettings constructor throws SingletonException if an instance already exists,
    // so this method succeeds only once per process; later lines reach the object through
    // getInstance().
    SnmpAgentSettings snmpAgentSettings = new SnmpAgentSettings();
    PropertiesChecked propFile = getPropertiesForSnmpAgent(agentApplicationType);
    boolean propExists = propFile != null;
    long timerPeriodInt = propExists ? propFile.getLongProperty("SNMPAGENTTIMERPERIOD", false) : -1;
    // A missing file gives -1, and any value below 1 becomes 0.
    if (timerPeriodInt < 1) {
      timerPeriodInt = 0;
    }

    String snmpVersion = (propExists ? propFile.getProperty("SNMPVERSION", false) : "");
    if (snmpVersion == null) {
      snmpVersion = "";
    }
    int snmpVersionInt;
    // Matching ignores case; "V2" or "V2C" selects the 2c constant, and every other branch stores
    // the version 1 constant.
    if ("V3".equalsIgnoreCase(snmpVersion)) {
      snmpVersionInt = SnmpAgentSettings.SNMP_VERSION_V1;
    } else if ("V2".equalsIgnoreCase(snmpVersion) || "V2C".equalsIgnoreCase(snmpVersion)) {
      snmpVersionInt = SnmpAgentSettings.SNMP_VERSION_V2C;
    } else {
      snmpVersionInt = SnmpAgentSettings.SNMP_VERSION_V1;
    }

    String nmsAddressAndPort = propExists ? propFile.getProperty("NMSADDRESS", false) : "";
    if (nmsAddressAndPort == null || "".equalsIgnoreCase(nmsAddressAndPort.trim())) {
      nmsAddressAndPort = "127.0.0.1/161";
    }

    String transpProtocol = (propExists ? propFile.getProperty("TRANSPORTPROTOCOL", false) : "");
    if (transpProtocol == null) {
      transpProtocol = "";
    }
    int transpProtocolInt;
    // Only "TCP", in any case, selects TCP; a missing or unknown value gives UDP.
    if ("TCP".equalsIgnoreCase(transpProtocol)) {
      transpProtocolInt = SnmpAgentSettings.TRANSPORT_PROTOCOL_TCP;
    } else {
      transpProtocolInt = SnmpAgentSettings.TRANSPORT_PROTOCOL_UDP;
    }

    String v1Community = (propExists ? propFile.getProperty("V1COMMUNITY", false) : "");
    if (v1Community == null || "".equalsIgnoreCase(v1Community.trim())) {
      v1Community = SnmpAgentSettings.COMMUNITY_PUBLIC;
    }

    long numberOfRetriesNr = (propExists ? propFile.getLongProperty("TRAPV3NUMBEROFRETRIES", false) : 0);
    int numberOfRetries = 1;
    // Only 1 to 998 are kept; 5 stays 5, while 0 or 1000 become 1.
    if (numberOfRetriesNr > 0 && numberOfRetriesNr < 999) {
      numberOfRetries = (int) numberOfRetriesNr;
    }

    long timeOutInMillis = (propExists ? propFile.getLongProperty("TRAPV3TIMEOUTINMILLIS", false) : 1000);
    // Timeouts are at least one second: 250 becomes 1000.
    if (timeOutInMillis < 1000) {
      timeOutInMillis = 1000;
    }

    String targetAddressAndPort = (propExists ? propFile.getProperty("TARGETADDRESS", false) : null);
    if (targetAddressAndPort == null || "".equalsIgnoreCase(targetAddressAndPort.trim())) {
      targetAddressAndPort = "127.0.0.1/162";
    }

    SnmpAgentSettings.getInstance().setTimerPeriod(timerPeriodInt);
    SnmpAgentSettings.getInstance().setSnmpVersion(snmpVersionInt);
    SnmpAgentSettings.getInstance().setNmsAddressAndPort(nmsAddressAndPort);
    SnmpAgentSettings.getInstance().setTransportProtocol(transpProtocolInt);
    SnmpAgentSettings.getInstance().setTargetAddress(targetAddressAndPort);
    SnmpAgentSettings.getInstance().setTrapV1Community(v1Community);
    SnmpAgentSettings.getInstance().setTrapV3NumberOfRetries(numberOfRetries);
    SnmpAgentSettings.getInstance().setTrapV3TimeOutInMillis(timeOutInMillis);

    String snmpStatus = SnmpAgentSettings.getInstance().toString();
    logger.debug("======================================================");
    logger.debug(snmpStatus);
    logger.debug("======================================================");
  }

  public void setWebPath(String webPath) {
    this.webPath = webPath;
  }

  public String getWebPath() {
    return webPath;
  }
}
