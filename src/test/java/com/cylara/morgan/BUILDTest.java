/*
 * Drives BUILD through its procedures and events with standard output and error captured, so each
 * test can assert on what the screen prints, logs and shows. Each test gets a freshly constructed
 * and created screen. `fire` goes through the dispatchEvent procedure, so its argument checks
 * apply. Visibility is read back from the components' "visible" or "hidden" text.
 */
package com.cylara.morgan;

import static org.junit.Assert.*;

import com.google.appinventor.components.runtime.*;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.WrongType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BUILDTest {
	/**
	 * The real streams, restored after every test, including failing ones.
	 */
	private final PrintStream stdout = System.out, stderr = System.err;
	/**
	 * `out` collects printed screens and ERROR lines, and `log` collects standard error.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream(), log = new ByteArrayOutputStream();
	private BUILD build;

	@Before
	public void start() throws Throwable {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(log, true));
		// `onCreate` runs `$define` and then Initialize, so every test starts with components
		// built and the picker filled.
		build = new BUILD();
		build.onCreate();
	}

	@After
	public void restore() {
		System.setOut(stdout);
		System.setErr(stderr);
	}

	/**
	 * Goes through the four-argument procedure rather than the method, so argument checks apply;
	 * the Boolean result is unboxed.
	 */
	private boolean fire(Component component, String componentName, String eventName) throws Throwable {
		return (Boolean) build.dispatchEvent.applyN(component, componentName, eventName, new Object[0]);
	}

	private String arrangements() {
		return build.VerticalArrangement1 + " " + build.VerticalArrangement2 + " " + build.VerticalArrangement3 + " " + build.VerticalArrangement4;
	}

	@Test
	public void startsInitializesAndGoesOnAfterAnError() throws Throwable {
		// The first line fires AfterPicking with nothing selected, which fails; the second sets
		// the selection, after which main reprints the screen.
		System.setIn(new ByteArrayInputStream("ListCOMPONENTS AfterPicking\nListCOMPONENTS.Selection GPU\n".getBytes()));
		Form.main(new String[] { "com.cylara.morgan.BUILD" });
		// Splitting on the header gives three parts: the empty text before the first header, the
		// start-up screen plus the error, and the screen after the selection. The failed event
		// prints no header.
		String[] screens = out.toString().split("== BUILD ==\n");
		assertEquals(3, screens.length);
		assertTrue(screens[1].startsWith("ListCOMPONENTS: visible \"COMPONENTS\" [CPU, GPU, RAM, STORAGE] selection \"\"\n"));
		// SelectionIndex 0 becomes `get(-1)` in AfterPicking.
		assertTrue(screens[1].endsWith("ERROR: Index -1 out of bounds for length 4\nnot handled\n"));
		assertTrue(screens[2].startsWith("ListCOMPONENTS: visible \"COMPONENTS\" [CPU, GPU, RAM, STORAGE] selection \"GPU\"\n"));
	}

	@Test
	public void formEnvironment() throws Throwable {
		Symbol gauge = Symbol.valueOf("Gauge");
		// For an unbound name, the one-argument lookup gives `Boolean.FALSE` and the two-argument
		// one gives the default passed in.
		assertEquals(Boolean.FALSE, build.is$Mnbound$Mnin$Mnform$Mnenvironment.applyN(gauge));
		assertEquals(Boolean.FALSE, build.lookup$Mnin$Mnform$Mnenvironment.applyN(gauge));
		assertEquals("none", build.lookup$Mnin$Mnform$Mnenvironment.applyN(gauge, "none"));
		build.add$Mnto$Mnform$Mnenvironment.applyN(gauge, 42);
		assertEquals(Boolean.TRUE, build.is$Mnbound$Mnin$Mnform$Mnenvironment.applyN(gauge));
		assertEquals(42, build.lookup$Mnin$Mnform$Mnenvironment.applyN(gauge, "none"));
	}

	@Test
	public void globalFeedsInitialize() throws Throwable {
		// Initialize reads the global when it runs, so the replaced list reaches the picker.
		build.add$Mnto$Mnglobal$Mnvar$Mnenvironment.applyN(Symbol.valueOf("g$COMPONENTS"), List.of("FAN"));
		assertTrue(fire(build, "BUILD", "Initialize"));
		assertEquals("visible \"COMPONENTS\" [FAN] selection \"\"", build.ListCOMPONENTS.toString());
	}

	@Test
	public void componentsThenAfterCreation() throws Throwable {
		// Constructed but not yet created, so the entries added below get built by `onCreate`
		// together with the constructor's own.
		BUILD screen = new BUILD();
		screen.add$Mnto$Mncomponents.applyN("VerticalArrangement2", Button.class, "ButExtra", new ModuleMethod(screen.frame, 36, "lambda19"));
		// Registered after the constructor's title thunk, so it runs second.
		screen.add$Mnto$Mnform$Mndo$Mnafter$Mncreation.applyN(new ModuleMethod(screen.frame, 96, "AdMob_Banner1$AdLoaded"));
		screen.onCreate();
		assertEquals("BUILD", screen.Title());
		assertTrue(screen.lookup$Mnin$Mnform$Mnenvironment.applyN(Symbol.valueOf("ButExtra")) instanceof Button);
		// Shown by the after-creation thunk, after its init thunk hid it.
		assertEquals("visible", screen.AdMob_Banner1.toString());
	}

	@Test
	public void eventsRunOnlyRegisteredHandlersOfBoundComponents() throws Throwable {
		build.VerticalArrangement1.Visible(true);
		// The pair is neither registered nor bound, so there is no handler and nothing to
		// dispatch.
		assertEquals(Boolean.FALSE, build.lookup$Mnhandler.applyN("ButHide", "LongClick"));
		assertFalse(fire(build.ButHide, "ButHide", "LongClick"));
		// ButHide2 is not the instance bound under ButHide, so the event is refused.
		assertFalse(fire(build.ButHide2, "ButHide", "Click"));
		// Both binding a handler under LongClick and registering the event are needed before
		// LongClick dispatches.
		build.add$Mnto$Mnform$Mnenvironment.applyN(Symbol.valueOf("ButHide$LongClick"), build.lookup$Mnhandler.applyN("ButHide", "Click"));
		build.add$Mnto$Mnevents.applyN("ButHide", "LongClick");
		assertTrue(fire(build.ButHide, "ButHide", "LongClick"));
		assertEquals("hidden", build.VerticalArrangement1.toString());
	}

	@Test
	public void errorsReachTheUserAndTheLog() throws Throwable {
		// `log` and `send-error` write to different streams, and `process-exception` writes to
		// both.
		build.android$Mnlog$Mnform.applyN("started");
		build.send$Mnerror.applyN("no network");
		build.process$Mnexception.applyN(new IllegalStateException("disk full"));
		assertEquals("ERROR: no network\nERROR: disk full\n", out.toString());
		assertEquals("started\njava.lang.IllegalStateException: disk full\n", log.toString());
	}

	@Test
	public void pickingShowsTheArrangementOfTheSelection() throws Throwable {
		build.VerticalArrangement1.Visible(true);
		assertTrue(fire(build.ListCOMPONENTS, "ListCOMPONENTS", "BeforePicking"));
		assertEquals("hidden hidden hidden hidden", arrangements());
		// STORAGE is the fourth element, so the fourth arrangement is shown.
		build.ListCOMPONENTS.Selection("STORAGE");
		assertTrue(fire(build.ListCOMPONENTS, "ListCOMPONENTS", "AfterPicking"));
		assertEquals("hidden hidden hidden visible", arrangements());
	}

	@Test
	public void eachHideButtonHidesItsArrangement() throws Throwable {
		// All four end hidden only if each button hides its own arrangement.
		build.VerticalArrangement1.Visible(true);
		assertTrue(fire(build.ButHide, "ButHide", "Click"));
		build.VerticalArrangement2.Visible(true);
		assertTrue(fire(build.ButHide2, "ButHide2", "Click"));
		build.VerticalArrangement3.Visible(true);
		assertTrue(fire(build.ButHide3, "ButHide3", "Click"));
		build.VerticalArrangement4.Visible(true);
		assertTrue(fire(build.ButHide4, "ButHide4", "Click"));
		assertEquals("hidden hidden hidden hidden", arrangements());
	}

	@Test
	public void loadedAdShowsTheBanner() throws Throwable {
		// The banner starts hidden by its init thunk.
		assertTrue(fire(build.AdMob_Banner1, "AdMob_Banner1", "AdLoaded"));
		assertEquals("visible", build.AdMob_Banner1.toString());
	}

	@Test
	public void wrongArgumentTypeNamesProcedureAndPosition() {
		// A String where the Component goes fails at position 1, and a String where the `Object[]`
		// goes fails at position 4.
		assertEquals("dispatchEvent: argument 1 has the wrong type: ButHide",
				assertThrows(WrongType.class, () -> build.dispatchEvent.applyN("ButHide", "ButHide", "Click", new Object[0])).getMessage());
		assertEquals("dispatchEvent: argument 4 has the wrong type: none",
				assertThrows(WrongType.class, () -> build.dispatchEvent.applyN(build.ButHide, "ButHide", "Click", "none")).getMessage());
	}
}
