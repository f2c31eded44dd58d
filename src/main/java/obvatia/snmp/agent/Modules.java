package obvatia.snmp.agent;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.MOFactory;
import org.snmp4j.smi.OctetString;

/**
 * Groups the MOs of AbsMib so they can be registered and unregistered on an MOServer as one unit.
 */
public class Modules implements MOGroup {

  /**
   * Created once in the constructor and never replaced, so getAbsMib always returns the same
   * instance that was registered.
   */
  private AbsMib absMib;

  /**
   * Constructs a Modules instance with default factories for
   * the contained MOs, thus creating MO instances automatically.
   */
  public Modules() {
    absMib = new AbsMib();
  }

  /**
   * Constructs a Modules instance with given default factories for
   * the contained MOs, thus creating MO instances automatically.
   *
   * @param moFactory
   *         the <code>MOFactory</code> instance that the underlying MOs
   *         retrieve their MO (sub)components from.
   */
  public Modules(MOFactory moFactory) {
    absMib = new AbsMib(moFactory);
  }

  /**
   * Registers all MOs contained in this group at the supplied <code>MOServer</code>.
   *
   * @param server
   *         a <code>MOServer</code> instance.
   * @param context
   *         the context name that should be used to register the MO at the server
   *         or <code>null</code> to register them for the default context.
   * @throws DuplicateRegistrationException
   *         if one of the MOs in this group
   *         was already registered for the supplied context at the server.
   */
  public void registerMOs(MOServer server, OctetString context)
      throws DuplicateRegistrationException {
    // Forwards to AbsMib; a DuplicateRegistrationException from it propagates unchanged to the
    // caller.
    absMib.registerMOs(server, context);
  }

  /**
   * Unregisters all MOs contained in this group from the supplied <code>MOServer</code>.
   *
   * @param server
   *         a <code>MOServer</code> instance.
   * @param context
   *         the context name that should be used to unregister the MO at the server
   *         or <code>null</code> to unregister them from the default context.
   */
  public void unregisterMOs(MOServer server, OctetString context) {
    absMib.unregisterMOs(server, context);
  }

  /**
   * Gives access to the MIB instance so callers can read or update its values after registration.
   */
  public AbsMib getAbsMib() {
    return absMib;
  }


}
