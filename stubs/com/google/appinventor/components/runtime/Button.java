// Stand-in for App Inventor's Button: here a Label that the host's input clicks.
package com.google.appinventor.components.runtime;

public class Button extends Label {
	public Button(ComponentContainer container) {
		super(container);
	}
}
