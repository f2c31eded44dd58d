/*
 * Runs the mobile services wrapper over UDP with a 100 ms report period. It checks for a first
 * trap, then that none comes while state and status stay the same, then a trap again once the
 * state changes.
 */
package obvatia.webapp.snmp;

import static org.junit.Assert.assertNull;

import java.util.concurrent.TimeUnit;

import obvatia.snmp.agent.AbsMib;

import org.junit.Test;

public class SnmpUtilsAbsMobileFirebaseServicesTest {

	@Test
	public void sendsATrapOnlyWhenTheStateChanges() throws Exception {
		SnmpTestManager manager = new SnmpTestManager(false, "SNMPVERSION=V2", "SNMPAGENTTIMERPERIOD=100");
		new SnmpUtilsAbsMobileFirebaseServices(manager, manager.webAppPath);
		manager.assertReported(AbsMib.ABSMOBILEFIREBASESERVICES);
		assertNull(manager.traps.poll(500, TimeUnit.MILLISECONDS));
		// The timer thread reads the new state on its next run, within about 100 ms, and sends a
		// trap because it differs.
		manager.state = 4;
		manager.assertReported(AbsMib.ABSMOBILEFIREBASESERVICES);
	}
}
