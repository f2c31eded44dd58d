package obvatia.snmp;

import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.util.Timer;
import java.util.TimerTask;

import obvatia.snmp.agent.SnmpAgentProperties;
import obvatia.snmp.agent.SnmpAgentSettings;
import obvatia.snmp.agent.SnmpWebAgent;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Base of the web applications' wrappers: reads the settings of the agent type, starts
 * SnmpWebAgent and reports the servlet and the JVM through setAppInfo every timer period
 * (once only when the period is 0).
 */
public abstract class AbstractSnmpUtilsWeb {

	private static final Logger logger = LogManager.getLogger();

	/**
	 * Turns byte counts into whole megabytes, e.g. 268435456 bytes / MB = 256.
	 */
	private static final long MB = 1024 * 1024;

	protected SnmpWebAgent snmpAgent;

	private final IAbsSnmpEnabledServlet servlet;

	/**
	 * These three are read and written only by report(), which runs only on the single timer
	 * thread.
	 */
	private boolean reported;

	private int lastState;

	private int lastSelfTestStatus;

	public AbstractSnmpUtilsWeb(IAbsSnmpEnabledServlet servlet, AbsSnmpAgentType agentType, String webAppPath) throws SingletonException {
		this.servlet = servlet;
		// The web path must be set before the settings are filled, and a second fill in the JVM
		// throws SingletonException.
		SnmpAgentProperties.getInstance().setWebPath(webAppPath);
		SnmpAgentProperties.getInstance().fillSnmpAgentSettingsBean(agentType);
		// SnmpWebAgent reads SnmpAgentSettings when constructed, so it must follow the fill.
		snmpAgent = new SnmpWebAgent();
		try {
			snmpAgent.start();
		} catch (IOException e) {
			// The web application goes on without its agent.
			logger.error("SNMP agent not started", e);
			// No timer is started, so the servlet is never reported.
			return;
		}
		TimerTask report = new TimerTask() {
			@Override
			public void run() {
				report();
			}
		};
		long period = SnmpAgentSettings.getInstance().getTimerPeriod();
		// A daemon timer does not keep the JVM running.
		Timer timer = new Timer("SnmpWebAgent", true);
		// A period of 0 or less gives one report.
		if (period > 0) {
			timer.schedule(report, 0, period);
		} else {
			timer.schedule(report, 0);
		}
	}

	/** Reports the servlet and the JVM; a trap is sent on the first report and on a change of state or self-test status. */
	private void report() {
		int state = servlet.getState();
		int selfTestStatus = servlet.getSelfTestStatus();
		// The first report always sends a trap.
		boolean sendTrap = !reported || state != lastState || selfTestStatus != lastSelfTestStatus;
		reported = true;
		lastState = state;
		lastSelfTestStatus = selfTestStatus;
		MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
		MemoryUsage nonHeap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
		// A negative load means unavailable and is reported as 0; 0.237 gives 24.
		double cpuLoad = ((com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getProcessCpuLoad();
		setAppInfo(sendTrap, state, servlet.getName(),
				(int) (heap.getUsed() / MB),
				selfTestStatus,
				(int) (heap.getMax() / MB),
				(int) (nonHeap.getMax() / MB),
				(int) (nonHeap.getUsed() / MB),
				(int) Math.round(Math.max(cpuLoad, 0) * 100));
	}

	/**
	 * The perm-gen parameters carry the non-heap figures. A maximum of -1 gives -1 / MB = 0.
	 */
	protected abstract void setAppInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
			int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage);
}
