import java.io.BufferedReader;
import java.io.InputStreamReader;

import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.webapp.snmp.SnmpUtilsAbsMobileFirebaseServices;
import obvatia.webapp.snmp.SnmpUtilsAbsWebPortal;
import obvatia.webapp.snmp.SnmpUtilsUhfMonitor;
import obvatia.webapp.snmp.SnmpUtilsWebClientX;

/**
 * The README's example: a web application's servlet that starts the wrapper named by the first
 * argument on the web application folder given as the second. Each line typed on standard input
 * sets the state to that number; it runs until stopped.
 */
public class SnmpAgentExample implements IAbsSnmpEnabledServlet {

	private final String name;

	/**
	 * Written by the main thread and read by the agent's timer thread, so it is volatile.
	 */
	private volatile int state = 1;

	private SnmpAgentExample(String name) {
		this.name = name;
	}

	public int getState() {
		return state;
	}

	public String getName() {
		return name;
	}

	public int getSelfTestStatus() {
		return 0;
	}

	public static void main(String[] args) throws Exception {
		// The wrapper's key also serves as the servlet's name.
		SnmpAgentExample servlet = new SnmpAgentExample(args[0]);
		Object wrapper = switch (args[0]) {
			case "WEBAPP" -> new SnmpUtilsAbsWebPortal(servlet, args[1]);
			case "WEBCLIENTX" -> new SnmpUtilsWebClientX(servlet, args[1]);
			case "UHFMONITOR" -> new SnmpUtilsUhfMonitor(servlet, args[1]);
			case "ABSMOBILEFIREBASESERVICES" -> new SnmpUtilsAbsMobileFirebaseServices(servlet, args[1]);
			default -> throw new IllegalArgumentException("Not a web application: " + args[0]);
		};
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			// A line that is not a whole number throws and ends main.
			servlet.state = Integer.parseInt(line.trim());
		}
		// A thread joining itself never returns, so the process keeps running after standard input
		// ends.
		Thread.currentThread().join();
	}
}
