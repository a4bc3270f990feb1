// Stand-in for App Inventor's Form, a screen.
package com.google.appinventor.components.runtime;

import java.lang.reflect.Method;

public abstract class Form implements Component, ComponentContainer {
	private String title = "";

	public String Title() {
		return title;
	}

	public void Title(String title) {
		this.title = title;
	}

	/** Sets the screen up, then dispatches its Initialize event. */
	public void onCreate() throws Throwable {
		$define();
		dispatchEvent(this, getClass().getSimpleName(), "Initialize", new Object[0]);
	}

	public abstract void $define() throws Throwable;

	public abstract boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);

	/** Calls the one-argument property method of that name on the component. */
	public static Object property(Object component, String name, Object value) {
		try {
			for (Method method : component.getClass().getMethods())
				if (method.getName().equals(name) && method.getParameterCount() == 1)
					return method.invoke(component, value);
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(name, e);
		}
		throw new IllegalArgumentException("no property " + name);
	}
}
