/*
 * Holds read-only scalar objects for four applications in a grid of four rows of eight. It lets an
 * MOServer register or unregister all of them and writes one application's values into its row.
 * Applications are numbered from 1 in the public constants and the OIDs but indexed from 0 in the
 * array, so setValues subtracts 1. A scalar's OID is ROOT.application.value.0, while the
 * application's notification OID is ROOT.application.0.1.
 */
package obvatia.snmp.agent;

import java.util.Objects;

import org.snmp4j.agent.DuplicateRegistrationException;
import org.snmp4j.agent.MOAccess;
import org.snmp4j.agent.MOGroup;
import org.snmp4j.agent.MOServer;
import org.snmp4j.agent.mo.DefaultMOFactory;
import org.snmp4j.agent.mo.MOAccessImpl;
import org.snmp4j.agent.mo.MOFactory;
import org.snmp4j.agent.mo.MOScalar;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;

/**
 * The MIB of the web applications: under ROOT one subtree for each application, each with eight
 * read-only scalars .1 to .8 in SNMPValuesDTO's order and the notification .0.1.
 */
public class AbsMib implements MOGroup {

  /** enterprises.99999 */
  public static final OID ROOT = new OID("1.3.6.1.4.1.99999");

  /** The applications' subtrees under ROOT. */
  public static final int WEBAPP = 1;
  public static final int WEBCLIENTX = 2;
  public static final int UHFMONITOR = 3;
  public static final int ABSMOBILEFIREBASESERVICES = 4;

  /**
   * Rows 0 to 3 stand for the constants 1 to 4, so this count must grow with any new application
   * constant.
   */
  private static final int APPLICATIONS = 4;
  private static final int VALUES = 8;

  private final MOScalar<Variable>[][] scalars;

  public AbsMib() {
    this(DefaultMOFactory.getInstance());
  }

  @SuppressWarnings("unchecked")
  public AbsMib(MOFactory moFactory) {
    MOAccess readOnly = moFactory.createAccess(MOAccessImpl.ACCESSIBLE_FOR_READ_ONLY);
    // Four applications of eight values make 32 scalars, the count ModulesTest expects in the
    // server's registry after registering.
    scalars = new MOScalar[APPLICATIONS][VALUES];
    for (int application = 0; application < scalars.length; application++) {
      for (int value = 0; value < VALUES; value++) {
        // The name (.2) is an OCTET STRING, the other values INTEGER.
        Variable initial = value == 1 ? new OctetString() : new Integer32();
        // Worked OID: application index 1 and value index 1 give 1.3.6.1.4.1.99999.2.2.0, the name
        // scalar of WEBCLIENTX (constant 2).
        scalars[application][value] = moFactory.createScalar(
            new OID(ROOT.getValue(), new int[] {application + 1, value + 1, 0}), readOnly, initial);
      }
    }
  }

  /**
   * Takes the 1-based constant: UHFMONITOR (3) gives 1.3.6.1.4.1.99999.3.0.1.
   */
  public static OID getNotificationOid(int application) {
    return new OID(ROOT.getValue(), new int[] {application, 0, 1});
  }

  /** Writes the values into the application's scalars and gives them bound to their OIDs. */
  public VariableBinding[] setValues(int application, SNMPValuesDTO values) {
    // The order must match the scalars' value index: state, name, memory in use, self-test status,
    // maximum heap, maximum perm gen, perm gen, CPU. A null name becomes an empty OCTET STRING, so
    // the name keeps the type chosen in the constructor.
    Variable[] variables = {new Integer32(values.getState()),
        new OctetString(Objects.toString(values.getName(), "")),
        new Integer32(values.getMemoryInUse()), new Integer32(values.getSelfTestStatus()),
        new Integer32(values.getMaxHeapMemory()), new Integer32(values.getMaxPermGenMemory()),
        new Integer32(values.getPermGenMemory()), new Integer32(values.getCpuUsage())};
    VariableBinding[] bindings = new VariableBinding[VALUES];
    for (int value = 0; value < VALUES; value++) {
      // The application is the 1-based constant, so 0 or any number above 4 goes outside the array
      // and throws ArrayIndexOutOfBoundsException.
      MOScalar<Variable> scalar = scalars[application - 1][value];
      scalar.setValue(variables[value]);
      // The trap payload carries the same variables just written into the scalars, so the trap and
      // an immediate GET show the same numbers.
      bindings[value] = new VariableBinding(scalar.getOid(), variables[value]);
    }
    return bindings;
  }

  public void registerMOs(MOServer server, OctetString context)
      throws DuplicateRegistrationException {
    for (MOScalar<Variable>[] application : scalars) {
      for (MOScalar<Variable> scalar : application) {
        // Registering a scalar that is already registered makes the server throw
        // DuplicateRegistrationException, as ModulesTest expects; scalars registered earlier in
        // the loop are not undone.
        server.register(scalar, context);
      }
    }
  }

  public void unregisterMOs(MOServer server, OctetString context) {
    for (MOScalar<Variable>[] application : scalars) {
      for (MOScalar<Variable> scalar : application) {
        server.unregister(scalar, context);
      }
    }
  }
}
