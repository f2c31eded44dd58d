/*
 * Binds the shared web SNMP base class to the WebClientX application, registering it under the
 * WEBCLIENTX agent type and passing each reported status value straight to the inherited
 * snmpAgent.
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
public class SnmpUtilsWebClientX extends AbstractSnmpUtilsWeb {

	/**
	 * Any SingletonException raised by the superclass constructor reaches the caller unhandled.
	 */
	public SnmpUtilsWebClientX(IAbsSnmpEnabledServlet webClientXServlet, String webAppPath) throws SingletonException {
		super(webClientXServlet, AbsSnmpAgentType.WEBCLIENTX, webAppPath);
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
		snmpAgent.setWebClientXInfo(sendTrap, state, name, memoryInUse, selfTestStatus, 
				maxHeapMemory, maxPermGenMemory, permGenMemory, cpuUsage);
		
	}

}
