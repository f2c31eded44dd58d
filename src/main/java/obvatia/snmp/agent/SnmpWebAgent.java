/*
 * Runs one snmp4j BaseAgent built from the SnmpAgentSettings singleton. BaseAgent's start-up calls
 * the overridden hooks, which open one UDP or TCP transport at the NMS address and register AbsMib
 * through Modules. They also map the community to a group that may only read ROOT's subtree and
 * add one trap target. The set...Info methods put the values in an SNMPValuesDTO and pass it to
 * setInfo, which writes it into AbsMib and notifies the target when sendTrap is set. Settings are
 * taken when the agent is constructed, so AbstractSnmpUtilsWeb fills them before creating it.
 */
package obvatia.snmp.agent;

import java.io.File;
import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.snmp4j.TransportMapping;
import org.snmp4j.agent.BaseAgent;
import org.snmp4j.agent.CommandProcessor;
import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.mo.snmp.RowStatus;
import org.snmp4j.agent.mo.snmp.SnmpCommunityMIB;
import org.snmp4j.agent.mo.snmp.SnmpNotificationMIB;
import org.snmp4j.agent.mo.snmp.SnmpTargetMIB;
import org.snmp4j.agent.mo.snmp.StorageType;
import org.snmp4j.agent.mo.snmp.TransportDomains;
import org.snmp4j.agent.mo.snmp.VacmMIB;
import org.snmp4j.agent.security.MutableVACM;
import org.snmp4j.mp.MPv3;
import org.snmp4j.mp.MessageProcessingModel;
import org.snmp4j.security.SecurityLevel;
import org.snmp4j.security.SecurityModel;
import org.snmp4j.security.USM;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.TcpAddress;
import org.snmp4j.smi.TransportIpAddress;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultTcpTransportMapping;
import org.snmp4j.transport.DefaultUdpTransportMapping;

/**
 * The SNMP agent of a web application, set up from SnmpAgentSettings: it answers GETs of AbsMib
 * with the community (SNMPv1 and v2c) and sends the application's notifications to the target.
 */
public class SnmpWebAgent extends BaseAgent {

  private static final Logger logger = LogManager.getLogger();

  private final SnmpAgentSettings settings = SnmpAgentSettings.getInstance();

  /**
   * Fixed at construction and used for both GET access (addViews, addCommunities) and the trap
   * parameters.
   */
  private final OctetString community = new OctetString(settings.getTrapV1Community());

  private final Modules modules = new Modules();

  public SnmpWebAgent() {
    // The boot counter file is kept in the system temp folder, and no configuration file is
    // passed. Each construction creates a new local engine ID.
    super(new File(System.getProperty("java.io.tmpdir"), "SnmpWebAgent.bc"), null,
        new CommandProcessor(new OctetString(MPv3.createLocalEngineID())));
  }

  /** Opens the agent's address and starts answering; an address that can't be opened throws. */
  public void start() throws IOException {
    // init calls the overridden hooks below; finishInit and run then bring the agent up.
    init();
    finishInit();
    run();
    // A state other than STATE_RUNNING becomes an IOException. AbstractSnmpUtilsWeb logs it and
    // carries on without the agent or its timer.
    if (getAgentState() != STATE_RUNNING) {
      throw new IOException("SNMP agent cannot listen on " + settings.getNmsAddressAndPort());
    }
  }

  private TransportIpAddress address(String addressAndPort) {
    return settings.getTransportProtocol() == SnmpAgentSettings.TRANSPORT_PROTOCOL_TCP
        ? new TcpAddress(addressAndPort) : new UdpAddress(addressAndPort);
  }

  @Override
  protected void initTransportMappings() throws IOException {
    TransportIpAddress address = address(settings.getNmsAddressAndPort());
    transportMappings = new TransportMapping<?>[] {address instanceof TcpAddress
        ? new DefaultTcpTransportMapping((TcpAddress) address) : new DefaultUdpTransportMapping((UdpAddress) address)};
  }

  @Override
  protected void registerManagedObjects() {
    try {
      // A duplicate registration is logged and not rethrown, so start goes on to the running
      // check.
      modules.registerMOs(server, getContext(modules));
    } catch (DuplicateRegistrationException e) {
      logger.error(e);
    }
  }

  @Override
  protected void unregisterManagedObjects() {
    modules.unregisterMOs(server, getContext(modules));
  }

  @Override
  protected void addUsmUser(USM usm) {
    // No SNMPv3 users.
  }

  @Override
  protected void addNotificationTargets(SnmpTargetMIB targetMIB, SnmpNotificationMIB notificationMIB) {
    targetMIB.addDefaultTDomains();
    TransportIpAddress target = address(settings.getTargetAddress());
    boolean v1 = settings.getSnmpVersion() == SnmpAgentSettings.SNMP_VERSION_V1;
    // The target address row points at these params and carries the tag 'notify', which the notify
    // entry below selects. The timeout is in hundredths of a second, so the default 1000 ms
    // becomes 100.
    OctetString params = new OctetString("params");
    // The target MIB's timeout is in hundredths of a second.
    targetMIB.addTargetAddress(new OctetString("target"),
        target instanceof TcpAddress ? TransportDomains.transportDomainTcpIpv4 : TransportDomains.transportDomainUdpIpv4,
        new OctetString(target.getValue()), (int) (settings.getTrapV3TimeOutInMillis() / 10),
        settings.getTrapV3NumberOfRetries(), new OctetString("notify"), params, StorageType.permanent);
    // SNMPv1 traps when the version setting is v1, otherwise SNMPv2c. Neither uses authentication,
    // and both send the same community as GETs use.
    targetMIB.addTargetParams(params,
        v1 ? MessageProcessingModel.MPv1 : MessageProcessingModel.MPv2c,
        v1 ? SecurityModel.SECURITY_MODEL_SNMPv1 : SecurityModel.SECURITY_MODEL_SNMPv2c,
        community, SecurityLevel.NOAUTH_NOPRIV, StorageType.permanent);
    // The entry's tag 'notify' selects the target address above. Its type is trap, so
    // notifications are sent without waiting for an acknowledgement.
    notificationMIB.addNotifyEntry(new OctetString("notify"), new OctetString("notify"),
        SnmpNotificationMIB.SnmpNotifyTypeEnum.trap, StorageType.permanent);
  }

  @Override
  protected void addViews(VacmMIB vacm) {
    OctetString group = new OctetString("group");
    OctetString view = new OctetString("absMib");
    // addCommunities maps the community to a security name of the same text, so v1 and v2c
    // requests with it fall into this one group.
    vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv1, community, group, StorageType.nonVolatile);
    vacm.addGroup(SecurityModel.SECURITY_MODEL_SNMPv2c, community, group, StorageType.nonVolatile);
    // The read and notify views are absMib and the write view is empty, so the group can read
    // ROOT's subtree and receive notifications about it but cannot write anything.
    vacm.addAccess(group, new OctetString(), SecurityModel.SECURITY_MODEL_ANY, SecurityLevel.NOAUTH_NOPRIV,
        MutableVACM.VACM_MATCH_EXACT, view, new OctetString(), view, StorageType.nonVolatile);
    // Includes ROOT and every OID below it; the empty mask makes it a plain subtree match.
    vacm.addViewTreeFamily(view, AbsMib.ROOT, new OctetString(), VacmMIB.vacmViewIncluded,
        StorageType.nonVolatile);
  }

  @Override
  protected void addCommunities(SnmpCommunityMIB communityMIB) {
    // The community maps to a security name of the same text, in the default context.
    Variable[] communityToSecurityName = {community, community, getAgent().getContextEngineID(),
        new OctetString(), new OctetString(), new Integer32(StorageType.nonVolatile),
        new Integer32(RowStatus.active)};
    // The row is indexed by the community text and is created active, so GETs with that community
    // are accepted as soon as the agent runs.
    communityMIB.getSnmpCommunityEntry().addRow(communityMIB.getSnmpCommunityEntry()
        .createRow(community.toSubIndex(true), communityToSecurityName));
  }

  /**
   * This method and the next two differ only in the AbsMib constant they pass to setInfo.
   */
  public void setWebAppInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
      int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
    setInfo(AbsMib.WEBAPP, values(sendTrap, state, name, memoryInUse, selfTestStatus, maxHeapMemory,
        maxPermGenMemory, permGenMemory, cpuUsage));
  }

  public void setWebClientXInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
      int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
    setInfo(AbsMib.WEBCLIENTX, values(sendTrap, state, name, memoryInUse, selfTestStatus, maxHeapMemory,
        maxPermGenMemory, permGenMemory, cpuUsage));
  }

  public void setUhfMonitorInfo(boolean sendTrap, int state, String name, int memoryInUse, int selfTestStatus,
      int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
    setInfo(AbsMib.UHFMONITOR, values(sendTrap, state, name, memoryInUse, selfTestStatus, maxHeapMemory,
        maxPermGenMemory, permGenMemory, cpuUsage));
  }

  /**
   * The caller builds the DTO itself, and its sendTrap flag decides the trap just as the flag
   * argument does for the other methods.
   */
  public void setAbsMobileFirebaseServicesInfo(SNMPValuesDTO snmpValuesDTO) {
    setInfo(AbsMib.ABSMOBILEFIREBASESERVICES, snmpValuesDTO);
  }

  private static SNMPValuesDTO values(boolean sendTrap, int state, String name, int memoryInUse,
      int selfTestStatus, int maxHeapMemory, int maxPermGenMemory, int permGenMemory, int cpuUsage) {
    SNMPValuesDTO values = new SNMPValuesDTO();
    values.setSendTrap(sendTrap);
    values.setState(state);
    values.setName(name);
    values.setMemoryInUse(memoryInUse);
    values.setSelfTestStatus(selfTestStatus);
    values.setMaxHeapMemory(maxHeapMemory);
    values.setMaxPermGenMemory(maxPermGenMemory);
    values.setPermGenMemory(permGenMemory);
    values.setCpuUsage(cpuUsage);
    return values;
  }

  /** Writes the values into the application's objects and, when asked, sends its notification. */
  private void setInfo(int application, SNMPValuesDTO values) {
    // setValues takes the 1-based constant; the eight bindings it returns become the
    // notification's payload.
    VariableBinding[] bindings = modules.getAbsMib().setValues(application, values);
    if (values.isSendTrap()) {
      // Sent in the empty context. For SNMPv1 the notification OID ROOT.application.0.1 arrives as
      // enterprise ROOT.application with specific trap 1, which SnmpTestManager checks.
      getNotificationOriginator().notify(new OctetString(), AbsMib.getNotificationOid(application), bindings);
    }
  }
}
