/*
 * Checks that Modules registers AbsMib's 32 scalars and that a second registration throws
 * DuplicateRegistrationException. It also checks that unregistering removes them all and that they
 * can be registered again afterwards.
 */
package obvatia.snmp.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.snmp4j.agent.DefaultMOServer;
import org.snmp4j.agent.DuplicateRegistrationException;

public class ModulesTest {

  @Test
  public void registersOnceAndAgainAfterUnregistering() throws Exception {
    DefaultMOServer server = new DefaultMOServer();
    Modules modules = new Modules();
    modules.registerMOs(server, null);
    // Four applications times eight values.
    assertEquals(32, server.getRegistry().size());
    try {
      modules.registerMOs(server, null);
      fail("registered twice");
    } catch (DuplicateRegistrationException expected) {
      // the MIB's objects are already there
    }
    modules.unregisterMOs(server, null);
    assertEquals(0, server.getRegistry().size());
    modules.registerMOs(server, null);
  }
}
