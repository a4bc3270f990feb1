// Stand-in for App Inventor's Form, a screen; its main is the host, Android on a phone, with typed touches.
package com.google.appinventor.components.runtime;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Scanner;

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

	private void print() throws IllegalAccessException {
		System.out.println("== " + Title() + " ==");
		for (Field field : getClass().getFields())
			if (Component.class.isAssignableFrom(field.getType()))
				System.out.println(field.getName() + ": " + field.get(this));
	}

	/** Starts the screen class args[0], then takes lines "Name Event" and "Name.Property value". */
	public static void main(String[] args) throws Throwable {
		Form screen = (Form) Class.forName(args[0]).getConstructor().newInstance();
		screen.onCreate();
		screen.print();
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			String[] words = in.nextLine().split(" ", 2);
			String[] target = words[0].split("\\.", 2);
			Object component = target[0].equals(screen.getClass().getSimpleName()) ? screen : screen.getClass().getField(target[0]).get(screen);
			if (target.length > 1)
				property(component, target[1], words[1]);
			else if (!screen.dispatchEvent((Component) component, target[0], words[1], new Object[0])) {
				System.out.println("not handled");
				continue;
			}
			screen.print();
		}
	}
}
