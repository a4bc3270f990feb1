// Stand-in for App Inventor's Label.
package com.google.appinventor.components.runtime;

public class Label extends AndroidViewComponent {
	private String text = "";

	public Label(ComponentContainer container) {
		super(container);
	}

	/**
	 * Only stores the text, unlike App Inventor, which displays it.
	 */
	public void Text(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return super.toString() + " \"" + text + "\"";
	}
}
