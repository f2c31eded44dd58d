/*
 * Binds the shared web SNMP base class to the UHF monitor application. The constructor registers
 * it under the UHFMONITOR agent type with the servlet and path, and setAppInfo forwards each
 * status value unchanged, in the same order, to the inherited snmpAgent.
 */
package obvatia.webapp.snmp;

import obvatia.snmp.AbstractSnmpUtilsWeb;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

/**
 * Wrapper class for init configuration and start SnmpWebAgent. Provides
 * single point to change web application snmp settings.
 **/
public class SnmpUtilsUhfMonitor  extends AbstractSnmpUtilsWeb {

	public SnmpUtilsUhfMonitor(IAbsSnmpEnabledServlet uhfMonitorServlet, String webAppPath) throws SingletonException {
		super(uhfMonitorServlet, AbsSnmpAgentType.UHFMONITOR, webAppPath);
	}

	@Override
	protected void setAppInfo(final boolean sendTrap,
			final int state,
			final String name,
			final int memoryInUse,
			final int selfTestStatus,
			final int maxHeapMemory,
			final int maxPermGenMemory,
			final int permGenMemory,
			final int cpuUsage) {
		// snmpAgent must already be set before this call, or it throws a NullPointerException.
		snmpAgent.setUhfMonitorInfo(sendTrap,
				state,
				name,
				memoryInUse,
				selfTestStatus,
				maxHeapMemory,
				maxPermGenMemory,
				permGenMemory,
				cpuUsage);
		
	}

}
