package obvatia.webapp.snmp;

import obvatia.snmp.AbstractSnmpUtilsWeb;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

/**
 * Wrapper class for init configuration and start SnmpWebAgent. Provides
 * single point to change web application snmp settings.
 **/
public class SnmpUtilsAbsWebPortal extends AbstractSnmpUtilsWeb {

	public SnmpUtilsAbsWebPortal(IAbsSnmpEnabledServlet webAppServlet, String webAppPath) throws SingletonException {
		// The type passed here is WEBAPP, which pairs with the setWebAppInfo call in setAppInfo.
		super(webAppServlet, AbsSnmpAgentType.WEBAPP, webAppPath);
	}

	@Override
	protected void setAppInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
			int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
		// Seven of the arguments are ints, so the compiler will not catch a swapped pair; keep the
		// declared order.
		snmpAgent.setWebAppInfo(sendTrap, state, name, memoryInUse, selfTestStatus, 
				maxHeapMemory, maxPermGenMemory, permGenMemory, cpuUsage);
	}

}
