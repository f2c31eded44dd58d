/*
 * Adapts the shared web SNMP base class to the mobile Firebase services application. The
 * constructor tags the agent with the ABSMOBILEFIREBASESERVICES type, and setAppInfo bundles the
 * nine status values into one DTO that it hands to the inherited snmpAgent.
 */
package obvatia.webapp.snmp;

import obvatia.snmp.AbstractSnmpUtilsWeb;
import obvatia.snmp.agent.SNMPValuesDTO;
import obvatia.util.AbsSnmpAgentType;
import obvatia.util.IAbsSnmpEnabledServlet;
import obvatia.util.SingletonException;

/**
 * Wrapper class for init configuration and start SnmpWebAgent. Provides
 * single point to change web application snmp settings.
 **/
public class SnmpUtilsAbsMobileFirebaseServices extends AbstractSnmpUtilsWeb {

	/**
	 * Any SingletonException raised by the superclass constructor passes to the caller unhandled.
	 */
	public SnmpUtilsAbsMobileFirebaseServices(IAbsSnmpEnabledServlet absMobileFirebaseServicesServlet, String webAppPath) throws SingletonException {
		super(absMobileFirebaseServicesServlet, AbsSnmpAgentType.ABSMOBILEFIREBASESERVICES, webAppPath);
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
		// A new DTO is built on each call, so no values carry over from an earlier report.
		final SNMPValuesDTO snmpValuesDTO = new SNMPValuesDTO();
		snmpValuesDTO.setSendTrap(sendTrap);
		snmpValuesDTO.setState(state);
		snmpValuesDTO.setName(name);
		snmpValuesDTO.setMemoryInUse(memoryInUse);
		snmpValuesDTO.setSelfTestStatus(selfTestStatus);
		snmpValuesDTO.setMaxHeapMemory(maxHeapMemory);
		snmpValuesDTO.setMaxPermGenMemory(maxPermGenMemory);
		snmpValuesDTO.setPermGenMemory(permGenMemory);
		snmpValuesDTO.setCpuUsage(cpuUsage);
		// snmpAgent must be non-null here, or this call throws a NullPointerException.
		snmpAgent.setAbsMobileFirebaseServicesInfo(snmpValuesDTO);
	}


}
