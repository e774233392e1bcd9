package br.com.welmeren.osgi.messageservice.comm.protheus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.welmeren.osgi.messageservice.comm.SrvConnType;
import br.com.welmeren.osgi.messageservice.messages.TConstantes;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgEval4gl;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgException;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgGetAction;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgIdle;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsDbgSetInfo;
import br.com.welmeren.osgi.messageservice.messages.protheus.MsQuit;
import br.com.welmeren.osgi.messageservice.types.MsMsg;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/**
 * Debugging jobs of the application-server client against the stand-in: a debugger session over
 * the program started with startApp, its breakpoints and steps, the stack, variables, tables,
 * objects and evaluations at a pause, and the disconnect.
 */
@Timeout(30)
class DebugTest {
	private static final String ENV = "ENV_TEST";
	private static final String NAME = "DEBUGME.PRW";
	private static final String FUNCTION = "DebugMe";
	private static final String SOURCE = String.join("\n",
			"Class TPerson From TObject",
			"   Data cName",
			"   Method New(cName, nAge) Constructor",
			"   Data nAge",
			"EndClass",
			"",
			"User Function DebugMe()",
			"   Local nTotal := 10",
			"   Local cName := \"Ana\", aItems := {1, \"two\", .T.}",
			"   Local oPerson := TPerson():New(cName)",
			"   nTotal := nTotal + Len(aItems)",
			"   cName := Upper(cName)",
			"   nTotal := nTotal / 0",
			"   Return nTotal");
	/**
	 * Plain and 4gl variants of the environment request; the tests expect the same rows from both.
	 */
	private static final MsMsg GET_ENV = new MsMsg(TConstantes.MS_DBGGETENV);
	private static final MsMsg GET_ENV_4GL = new MsMsg(TConstantes.MS_DBGGETENV4GL);

	@TempDir
	Path root;
	private AppServerFixture fx;
	private IdeListener ide;
	private TAppMsgCliManager client;

	@BeforeEach
	void start() throws Exception {
		fx = new AppServerFixture(root);
		ide = new IdeListener(root);
		client = ide.connect(fx, SrvConnType.DEBUGGER);
		// The program must be compiled and its build closed before startApp can run it.
		client.startBuild(0, 0, ENV);
		assertTrue(IdeListener.compile(client, NAME, 45000.5, 1, SOURCE).getSuccess().getValue());
		client.endBuild();
		client.startApp(ENV, FUNCTION);
	}

	@AfterEach
	void stop() throws Exception {
		client.close();
		fx.close();
	}

	/** The debugger messages received, as "Name" or "Name:line". */
	private List<String> debugMessages() {
		// Non-debugger messages are skipped; line numbers are added only where the message has
		// one.
		List<String> seen = new ArrayList<>();
		for (TAppMessage m : ide.received) {
			if (m instanceof MsDbgGetAction a) {
				seen.add("GetAction:" + a.sourceLine);
			} else if (m instanceof MsDbgException e) {
				seen.add("Exception:" + e.exceptionLine);
			} else if (m instanceof MsDbgSetInfo) {
				seen.add("SetInfo");
			} else if (m instanceof MsDbgIdle) {
				seen.add("Idle");
			} else if (m instanceof MsQuit) {
				seen.add("Quit");
			}
		}
		return seen;
	}

	@Test
	void breakpointsStepsAndTheException() throws Exception {
		client.setBreakPoint(9, NAME, true, "");
		client.synchronizeBreakPoint(NAME, 11, true);
		client.setBreakPoint(12, NAME, true, "");
		client.setBreakPoint(12, NAME, false, "");
		List<String> stackLines = new ArrayList<>();
		ide.pause = p -> {
			stackLines.add(client.getStackTrace().get(0).get(0));
			return p instanceof MsDbgGetAction a && a.sourceLine == 9 ? TConstantes.DBGACT_STEPOVER
					: TConstantes.DBGACT_RUN;
		};
		// another thread's request as the session ends gets its own reply, after the session's
		AtomicReference<String> evaluated = new AtomicReference<>();
		Thread other = new Thread(() -> {
			try {
				evaluated.set(client.evalExpression("\"" + NAME + "\"").valStr);
			} catch (Exception e) {
				evaluated.set(e.toString());
			}
		});
		// Runs when Quit arrives. join(500) caps how long the quit handling waits for the other
		// thread.
		ide.quit = () -> {
			other.start();
			try {
				other.join(500);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		};

		client.startDebugger(false, false);

		// The exception at 13 and the Quit do not call pause, which is why stackLines stops at 11.
		assertEquals(List.of("SetInfo", "GetAction:9", "Idle", "GetAction:11", "Exception:13", "Quit"),
				debugMessages());
		assertEquals(List.of("9", "10", "11"), stackLines);
		// Waits for the evaluation to finish before reading its result.
		other.join();
		assertEquals(NAME, evaluated.get());
		MsDbgGetAction first = ide.all(MsDbgGetAction.class).get(0);
		assertEquals(NAME, first.programName);
		MsDbgException e = ide.last(MsDbgException.class);
		assertEquals(List.of(FUNCTION), e.exceptionFunctions);
		assertEquals(List.of(NAME), e.exceptionPrograms);
		assertEquals(List.of("13"), e.exceptionLines);
	}

	@Test
	void aPauseAnsweredFromAnotherThread() throws Exception {
		client.setBreakPoint(9, NAME, true, "");
		AtomicReference<Object> stack = new AtomicReference<>();
		ide.pause = p -> {
			if (p instanceof MsDbgGetAction) {
				return TConstantes.DBGACT_STEPINTO;
			}
			// the IDE's UI thread asks for the stack while the session waits at the pause
			Thread ui = new Thread(() -> {
				try {
					stack.set(client.getStackTrace());
				} catch (Exception e) {
					stack.set(e.toString());
				}
			});
			ui.start();
			// Bounds the wait so a blocked stack request fails the test instead of hanging the
			// listener.
			ui.join(10000);
			return TConstantes.DBGACT_STEPOUT;
		};

		client.startDebugger(false, false);

		// One frame: line, function, program and an empty fourth field.
		assertEquals(List.of(List.of("10", FUNCTION, NAME, "")), stack.get());
		assertEquals(List.of("SetInfo", "GetAction:9", "Idle", "Exception:13", "Quit"), debugMessages());
	}

	@Test
	void variablesAndEvaluationsAtAPause() throws Exception {
		client.setBreakPoint(11, NAME, true, "nTotal > 5");
		List<Object> seen = new ArrayList<>();
		ide.pause = p -> {
			// The cast relies on every pause in this test being the breakpoint's MsDbgGetAction.
			seen.add(((MsDbgGetAction) p).breakPointExp);
			seen.add(client.getStackTrace());
			seen.add(client.getVariables(0, TConstantes.DBGENV_LOCAL, GET_ENV));
			seen.add(client.getVariables(0, TConstantes.DBGENV_LOCAL, GET_ENV_4GL));
			seen.add(client.synchronizeTable(0, "aItems", GET_ENV));
			seen.add(client.synchronizeObjects(0, "oPerson", GET_ENV));
			seen.add(client.synchronizeObjects(0, "oPerson", GET_ENV_4GL));
			MsDbgEval name = client.evalExpression("cName");
			MsDbgEval4gl total = client.eval4GLExpression("nTotal");
			// An unknown name is expected to evaluate with type "E".
			seen.add(List.of(name.valType, name.valStr, total.valType, total.valStr,
					client.evalExpression("nUnknown").valType));
			return TConstantes.DBGACT_STOP;
		};

		client.startDebugger(false, false);

		List<List<String>> locals = List.of(List.of("nTotal", "N", "10"), List.of("cName", "C", "Ana"),
				List.of("aItems", "A", "{1, \"two\", .T.}"), List.of("oPerson", "O", "TPerson"));
		List<List<String>> members = List.of(List.of("cName", "U", "Nil"), List.of("nAge", "U", "Nil"));
		assertEquals(List.of("nTotal > 5",
				List.of(List.of("11", FUNCTION, NAME, "")),
				locals,
				locals,
				List.of(List.of("[1]", "N", "1"), List.of("[2]", "C", "two"), List.of("[3]", "L", ".T.")),
				members,
				members,
				List.of("C", "Ana", "N", "10", "E")), seen);
		assertFalse(debugMessages().contains("Exception:13"));
		assertEquals("Quit", debugMessages().get(debugMessages().size() - 1));
	}

	@Test
	void disconnectEndsTheDebuggerSession() throws Exception {
		client.setBreakPoint(9, NAME, true, "");
		ide.pause = p -> {
			// Disconnecting from inside the pause ends the session at once: Quit follows the
			// breakpoint with no exception.
			client.debugDisconnect();
			return TConstantes.DBGACT_RUN;
		};
		client.startDebugger(false, false);
		assertEquals(List.of("SetInfo", "GetAction:9", "Quit"), debugMessages());

		// the breakpoints went with the session: a new one runs to the exception without a pause
		ide.received.clear();
		// The breakpoints were dropped with the session, so the new run goes straight to the
		// exception.
		client.startDebugger(false, false);
		assertEquals(List.of("SetInfo", "Exception:13", "Quit"), debugMessages());
	}
}
