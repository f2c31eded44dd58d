/*
 * Plays both sides of the wrapper tests. As the servlet it reports a settable state, a fixed name
 * and self-test status 2. As the manager it listens on a free local trap port and queues every PDU
 * it receives. The constructor writes a settings file that points the agent and its target at two
 * free ports, so a wrapper built on webAppPath talks only to this manager. assertReported takes
 * the next trap and then GETs the same eight objects, checking both against the servlet's values.
 */
package obvatia.webapp.snmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import obvatia.snmp.agent.AbsMib;
import obvatia.snmp.agent.SnmpAgentSettings;
import obvatia.util.IAbsSnmpEnabledServlet;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.CommunityTarget;
import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.Snmp;
import org.snmp4j.mp.SnmpConstants;
import org.snmp4j.smi.Address;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.TransportMappings;

/**
 * The other side of the wrappers' tests: the test servlet, a web folder whose settings use free
 * ports on 127.0.0.1, and the manager that catches the traps and sends the GETs.
 */
final class SnmpTestManager implements IAbsSnmpEnabledServlet, CommandResponder {

	/**
	 * processPdu fills it on snmp4j's listener thread and the test thread drains it; it is
	 * unbounded.
	 */
	final BlockingQueue<PDU> traps = new LinkedBlockingQueue<>();

	final String webAppPath;

	/**
	 * Volatile because the wrapper's timer thread reads it through getState while the test thread
	 * changes it.
	 */
	volatile int state = 3;

	private final TransportIpAddress agent;

	private final Snmp snmp;

	SnmpTestManager(boolean tcp, String... settings) throws IOException {
		// Each port is found by binding a ServerSocket to port 0 and closing it again.
		int agentPort = freePort();
		int trapPort = freePort();
		Path webInf = Files.createDirectories(Files.createTempDirectory("webapp").resolve("WEB-INF"));
		// The caller's lines come first and these keys follow. When a key appears twice,
		// Properties.load keeps the later line, so callers cannot override the addresses, protocol
		// or community.
		Files.writeString(webInf.resolve("AbsSnmpAgentSettings.properties"), String.join("\n", settings)
				+ "\nNMSADDRESS=127.0.0.1/" + agentPort + "\nTARGETADDRESS=127.0.0.1/" + trapPort
				+ "\nTRANSPORTPROTOCOL=" + (tcp ? "TCP" : "UDP") + "\nV1COMMUNITY=abs\n");
		// The web path is WEB-INF's parent, the folder the settings code looks under.
		webAppPath = webInf.getParent().toString();
		agent = tcp ? new TcpAddress("127.0.0.1/" + agentPort) : new UdpAddress("127.0.0.1/" + agentPort);
		// The trap listener uses the same transport as the agent, on the port written as
		// TARGETADDRESS.
		TransportIpAddress receiver = tcp ? new TcpAddress("127.0.0.1/" + trapPort) : new UdpAddress("127.0.0.1/" + trapPort);
		snmp = new Snmp(TransportMappings.getInstance().createTransportMapping(receiver));
		snmp.addCommandResponder(this);
		snmp.listen();
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	@Override
	public <A extends Address> void processPdu(CommandResponderEvent<A> event) {
		// Every PDU that arrives is queued as a trap, whatever its type.
		traps.add(event.getPDU());
	}

	/** Waits for the application's trap, then GETs its eight objects: both must carry the servlet's values. */
	void assertReported(int application) throws Exception {
		// poll returns null after 10 seconds, and the next assertion fails with "no trap".
		PDU trap = traps.poll(10, TimeUnit.SECONDS);
		assertNotNull("no trap", trap);
		List<? extends VariableBinding> values = trap.getVariableBindings();
		// Reads the version the agent was built with, from the JVM-wide settings.
		boolean v1 = SnmpAgentSettings.getInstance().getSnmpVersion() == SnmpAgentSettings.SNMP_VERSION_V1;
		assertEquals("SNMPv1 trap", v1, trap instanceof PDUv1);
		if (v1) {
			// For SNMPv1 the notification OID ROOT.application.0.1 arrives as enterprise
			// ROOT.application with specific trap 1.
			assertEquals(new OID(AbsMib.ROOT.getValue(), new int[] {application}), ((PDUv1) trap).getEnterprise());
			assertEquals(1, ((PDUv1) trap).getSpecificTrap());
		} else {
			assertEquals(AbsMib.getNotificationOid(application), trap.getVariable(SnmpConstants.snmpTrapOID));
			// A v2c trap starts with sysUpTime and snmpTrapOID, so the first two bindings are
			// dropped to leave the eight values.
			values = values.subList(2, values.size());
		}
		assertValues(application, values);
		PDU get = new PDU();
		for (int value = 1; value <= 8; value++) {
			get.add(new VariableBinding(new OID(AbsMib.ROOT.getValue(), new int[] {application, value, 0})));
		}
		CommunityTarget<Address> target = new CommunityTarget<>(agent, new OctetString("abs"));
		// The GET always uses v2c, which the agent's group accepts whatever version the traps use.
		target.setVersion(SnmpConstants.version2c);
		target.setTimeout(5000);
		// getResponse is null on a timeout, which the next assertion reports.
		PDU response = snmp.get(get, target).getResponse();
		assertNotNull("no response", response);
		assertValues(application, response.getVariableBindings());
	}

	private void assertValues(int application, List<? extends VariableBinding> values) {
		// Checks the OIDs in order from ROOT.application.1.0 to .8.0, then the values the servlet
		// controls. Maximum heap, at index 4, depends on the JVM and is only checked to be
		// positive; memory use and CPU are not checked.
		assertEquals(8, values.size());
		for (int value = 0; value < 8; value++) {
			assertEquals(new OID(AbsMib.ROOT.getValue(), new int[] {application, value + 1, 0}), values.get(value).getOid());
		}
		assertEquals(state, values.get(0).getVariable().toInt());
		assertEquals(getName(), values.get(1).getVariable().toString());
		assertEquals(getSelfTestStatus(), values.get(3).getVariable().toInt());
		assertTrue("maximum heap", values.get(4).getVariable().toInt() > 0);
	}

	@Override
	public int getState() {
		return state;
	}

	@Override
	public String getName() {
		return "test servlet";
	}

	@Override
	public int getSelfTestStatus() {
		return 2;
	}
}
