/*
 * Builds one App Inventor screen in two phases. The constructor only records what to build: global
 * thunks, component entries, event names with their handlers, and after-creation thunks.
 * `$define`, run from `onCreate`, turns those records into live components. Components and
 * handlers share one Symbol-keyed form environment, components under their own name and handlers
 * under Component$Event, and `dispatchEvent` needs both to route an event. On this screen a picker
 * shows one of four arrangements, each with a button that hides it, and an ad banner is shown once
 * its ad loads.
 */
package com.cylara.morgan;

import com.google.appinventor.components.runtime.*;

import gnu.expr.ModuleMethod;
import gnu.mapping.Symbol;
import gnu.mapping.Values;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The BUILD screen. Its constructor is the module body; $define sets up what it registers. */
public class BUILD extends Form {
	/** The screen that the thunks set up. */
	private static BUILD form;

	/**
	 * The module that every procedure below runs through. Each ModuleMethod pairs it with a
	 * selector, and the constructor gives it this screen before anything is registered.
	 */
	final BUILD$frame frame = new BUILD$frame();
	/**
	 * Procedures over the screen's own operations, callable through `applyN` by anything holding
	 * the screen. Their argument counts follow the methods below, so lookup-in-form-environment
	 * takes one or two arguments.
	 */
	public final ModuleMethod android$Mnlog$Mnform = new ModuleMethod(frame, 1, "android-log-form");
	public final ModuleMethod add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, "add-to-form-environment");
	public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, "lookup-in-form-environment");
	public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, "is-bound-in-form-environment");
	public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, "add-to-global-var-environment");
	public final ModuleMethod add$Mnto$Mnevents = new ModuleMethod(frame, 7, "add-to-events");
	public final ModuleMethod add$Mnto$Mncomponents = new ModuleMethod(frame, 8, "add-to-components");
	public final ModuleMethod add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, "add-to-global-vars");
	public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, "add-to-form-do-after-creation");
	public final ModuleMethod send$Mnerror = new ModuleMethod(frame, 11, "send-error");
	public final ModuleMethod process$Mnexception = new ModuleMethod(frame, 12, "process-exception");
	public final ModuleMethod dispatchEvent = new ModuleMethod(frame, 13, "dispatchEvent");
	public final ModuleMethod lookup$Mnhandler = new ModuleMethod(frame, 14, "lookup-handler");

	/**
	 * `$define` fills these by reflection, matching field name to component name, so they stay
	 * null until `onCreate`. The labels have no field and live only in the form environment.
	 */
	public ListPicker ListCOMPONENTS;
	public Button ButHide, ButHide2, ButHide3, ButHide4;
	public VerticalArrangement VerticalArrangement1, VerticalArrangement2, VerticalArrangement3, VerticalArrangement4;
	public AdMobBanner AdMob_Banner1;

	/**
	 * Holds the screen under "BUILD", each component under its name and each handler under
	 * Component$Event. `Symbol.valueOf` returns one instance per name, so a freshly made Symbol
	 * finds earlier bindings.
	 */
	private final Map<Symbol, Object> formEnvironment = new HashMap<>();
	/**
	 * Holds the global values, computed once in `$define` from the thunks in `globalVars`;
	 * handlers read them when they run.
	 */
	private final Map<Symbol, Object> globalVarEnvironment = new HashMap<>();
	/**
	 * Holds registered events as "Component$Event" strings; a duplicate registration collapses
	 * into one.
	 */
	private final Set<String> events = new HashSet<>();
	/** Container name, class, name and init thunk of each component. */
	private final List<Object[]> components = new ArrayList<>();
	/**
	 * Pairs of global Symbol and value thunk, evaluated in registration order.
	 */
	private final List<Object[]> globalVars = new ArrayList<>();
	/**
	 * Thunks that run once every component exists, in registration order.
	 */
	private final List<Object> formDoAfterCreation = new ArrayList<>();

	/**
	 * Only records entries, so anything added between construction and `onCreate` is built along
	 * with these.
	 */
	public BUILD() {
		frame.$main = this;
		// `set` reaches components through this static, so the thunks act on the most recently
		// constructed screen. Construct and create one screen before constructing the next.
		form = this;
		addToGlobalVars(Symbol.valueOf("g$COMPONENTS"), new ModuleMethod(frame, 15, "lambda2"));
		addToFormDoAfterCreation(new ModuleMethod(frame, 18, "lambda4"));
		// Each container is listed before its children. `$define` creates entries in this order
		// and looks the container up by name, so a child listed first would get `Boolean.FALSE` as
		// its container, and its constructor call would throw.
		component("BUILD", Label.class, "Label1", 21);
		component("BUILD", Label.class, "Label2", 23);
		component("BUILD", Label.class, "Label3", 25);
		component("BUILD", ListPicker.class, "ListCOMPONENTS", 27);
		component("BUILD", VerticalArrangement.class, "VerticalArrangement1", 31);
		component("VerticalArrangement1", Label.class, "Label4", 33);
		component("VerticalArrangement1", Label.class, "Label5", 35);
		component("VerticalArrangement1", Label.class, "Label6", 37);
		component("VerticalArrangement1", Button.class, "ButHide", 39);
		component("BUILD", VerticalArrangement.class, "VerticalArrangement2", 42);
		component("VerticalArrangement2", Label.class, "Label7", 44);
		component("VerticalArrangement2", Label.class, "Label8", 46);
		component("VerticalArrangement2", Label.class, "Label9", 48);
		component("VerticalArrangement2", Label.class, "Label10", 50);
		component("VerticalArrangement2", Label.class, "Label11", 52);
		component("VerticalArrangement2", Button.class, "ButHide2", 54);
		component("BUILD", VerticalArrangement.class, "VerticalArrangement3", 57);
		component("VerticalArrangement3", Label.class, "Label12", 59);
		component("VerticalArrangement3", Label.class, "Label13", 61);
		component("VerticalArrangement3", Label.class, "Label14", 63);
		component("VerticalArrangement3", Label.class, "Label15", 65);
		component("VerticalArrangement3", Label.class, "Label16", 67);
		component("VerticalArrangement3", Button.class, "ButHide3", 69);
		component("BUILD", VerticalArrangement.class, "VerticalArrangement4", 72);
		component("VerticalArrangement4", Label.class, "Label17", 74);
		component("VerticalArrangement4", Label.class, "Label18", 76);
		component("VerticalArrangement4", Label.class, "Label19", 78);
		component("VerticalArrangement4", Label.class, "Label20", 80);
		component("VerticalArrangement4", Label.class, "Label21", 82);
		component("VerticalArrangement4", Button.class, "ButHide4", 84);
		component("BUILD", Label.class, "Label22", 87);
		component("BUILD", Label.class, "Label23", 89);
		component("BUILD", Label.class, "Label24", 91);
		component("BUILD", Label.class, "Label25", 93);
		component("BUILD", AdMobBanner.class, "AdMob_Banner1", 95);
		// An event dispatches only for the component bound under the same name; `$define` binds
		// "BUILD" itself.
		event("BUILD", "Initialize", 19);
		event("ListCOMPONENTS", "BeforePicking", 28);
		event("ListCOMPONENTS", "AfterPicking", 29);
		event("ButHide", "Click", 40);
		event("ButHide2", "Click", 55);
		event("ButHide3", "Click", 70);
		event("ButHide4", "Click", 85);
		event("AdMob_Banner1", "AdLoaded", 96);
	}

	/**
	 * The init thunk is named after its component; its selector decides which code on frame it
	 * runs.
	 */
	private void component(String containerName, Class<?> type, String componentName, int selector) {
		addToComponents(containerName, type, componentName, new ModuleMethod(frame, selector, componentName));
	}

	/** Registers the event, with its handler bound under Component$Event. */
	private void event(String componentName, String eventName, int selector) {
		addToEvents(componentName, eventName);
		// Handlers and components share one environment without clashing, because handler keys
		// always contain the $ separator.
		addToFormEnvironment(Symbol.valueOf(componentName + "$" + eventName), new ModuleMethod(frame, selector, componentName + "$" + eventName));
	}

	/**
	 * Goes to standard error, which the tests capture as the log.
	 */
	public void androidLogForm(Object message) {
		System.err.println(message);
	}

	/**
	 * A second binding under the same name replaces the first.
	 */
	public void addToFormEnvironment(Symbol name, Object object) {
		formEnvironment.put(name, object);
	}

	/**
	 * An unbound name gives `Boolean.FALSE`, which cannot be told apart from a binding to FALSE;
	 * `isBoundInFormEnvironment` can tell them apart.
	 */
	public Object lookupInFormEnvironment(Symbol name) {
		return lookupInFormEnvironment(name, Boolean.FALSE);
	}

	public Object lookupInFormEnvironment(Symbol name, Object defaultValue) {
		return formEnvironment.getOrDefault(name, defaultValue);
	}

	public boolean isBoundInFormEnvironment(Symbol name) {
		return formEnvironment.containsKey(name);
	}

	public void addToGlobalVarEnvironment(Symbol name, Object object) {
		globalVarEnvironment.put(name, object);
	}

	/**
	 * Arguments are joined by their `toString`, so a Symbol and a String with the same name
	 * register the same event.
	 */
	public void addToEvents(Object componentName, Object eventName) {
		events.add(componentName + "$" + eventName);
	}

	/**
	 * Nothing is checked here; a bad class, name or container shows only when `$define` builds the
	 * entry.
	 */
	public void addToComponents(Object containerName, Object componentType, Object componentName, Object initThunk) {
		components.add(new Object[] { containerName, componentType, componentName, initThunk });
	}

	public void addToGlobalVars(Object var, Object valueThunk) {
		globalVars.add(new Object[] { var, valueThunk });
	}

	public void addToFormDoAfterCreation(Object thunk) {
		formDoAfterCreation.add(thunk);
	}

	/**
	 * Goes to standard output with an "ERROR: " prefix, as in "ERROR: no network".
	 */
	public void sendError(Object message) {
		System.out.println("ERROR: " + message);
	}

	/**
	 * The log gets the exception's `toString` while the user sees only its message. For
	 * IllegalStateException("disk full") the log gets "java.lang.IllegalStateException: disk full"
	 * and the user "ERROR: disk full". A non-Throwable argument throws ClassCastException.
	 */
	public void processException(Object exception) {
		androidLogForm(exception);
		sendError(((Throwable) exception).getMessage());
	}

	/** Runs a registered event's handler if the component is bound under its name; true if it ran to its end. */
	@Override
	public boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args) {
		// Both checks are needed. The event must be registered, and the name must be bound to this
		// very instance, compared by identity. So firing ButHide2 under the name ButHide returns
		// false.
		if (!events.contains(componentName + "$" + eventName) || lookupInFormEnvironment(Symbol.valueOf(componentName)) != component)
			return false;
		// Handlers take no arguments, so `args` is not passed on. A registered event with no bound
		// handler makes `lookupHandler` give `Boolean.FALSE`, and the cast then throws inside this
		// try.
		try {
			((ModuleMethod) lookupHandler(componentName, eventName)).applyN();
			return true;
		} catch (Throwable exception) {
			processException(exception);
			return false;
		}
	}

	/**
	 * Gives `Boolean.FALSE` for a pair with no handler bound.
	 */
	public Object lookupHandler(Object componentName, Object eventName) {
		return lookupInFormEnvironment(Symbol.valueOf(componentName + "$" + eventName));
	}

	/** Sets the globals, creates, binds and inits each component, then runs the after-creation thunks. */
	@Override
	public void $define() throws Throwable {
		// Bound first, so that components whose container is "BUILD" find it and Initialize passes
		// dispatchEvent's identity check.
		addToFormEnvironment(Symbol.valueOf("BUILD"), this);
		// Globals are computed before any component is bound, so a global thunk can find no
		// component.
		for (Object[] global : globalVars)
			addToGlobalVarEnvironment((Symbol) global[0], ((ModuleMethod) global[1]).applyN());
		// For each entry the order is create, bind, assign the field, then run the init thunk,
		// because the thunk finds its component by name through `set`.
		for (Object[] entry : components) {
			Object container = lookupInFormEnvironment(Symbol.valueOf((String) entry[0]));
			// Every component class needs a public constructor taking a ComponentContainer;
			// otherwise this call throws and `$define` stops part way.
			Object component = ((Class<?>) entry[1]).getConstructor(ComponentContainer.class).newInstance(container);
			addToFormEnvironment(Symbol.valueOf((String) entry[2]), component);
			// Scans all public fields, inherited ones too; a name with no field, like Label1, is
			// bound only in the environment.
			for (Field field : getClass().getFields())
				if (field.getName().equals(entry[2]))
					field.set(this, component);
			((ModuleMethod) entry[3]).applyN();
		}
		// These thunks run after every init thunk, so they can override one: a banner shown here
		// stays visible although its init thunk hid it.
		for (Object thunk : formDoAfterCreation)
			((ModuleMethod) thunk).applyN();
	}

	/**
	 * Looks the component up on `form`, not `this`, and returns what `property` returns. An
	 * unbound name gives `Boolean.FALSE`, which has no such property, so `property` throws.
	 */
	private static Object set(String componentName, String property, Object value) {
		return property(form.lookupInFormEnvironment(Symbol.valueOf(componentName)), property, value);
	}

	/**
	 * The order must match the arrangement list in `ListCOMPONENTS$AfterPicking`: CPU picks
	 * VerticalArrangement1 and STORAGE picks VerticalArrangement4.
	 */
	static Object lambda2() { return List.of("CPU", "GPU", "RAM", "STORAGE"); }
	/**
	 * Each odd lambda only delegates to the next even one, which does the setting.
	 */
	static Object lambda3() { return lambda4(); }
	static Object lambda4() { return set("BUILD", "Title", "BUILD"); }
	static Object lambda5() { return lambda6(); }
	static Object lambda6() { return set("Label1", "Text", "Text for Label1"); }
	static Object lambda7() { return lambda8(); }
	static Object lambda8() { return set("Label2", "Text", "Text for Label2"); }
	static Object lambda9() { return lambda10(); }
	static Object lambda10() { return set("Label3", "Text", "Text for Label3"); }
	static Object lambda11() { return lambda12(); }
	static Object lambda12() { return set("ListCOMPONENTS", "Text", "COMPONENTS"); }
	static Object lambda13() { return lambda14(); }
	/**
	 * The four arrangements start hidden and only picking shows them.
	 */
	static Object lambda14() { return set("VerticalArrangement1", "Visible", false); }
	static Object lambda15() { return lambda16(); }
	static Object lambda16() { return set("Label4", "Text", "Text for Label4"); }
	static Object lambda17() { return lambda18(); }
	static Object lambda18() { return set("Label5", "Text", "Text for Label5"); }
	static Object lambda19() { return lambda20(); }
	static Object lambda20() { return set("Label6", "Text", "Text for Label6"); }
	static Object lambda21() { return lambda22(); }
	static Object lambda22() { return set("ButHide", "Text", "HIDE"); }
	static Object lambda23() { return lambda24(); }
	static Object lambda24() { return set("VerticalArrangement2", "Visible", false); }
	static Object lambda25() { return lambda26(); }
	static Object lambda26() { return set("Label7", "Text", "Text for Label7"); }
	static Object lambda27() { return lambda28(); }
	static Object lambda28() { return set("Label8", "Text", "Text for Label8"); }
	static Object lambda29() { return lambda30(); }
	static Object lambda30() { return set("Label9", "Text", "Text for Label9"); }
	static Object lambda31() { return lambda32(); }
	static Object lambda32() { return set("Label10", "Text", "Text for Label10"); }
	static Object lambda33() { return lambda34(); }
	static Object lambda34() { return set("Label11", "Text", "Text for Label11"); }
	static Object lambda35() { return lambda36(); }
	static Object lambda36() { return set("ButHide2", "Text", "HIDE"); }
	static Object lambda37() { return lambda38(); }
	static Object lambda38() { return set("VerticalArrangement3", "Visible", false); }
	static Object lambda39() { return lambda40(); }
	static Object lambda40() { return set("Label12", "Text", "Text for Label12"); }
	static Object lambda41() { return lambda42(); }
	static Object lambda42() { return set("Label13", "Text", "Text for Label13"); }
	static Object lambda43() { return lambda44(); }
	static Object lambda44() { return set("Label14", "Text", "Text for Label14"); }
	static Object lambda45() { return lambda46(); }
	static Object lambda46() { return set("Label15", "Text", "Text for Label15"); }
	static Object lambda47() { return lambda48(); }
	static Object lambda48() { return set("Label16", "Text", "Text for Label16"); }
	static Object lambda49() { return lambda50(); }
	static Object lambda50() { return set("ButHide3", "Text", "HIDE"); }
	static Object lambda51() { return lambda52(); }
	static Object lambda52() { return set("VerticalArrangement4", "Visible", false); }
	static Object lambda53() { return lambda54(); }
	static Object lambda54() { return set("Label17", "Text", "Text for Label17"); }
	static Object lambda55() { return lambda56(); }
	static Object lambda56() { return set("Label18", "Text", "Text for Label18"); }
	static Object lambda57() { return lambda58(); }
	static Object lambda58() { return set("Label19", "Text", "Text for Label19"); }
	static Object lambda59() { return lambda60(); }
	static Object lambda60() { return set("Label20", "Text", "Text for Label20"); }
	static Object lambda61() { return lambda62(); }
	static Object lambda62() { return set("Label21", "Text", "Text for Label21"); }
	static Object lambda63() { return lambda64(); }
	static Object lambda64() { return set("ButHide4", "Text", "HIDE"); }
	static Object lambda65() { return lambda66(); }
	static Object lambda66() { return set("Label22", "Text", "Text for Label22"); }
	static Object lambda67() { return lambda68(); }
	static Object lambda68() { return set("Label23", "Text", "Text for Label23"); }
	static Object lambda69() { return lambda70(); }
	static Object lambda70() { return set("Label24", "Text", "Text for Label24"); }
	static Object lambda71() { return lambda72(); }
	static Object lambda72() { return set("Label25", "Text", "Text for Label25"); }
	static Object lambda73() { return lambda74(); }
	static Object lambda74() { return set("AdMob_Banner1", "Visible", false); }

	/**
	 * Reads the global when dispatched, so replacing g$COMPONENTS and firing Initialize again
	 * refills the picker. A value that is not a List throws ClassCastException, which
	 * `dispatchEvent` catches.
	 */
	public Object BUILD$Initialize() {
		ListCOMPONENTS.Elements((List<?>) globalVarEnvironment.get(Symbol.valueOf("g$COMPONENTS")));
		return Values.empty;
	}

	/**
	 * Hiding all four first leaves at most one arrangement visible after AfterPicking.
	 */
	public Object ListCOMPONENTS$BeforePicking() {
		VerticalArrangement1.Visible(false);
		VerticalArrangement2.Visible(false);
		VerticalArrangement3.Visible(false);
		VerticalArrangement4.Visible(false);
		return Values.empty;
	}

	/** With nothing picked there is no arrangement to show, and it throws. */
	public Object ListCOMPONENTS$AfterPicking() {
		// SelectionIndex is 1-based. Picking STORAGE gives indexOf 3, SelectionIndex 4 and
		// `get(3)`, so VerticalArrangement4 is shown.
		List.of(VerticalArrangement1, VerticalArrangement2, VerticalArrangement3, VerticalArrangement4).get(ListCOMPONENTS.SelectionIndex() - 1).Visible(true);
		return Values.empty;
	}

	/**
	 * Each button hides only its own arrangement; showing is left to picking.
	 */
	public Object ButHide$Click() {
		VerticalArrangement1.Visible(false);
		return Values.empty;
	}

	public Object ButHide2$Click() {
		VerticalArrangement2.Visible(false);
		return Values.empty;
	}

	public Object ButHide3$Click() {
		VerticalArrangement3.Visible(false);
		return Values.empty;
	}

	public Object ButHide4$Click() {
		VerticalArrangement4.Visible(false);
		return Values.empty;
	}

	public Object AdMob_Banner1$AdLoaded() {
		AdMob_Banner1.Visible(true);
		return Values.empty;
	}
}
