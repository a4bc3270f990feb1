/*
 * Routes calls from the Kawa runtime to the procedures of the BUILD form, each one identified by
 * an integer selector on a ModuleMethod. The matchN methods run first for a call with N arguments.
 * They check the argument types a selector needs, store the arguments in the CallContext, record
 * the procedure and set pc to the argument count. The applyN methods then use the same selector to
 * pick the BUILD method to run and cast each argument to its declared type. Any selector not
 * handled here goes to the ModuleBody superclass, which is also what happens when the arity does
 * not match.
 */
package com.cylara.morgan;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * Holds no state of its own except the BUILD instance it forwards to, so every selector's
 * behaviour is defined by the case that names it in each matchN/applyN pair.
 */
public class BUILD$frame extends ModuleBody {
    /**
     * Receives every instance-method call from the apply methods; when it is null, those cases
     * throw NullPointerException, while the cases that call static BUILD.lambdaN methods still
     * work.
     */
    BUILD $main;

    /**
     * Accepts one-argument calls for selectors 1, 3, 5, 10, 11 and 12. It returns 0 when it has
     * stored the argument and a nonzero code when the argument has the wrong type.
     */
    @Override
	public int match1(ModuleMethod proc, Object arg1, CallContext ctx) {
		switch (proc.selector) {
		// Selector 1 takes any object, so there is no type check and the case always succeeds.
		case 1:
			ctx.value1 = arg1;
			ctx.proc = proc; 
			ctx.pc = 1; 
			return 0;
		// Selector 3 is also handled in match2, which gives lookup-in-form-environment an optional
		// second argument. A one-argument call lands here with pc 1, and apply1 then calls the
		// one-argument lookup.
		case 3:
			// instanceof is false for null, so a null argument is rejected here even though the
			// later cast in apply1 would let null through.
			if (arg1 instanceof Symbol) {
				ctx.value1 = arg1;
				ctx.proc = proc; 
				ctx.pc = 1; 
				return 0;
			}
			// The code returned for a bad first argument; match4 returns the next higher values
			// for the second, third and fourth positions.
			return -786431;
		// Selector 5 has the same Symbol requirement as selector 3 and leads to
		// is-bound-in-form-environment.
		case 5:
			if (arg1 instanceof Symbol) {
				ctx.value1 = arg1;
				ctx.proc = proc; 
				ctx.pc = 1; 
				return 0;
			}
			return -786431;
		// Selectors 10, 11 and 12 accept any object; apply1 sends them to
		// addToFormDoAfterCreation, sendError and processException.
		case 10:
			ctx.value1 = arg1;
			ctx.proc = proc; 
			ctx.pc = 1; 
			return 0;
		case 11:
			ctx.value1 = arg1;
			ctx.proc = proc; 
			ctx.pc = 1; 
			return 0;
		case 12:
			ctx.value1 = arg1;
			ctx.proc = proc; 
			ctx.pc = 1; 
			return 0;
		}
		// Any selector not listed falls back to the superclass, which handles arity mismatches
		// such as a zero-argument procedure called with one argument.
		return super.match1(proc, arg1, ctx);
	}

	/**
	 * Accepts two-argument calls. Only the first argument is type-checked, and only for the
	 * selectors that take a Symbol name (2, 3, 6); the second argument is stored unchecked in
	 * every case.
	 */
	@Override
	public int match2(ModuleMethod proc, Object arg1, Object arg2, CallContext ctx) {
		switch (proc.selector) {
		case 2:
			if (!(arg1 instanceof Symbol))
				return -786431;
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		// Two-argument form of lookup-in-form-environment. For example, a call with a Symbol and a
		// fallback value stores both, sets pc to 2, and apply2 calls the two-argument lookup.
		case 3:
			if (!(arg1 instanceof Symbol))
				return -786431;
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		case 6:
			if (!(arg1 instanceof Symbol))
				return -786431;
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		// Selectors 7, 9 and 14 take any two objects and lead to addToEvents, addToGlobalVars and
		// lookupHandler.
		case 7:
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		case 9:
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		case 14:
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.proc = proc; 
			ctx.pc = 2; 
			return 0;
		}
		return super.match2(proc, arg1, arg2, ctx);
	}

	/**
	 * Accepts four-argument calls. Selector 8 stores everything unchecked, while selector 13
	 * checks each argument against the parameter types of dispatchEvent.
	 */
	@Override
	public int match4(ModuleMethod proc, Object arg1, Object arg2, Object arg3, Object arg4, CallContext ctx) {
		switch (proc.selector) {
		case 8:
			ctx.value1 = arg1;
			ctx.value2 = arg2;
			ctx.value3 = arg3;
			ctx.value4 = arg4;
			ctx.proc = proc; 
			ctx.pc = 4; 
			return 0;
		// Checks run in argument order and stop at the first failure. For a valid Component with
		// an Integer as second argument, value1 is already stored, the method returns -786430, and
		// ctx.proc and ctx.pc are left unset.
		case 13:
			if (!(arg1 instanceof Component))
				return -786431;
			ctx.value1 = arg1;
			if (!(arg2 instanceof String))
				return -786430;
			ctx.value2 = arg2;
			if (!(arg3 instanceof String))
				return -786429;
			ctx.value3 = arg3;
			// An args value of any other type, including a List, fails this check; only a Java
			// Object array passes.
			if (!(arg4 instanceof Object[]))
				return -786428;
			ctx.value4 = arg4;
			ctx.proc = proc; 
			ctx.pc = 4; 
			return 0;
		}
		return super.match4(proc, arg1, arg2, arg3, arg4, ctx);
	}

	/**
	 * Selectors 15 to 96 all take no arguments and none needs a check, so each case only records
	 * the procedure and sets pc to 0. This list must stay in step with the cases in apply0.
	 */
	@Override
	public int match0(ModuleMethod proc, CallContext ctx) {
		switch (proc.selector) {
		case 15:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 16:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 17:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 18:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 19:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 20:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 21:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 22:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 23:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 24:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 25:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 26:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 27:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 28:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 29:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 30:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 31:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 32:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 33:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 34:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 35:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 36:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 37:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 38:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 39:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 40:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 41:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 42:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 43:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 44:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 45:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 46:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 47:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 48:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 49:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 50:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 51:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 52:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 53:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 54:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 55:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 56:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 57:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 58:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 59:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 60:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 61:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 62:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 63:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 64:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 65:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 66:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 67:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 68:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 69:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 70:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 71:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 72:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 73:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 74:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 75:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 76:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 77:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 78:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 79:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 80:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 81:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 82:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 83:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 84:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 85:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 86:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 87:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 88:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 89:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 90:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 91:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 92:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 93:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 94:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 95:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		case 96:
			ctx.proc = proc; 
			ctx.pc = 0; 
			return 0;
		}
		return super.match0(proc, ctx);
	}
	
	/**
	 * Runs a zero-argument procedure. Most selectors call a static BUILD.lambdaN; the rest call
	 * instance methods on $main, which are the form definition, initialization and component event
	 * handlers.
	 */
	@Override
	public Object apply0(ModuleMethod method) throws Throwable {
		switch (method.selector) {
		case 15:
			return BUILD.lambda2();
		// $define returns nothing, so Values.empty is returned to give the caller a value that
		// means no result.
		case 16:
			$main.$define();
			return Values.empty;
		case 17:
			return BUILD.lambda3();
		case 18:
			return BUILD.lambda4();
		case 19:
			return $main.BUILD$Initialize();
		case 20:
			return BUILD.lambda5();
		case 21:
			return BUILD.lambda6();
		case 22:
			return BUILD.lambda7();
		case 23:
			return BUILD.lambda8();
		case 24:
			return BUILD.lambda9();
		case 25:
			return BUILD.lambda10();
		case 26:
			return BUILD.lambda11();
		case 27:
			return BUILD.lambda12();
		// Selectors 28 and 29 call the before-picking and after-picking handlers of
		// ListCOMPONENTS. Their results are passed back unchanged, as with every other instance
		// handler in this switch.
		case 28:
			return $main.ListCOMPONENTS$BeforePicking();
		case 29:
			return $main.ListCOMPONENTS$AfterPicking();
		case 30:
			return BUILD.lambda13();
		case 31:
			return BUILD.lambda14();
		case 32:
			return BUILD.lambda15();
		case 33:
			return BUILD.lambda16();
		case 34:
			return BUILD.lambda17();
		case 35:
			return BUILD.lambda18();
		case 36:
			return BUILD.lambda19();
		case 37:
			return BUILD.lambda20();
		case 38:
			return BUILD.lambda21();
		case 39:
			return BUILD.lambda22();
		case 40:
			return $main.ButHide$Click();
		case 41:
			return BUILD.lambda23();
		case 42:
			return BUILD.lambda24();
		case 43:
			return BUILD.lambda25();
		case 44:
			return BUILD.lambda26();
		case 45:
			return BUILD.lambda27();
		case 46:
			return BUILD.lambda28();
		case 47:
			return BUILD.lambda29();
		case 48:
			return BUILD.lambda30();
		case 49:
			return BUILD.lambda31();
		case 50:
			return BUILD.lambda32();
		case 51:
			return BUILD.lambda33();
		case 52:
			return BUILD.lambda34();
		case 53:
			return BUILD.lambda35();
		case 54:
			return BUILD.lambda36();
		case 55:
			return $main.ButHide2$Click();
		case 56:
			return BUILD.lambda37();
		case 57:
			return BUILD.lambda38();
		case 58:
			return BUILD.lambda39();
		case 59:
			return BUILD.lambda40();
		case 60:
			return BUILD.lambda41();
		case 61:
			return BUILD.lambda42();
		case 62:
			return BUILD.lambda43();
		case 63:
			return BUILD.lambda44();
		case 64:
			return BUILD.lambda45();
		case 65:
			return BUILD.lambda46();
		case 66:
			return BUILD.lambda47();
		case 67:
			return BUILD.lambda48();
		case 68:
			return BUILD.lambda49();
		case 69:
			return BUILD.lambda50();
		case 70:
			return $main.ButHide3$Click();
		case 71:
			return BUILD.lambda51();
		case 72:
			return BUILD.lambda52();
		case 73:
			return BUILD.lambda53();
		case 74:
			return BUILD.lambda54();
		case 75:
			return BUILD.lambda55();
		case 76:
			return BUILD.lambda56();
		case 77:
			return BUILD.lambda57();
		case 78:
			return BUILD.lambda58();
		case 79:
			return BUILD.lambda59();
		case 80:
			return BUILD.lambda60();
		case 81:
			return BUILD.lambda61();
		case 82:
			return BUILD.lambda62();
		case 83:
			return BUILD.lambda63();
		case 84:
			return BUILD.lambda64();
		case 85:
			return $main.ButHide4$Click();
		case 86:
			return BUILD.lambda65();
		case 87:
			return BUILD.lambda66();
		case 88:
			return BUILD.lambda67();
		case 89:
			return BUILD.lambda68();
		case 90:
			return BUILD.lambda69();
		case 91:
			return BUILD.lambda70();
		case 92:
			return BUILD.lambda71();
		case 93:
			return BUILD.lambda72();
		case 94:
			return BUILD.lambda73();
		case 95:
			return BUILD.lambda74();
		// Selector 96 is the highest number handled, matching the last case in match0.
		case 96:
			return $main.AdMob_Banner1$AdLoaded();
		}
		// Reached for selectors with no zero-argument entry, for example selector 1 called through
		// apply0.
		return super.apply0(method);
	}

	/**
	 * Runs one-argument procedures. A cast failure here is turned into a WrongType that carries
	 * the Scheme procedure name and argument position 1, so the error names the procedure the
	 * caller used.
	 */
	@Override
	public Object apply1(ModuleMethod method, Object arg1) throws Throwable {
		switch (method.selector) {
		case 1:
			$main.androidLogForm(arg1);
			return Values.empty;
		// The cast succeeds for null, so when apply1 is called without going through match1, a
		// null symbol reaches lookupInFormEnvironment.
		case 3: {
			Symbol symbol;
			try {
				symbol = (Symbol) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
			}
			return $main.lookupInFormEnvironment(symbol);
		}
		case 5: {
			Symbol symbol;
			try {
				symbol = (Symbol) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "is-bound-in-form-environment", 1, arg1);
			}
			// The Java boolean is boxed into the shared Boolean constants, so the runtime receives
			// a Boolean object.
			return $main.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
		}
		// Procedures that return nothing give back Values.empty instead of null.
		case 10:
			$main.addToFormDoAfterCreation(arg1);
			return Values.empty;
		case 11:
			$main.sendError(arg1);
			return Values.empty;
		case 12:
			$main.processException(arg1);
			return Values.empty;
		}
		return super.apply1(method, arg1);
	}

	/**
	 * Runs two-argument procedures. Only the first argument is cast, for the Symbol-named
	 * environment operations; the second is passed through unchanged.
	 */
	@Override
	public Object apply2(ModuleMethod method, Object arg1, Object arg2) throws Throwable {
		switch (method.selector) {
		case 2: {
			Symbol symbol;
			try {
				symbol = (Symbol) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-to-form-environment", 1, arg1);
			}
			$main.addToFormEnvironment(symbol, arg2);
			return Values.empty;
		}
		// Shares selector 3 with apply1, and the number of arguments chosen by the caller decides
		// which lookup overload runs.
		case 3: {
			Symbol symbol;
			try {
				symbol = (Symbol) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "lookup-in-form-environment", 1, arg1);
			}
			return $main.lookupInFormEnvironment(symbol, arg2);
		}
		case 6: {
			Symbol symbol;
			try {
				symbol = (Symbol) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "add-to-global-var-environment", 1, arg1);
			}
			$main.addToGlobalVarEnvironment(symbol, arg2);
			return Values.empty;
		}
		case 7:
			$main.addToEvents(arg1, arg2);
			return Values.empty;
		case 9:
			$main.addToGlobalVars(arg1, arg2);
			return Values.empty;
		// lookupHandler returns a value, so its result is passed back directly instead of
		// Values.empty.
		case 14:
			return $main.lookupHandler(arg1, arg2);
		}
		return super.apply2(method, arg1, arg2);
	}

	/**
	 * Runs four-argument procedures. Selector 8 registers a component, and selector 13 dispatches
	 * an event to the form.
	 */
	@Override
	public Object apply4(ModuleMethod method, Object arg1, Object arg2, Object arg3, Object arg4) throws Throwable {
		switch (method.selector) {
		case 8:
			$main.addToComponents(arg1, arg2, arg3, arg4);
			return Values.empty;
		// Each argument is cast separately so that a failure reports its own position, from 1 to
		// 4, in the WrongType error for dispatchEvent.
		case 13: {
			Component component;
			try {
				component = (Component) arg1;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 1, arg1);
			}
			String componentName;
			try {
				componentName = (String) arg2;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 2, arg2);
			}
			String eventName;
			try {
				eventName = (String) arg3;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 3, arg3);
			}
			Object[] args;
			try {
				args = (Object[]) arg4;
			} catch (ClassCastException e) {
				throw new WrongType(e, "dispatchEvent", 4, arg4);
			}
			// dispatchEvent's boolean result is returned to the runtime as a Boolean constant.
			return $main.dispatchEvent(component, componentName, eventName, args) ? Boolean.TRUE : Boolean.FALSE;
		}
		}
		// Selectors without a four-argument entry are handed to the superclass.
		return super.apply4(method, arg1, arg2, arg3, arg4);
	}
}
