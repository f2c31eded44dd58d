/*
 * Checks where SnmpAgentProperties finds its settings. For a web application type it reads the
 * properties file in WEB-INF under the web path and copies the values into SnmpAgentSettings, and
 * that fill works only once per JVM. For server types it looks in a Config folder, either beside
 * the working folder or under abs.home.
 */
package obvatia.snmp.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;

import obvatia.util.AbsSnmpAgentType;
import obvatia.util.SingletonException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnmpAgentPropertiesTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void fillsTheSettingsOnceFromTheWebApplicationsFile() throws Exception {
    // Every key gets a value other than its default, so each assertion proves the file was read.
    // The lower-case tcp and v2c are still recognised.
    Files.writeString(new File(folder.newFolder("WEB-INF"), SnmpAgentProperties.SNMPAGENT_PROPERTIES_FILENAME).toPath(),
        "SNMPAGENTTIMERPERIOD=60000\nSNMPVERSION=v2c\nNMSADDRESS=127.0.0.1/1161\nTRANSPORTPROTOCOL=tcp\n"
        + "V1COMMUNITY=abs\nTRAPV3NUMBEROFRETRIES=3\nTRAPV3TIMEOUTINMILLIS=5000\nTARGETADDRESS=127.0.0.1/1162\n");
    SnmpAgentProperties.getInstance().setWebPath(folder.getRoot().getPath());
    SnmpAgentProperties.getInstance().fillSnmpAgentSettingsBean(AbsSnmpAgentType.WEBCLIENTX);
    SnmpAgentSettings settings = SnmpAgentSettings.getInstance();
    assertEquals(60000, settings.getTimerPeriod());
    assertEquals(SnmpAgentSettings.SNMP_VERSION_V2C, settings.getSnmpVersion());
    assertEquals("127.0.0.1/1161", settings.getNmsAddressAndPort());
    assertEquals(SnmpAgentSettings.TRANSPORT_PROTOCOL_TCP, settings.getTransportProtocol());
    assertEquals("abs", settings.getTrapV1Community());
    assertEquals(3, settings.getTrapV3NumberOfRetries());
    assertEquals(5000, settings.getTrapV3TimeOutInMillis());
    assertEquals("127.0.0.1/1162", settings.getTargetAddress());
    try {
      // After the first fill, any later fill in the same JVM throws SingletonException, whatever
      // the file holds.
      SnmpAgentProperties.getInstance().fillSnmpAgentSettingsBean(AbsSnmpAgentType.WEBCLIENTX);
      fail("filled twice");
    } catch (SingletonException expected) {
      // SnmpAgentSettings exists once per JVM
    }
  }

  @Test
  public void serverSettingsAreInTheInstallationsConfigFolder() {
    SnmpAgentProperties properties = SnmpAgentProperties.getInstance();
    String sep = File.separator;
    // Without abs.home the result is Config in the parent of the working folder: working folder
    // /opt/abs/bin gives /opt/abs/Config.
    assertEquals(new File("").getAbsoluteFile().getParent() + sep + "Config",
        properties.getConfigFolderName(AbsSnmpAgentType.SERVER));
    // With abs.home set, the Config folder under it is used. The property is cleared in finally so
    // later tests see it unset.
    System.setProperty("abs.home", folder.getRoot().getPath());
    try {
      assertEquals(folder.getRoot().getPath() + sep + "Config", properties.getConfigFolderName(AbsSnmpAgentType.REPORTSERVER));
    } finally {
      System.clearProperty("abs.home");
    }
  }
}
