/*
 * Fills the settings for WEBAPP from an empty temporary web folder and checks each default the
 * agent would be built from.
 */
package obvatia.snmp.agent;

import static org.junit.Assert.assertEquals;

import obvatia.util.AbsSnmpAgentType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SnmpAgentDefaultsTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void noFileGivesTheDefaults() throws Exception {
    // The folder has no WEB-INF, so every value must come from the defaults. This holds only if
    // SnmpAgentSettings has not already been filled in the same JVM, since a second fill throws.
    SnmpAgentProperties.getInstance().setWebPath(folder.getRoot().getPath());
    SnmpAgentProperties.getInstance().fillSnmpAgentSettingsBean(AbsSnmpAgentType.WEBAPP);
    SnmpAgentSettings settings = SnmpAgentSettings.getInstance();
    assertEquals(0, settings.getTimerPeriod());
    assertEquals(SnmpAgentSettings.SNMP_VERSION_V1, settings.getSnmpVersion());
    assertEquals("127.0.0.1/161", settings.getNmsAddressAndPort());
    assertEquals(SnmpAgentSettings.TRANSPORT_PROTOCOL_UDP, settings.getTransportProtocol());
    assertEquals(SnmpAgentSettings.COMMUNITY_PUBLIC, settings.getTrapV1Community());
    assertEquals(1, settings.getTrapV3NumberOfRetries());
    assertEquals(1000, settings.getTrapV3TimeOutInMillis());
    assertEquals("127.0.0.1/162", settings.getTargetAddress());
  }
}
