/*
 * Starts the web portal wrapper over UDP with v2c and checks its first trap and a GET of its eight
 * objects.
 */
package obvatia.webapp.snmp;

import obvatia.snmp.agent.AbsMib;

import org.junit.Test;

public class SnmpUtilsAbsWebPortalTest {

	@Test
	public void answersGetsAndSendsItsTrap() throws Exception {
		SnmpTestManager manager = new SnmpTestManager(false, "SNMPVERSION=V2C");
		new SnmpUtilsAbsWebPortal(manager, manager.webAppPath);
		manager.assertReported(AbsMib.WEBAPP);
	}
}
