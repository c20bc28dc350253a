/*
 * Tests the print-service library against a live tree. Each test logs in through eMFrameStartup
 * and wraps the session in an NDPSObjectFactory. Through runningManager it then creates a manager
 * object on srv1's volume, loads the manager on that server and binds an NDPSManager to it.
 * Failures are checked by the completion code of the thrown NDPSException, so each negative case
 * asserts one specific code and not just that something was thrown. Each test uses its own manager
 * name (Mgr1 to Mgr3), so the tests share no manager.
 */
package com.novell.service.ndps;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.novell.emframe.dev.AuthBrokerException;
import com.novell.service.server.ServerDirContext;
import com.novell.service.session.Session;

import java.util.Arrays;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.directory.BasicAttributes;

import org.junit.jupiter.api.Test;

/** Managers, their agents and management objects through the library, as the console's plug-in drives them. */
class NDPSManagerTest
{
    private static NDPSObjectFactory factory() throws Exception
    {
        // The login result is cast to Session for the factory; a wrong password throws
        // AuthBrokerException here instead, as loginChecksThePassword shows.
        return new NDPSObjectFactory((Session) new eMFrameStartup().login("admin.acme", "secret", "ACME-TREE", null));
    }

    /** Creates a manager on srv1's volume and loads it there, as the manager pages do. */
    private static NDPSManager runningManager(NDPSObjectFactory factory, String name) throws Exception
    {
        // The directory object has to exist before the NLM is loaded for it. The load command
        // names it with a leading dot inside quotes, e.g. ndpsm ".Mgr1.acme".
        factory.createNDSObjectUtil().createPsmObject(name + ".acme", "srv1_SYS.acme");
        Hashtable<String, Object> env = new Hashtable<>();
        // The server context comes from a plain InitialContext whose environment names the server
        // context factory, the factory's session manager and srv1 as provider URL.
        env.put(Context.INITIAL_CONTEXT_FACTORY, "com.novell.service.server.ServerInitialContextFactory");
        env.put("java.naming.session.manager", factory.getSessionManager());
        env.put(Context.PROVIDER_URL, "srv1");
        ((ServerDirContext) new InitialContext(env).lookup("")).loadNLM("ndpsm \"." + name + ".acme\"");
        // The manager is bound by its tree-qualified name, whereas managerMustRun passes bare
        // names.
        return factory.createNDPSManager("ACME-TREE/" + name + ".acme");
    }

    private static String[] agentNames(NDPSManager psm)
    {
        // Keeps the order that getPrinterAgents returns, which the assertArrayEquals calls compare
        // against.
        return Arrays.stream(psm.getPrinterAgents()).map(PrinterAgentInfo::getPrinterName).toArray(String[]::new);
    }

    @Test
    void loginChecksThePassword()
    {
        assertThrows(AuthBrokerException.class, () -> new eMFrameStartup().login("admin.acme", "wrong", "ACME-TREE", null));
    }

    @Test
    void managerMustRun() throws Exception
    {
        NDPSObjectFactory factory = factory();
        factory.createNDSObjectUtil().createPsmObject("Down.acme", "srv1_SYS.acme");
        // Down.acme exists in the directory but was never loaded, while Missing.acme was never
        // created; the test expects a different code for each, 0xB0005 and 0xB0003.
        assertEquals(0xB0005, assertThrows(NDPSException.class, () -> factory.createNDPSManager("Down.acme")).getCCode());
        assertEquals(0xB0003, assertThrows(NDPSException.class, () -> factory.createNDPSManager("Missing.acme")).getCCode());
    }

    @Test
    void agentsAddedListedRemoved() throws Exception
    {
        NDPSManager psm = runningManager(factory(), "Mgr1");
        psm.addPrinterAgent("P1");
        psm.addPrinterAgent("P2");
        // Adding P1 a second time fails with 0xF0003, the same code createMODObject gives for a
        // duplicate pool, and the listing still holds two agents.
        assertEquals(0xF0003, assertThrows(NDPSException.class, () -> psm.addPrinterAgent("P1")).getCCode());
        assertArrayEquals(new String[] { "P1", "P2" }, agentNames(psm));
        psm.removePrinterAgent("P1");
        assertArrayEquals(new String[] { "P2" }, agentNames(psm));
        // Removing an agent that is already gone fails with 0xF0001, the code that modifyAttrs and
        // deleteMODObject also give once the pool is deleted.
        assertEquals(0xF0001, assertThrows(NDPSException.class, () -> psm.removePrinterAgent("P1")).getCCode());
    }

    @Test
    void managementObjectCreatedModifiedDeleted() throws Exception
    {
        NDPSManager psm = runningManager(factory(), "Mgr2");
        ObjIdent_SimpleName pool = new ObjIdent_SimpleName("Pool1");
        String members = Oid.NDPS_ATT_PRINTER_POOL_PA_NAME.getString();
        // The pool is identified by its simple name; a second create under that name is refused,
        // and the new pool starts with no printer agents.
        psm.createMODObject(Oid.NDPS_OC_PRINTER_POOL, pool, true, null);
        assertEquals(0xF0003, assertThrows(NDPSException.class, () -> psm.createMODObject(Oid.NDPS_OC_PRINTER_POOL, pool, true, null)).getCCode());
        assertEquals(0, psm.getPrinterPools()[0].getNumberPAs());

        BasicAttributes attrs = new BasicAttributes(members, "P1");
        attrs.get(members).add("P2");
        // Modification 1 with P1 and P2, followed by modification 3 with P1, leaves only P2 in the
        // pool's delimited agent list.
        psm.modifyAttrs(Oid.NDPS_OC_PRINTER_POOL, pool, 1, attrs);
        psm.modifyAttrs(Oid.NDPS_OC_PRINTER_POOL, pool, 3, new BasicAttributes(members, "P1"));
        assertEquals("P2", psm.getPrinterPools()[0].getDelimPrinterAgents());

        psm.deleteMODObject(Oid.NDPS_OC_PRINTER_POOL, pool);
        assertEquals(0, psm.getPrinterPools().length);
        // After deletion the pool is gone from the listing, and both further calls on it answer
        // 0xF0001.
        assertEquals(0xF0001, assertThrows(NDPSException.class, () -> psm.modifyAttrs(Oid.NDPS_OC_PRINTER_POOL, pool, 2, attrs)).getCCode());
        assertEquals(0xF0001, assertThrows(NDPSException.class, () -> psm.deleteMODObject(Oid.NDPS_OC_PRINTER_POOL, pool)).getCCode());
    }

    @Test
    void shutDownAgentAnswersWithServiceError() throws Exception
    {
        NDPSObjectFactory factory = factory();
        NDPSManager psm = runningManager(factory, "Mgr3");
        psm.addPrinterAgent("P3");
        PrinterAgent pa = factory.createPrinterAgent(psm, "P3");
        // After an immediate shutdown, the next call fails with NDPS_SEE_EXTENDED_ERROR_INFO as
        // its completion code, a ServiceErrorReturnInfo in the exception's extended field, and a
        // message that names the agent.
        pa.shutdown(PrinterAgent.NWDP_SHUTDOWN_IMMEDIATE);
        NDPSExtendedException e = assertThrows(NDPSExtendedException.class, () -> pa.getAttributeSet());
        ServiceErrorReturnInfo info = (ServiceErrorReturnInfo) e.extended;
        assertEquals(NDPSErrors.NDPS_SEE_EXTENDED_ERROR_INFO, e.getCCode());
        assertEquals(-724, info.serviceOtherError);
        assertTrue(e.getMessage().contains("P3"), e.getMessage());
        // startup brings the agent back, after which getName answers again with its name.
        pa.startup();
        assertEquals("P3", pa.getName());
    }
}
