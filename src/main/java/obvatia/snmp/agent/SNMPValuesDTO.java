/*
 * Mutable holder for the MIB property values to be set, plus a sendTrap flag. It has no
 * constructor or checks, so each field keeps Java's default (false, 0 or null) until its setter
 * runs, and every setter accepts any value as given.
 */
package obvatia.snmp.agent;

/**
 * Contiene i valori delle proprietà definite nel MIB da impostare.
 */
public final class SNMPValuesDTO {
  /**
   * Unlike the other fields, this flag has no counterpart among the MIB values; it stays false
   * unless setSendTrap(true) is called.
   */
  private boolean sendTrap;
  private int state;

  /**
   * The only reference field, so it is null until set; callers reading it must allow for that.
   */
  private String name;

  private int memoryInUse;

  private int selfTestStatus;

  private int maxHeapMemory;

  private int maxPermGenMemory;

  private int permGenMemory;

  private int cpuUsage;

  public boolean isSendTrap() {
    return sendTrap;
  }

  public void setSendTrap(boolean sendTrap) {
    this.sendTrap = sendTrap;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getMemoryInUse() {
    return memoryInUse;
  }

  public void setMemoryInUse(int memoryInUse) {
    this.memoryInUse = memoryInUse;
  }

  public int getSelfTestStatus() {
    return selfTestStatus;
  }

  public void setSelfTestStatus(int selfTestStatus) {
    this.selfTestStatus = selfTestStatus;
  }

  public int getMaxHeapMemory() {
    return maxHeapMemory;
  }

  public void setMaxHeapMemory(int maxHeapMemory) {
    this.maxHeapMemory = maxHeapMemory;
  }

  public int getMaxPermGenMemory() {
    return maxPermGenMemory;
  }

  public void setMaxPermGenMemory(int maxPermGenMemory) {
    this.maxPermGenMemory = maxPermGenMemory;
  }

  public int getPermGenMemory() {
    return permGenMemory;
  }

  public void setPermGenMemory(int permGenMemory) {
    this.permGenMemory = permGenMemory;
  }

  public int getCpuUsage() {
    return cpuUsage;
  }

  public void setCpuUsage(int cpuUsage) {
    this.cpuUsage = cpuUsage;
  }

  public int getState() {
    return state;
  }

  public void setState(int state) {
    this.state = state;
  }
}
