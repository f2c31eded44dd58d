/*
 * Starts the WebClientX wrapper over TCP with v2c and a one-minute period, so only the first
 * report's trap comes within the wait.
 */
package obvatia.webapp.snmp;

import obvatia.snmp.agent.AbsMib;

import org.junit.Test;

public class SnmpUtilsWebClientXTest {

	@Test
	public void answersGetsAndSendsItsTrapOverTcp() throws Exception {
		SnmpTestManager manager = new SnmpTestManager(true, "SNMPVERSION=V2C", "SNMPAGENTTIMERPERIOD=60000");
		new SnmpUtilsWebClientX(manager, manager.webAppPath);
		manager.assertReported(AbsMib.WEBCLIENTX);
	}
}
