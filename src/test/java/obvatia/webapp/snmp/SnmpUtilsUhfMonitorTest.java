/*
 * Gives out-of-range values for version, retries, timeout and timer period, and checks that each
 * falls back to its default. The report still arrives as an SNMPv1 trap, sent once because the
 * period is 0.
 */
package obvatia.webapp.snmp;

import static org.junit.Assert.assertEquals;

import obvatia.snmp.agent.AbsMib;
import obvatia.snmp.agent.SnmpAgentSettings;

import org.junit.Test;

public class SnmpUtilsUhfMonitorTest {

	@Test
	public void outOfRangeSettingsGiveTheDefaultsAndAV1Trap() throws Exception {
		// The asserted values match those SnmpAgentDefaultsTest gets with no settings file.
		SnmpTestManager manager = new SnmpTestManager(false, "SNMPVERSION=V3", "TRAPV3NUMBEROFRETRIES=999",
				"TRAPV3TIMEOUTINMILLIS=250", "SNMPAGENTTIMERPERIOD=-5");
		new SnmpUtilsUhfMonitor(manager, manager.webAppPath);
		SnmpAgentSettings settings = SnmpAgentSettings.getInstance();
		assertEquals(SnmpAgentSettings.SNMP_VERSION_V1, settings.getSnmpVersion());
		assertEquals(1, settings.getTrapV3NumberOfRetries());
		assertEquals(1000, settings.getTrapV3TimeOutInMillis());
		assertEquals(0, settings.getTimerPeriod());
		manager.assertReported(AbsMib.UHFMONITOR);
	}
}
