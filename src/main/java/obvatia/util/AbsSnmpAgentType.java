package obvatia.util;

/** The applications that run an SNMP agent; the type chooses where the agent's settings are read. */
public enum AbsSnmpAgentType {
  WEBAPP,
  WEBCLIENTX,
  WEBCLIENTROUTERETURNS,
  WEBCLIENTREPLACESMARTBARCODE,
  WEBCLIENTCLEANROOMPACKINGINSTRUCTIONS,
  ABSMOBILEFIREBASESERVICES,
  UHFMONITOR,
  /**
   * SERVER and REPORTSERVER read settings from the installation's Config folder.
   */
  SERVER,
  REPORTSERVER
}
