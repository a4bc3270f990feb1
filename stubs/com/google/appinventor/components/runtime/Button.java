// Stand-in for App Inventor's Button.
package com.google.appinventor.components.runtime;

public class Button extends AndroidViewComponent {
	private String text = "";

	public Button(ComponentContainer container) {
		super(container);
	}

	public void Text(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return super.toString() + " \"" + text + "\"";
	}
}
