// Stand-in for App Inventor's AndroidViewComponent: a visible component, shown as text by the host.
package com.google.appinventor.components.runtime;

public abstract class AndroidViewComponent implements Component {
	private boolean visible = true;

	protected AndroidViewComponent(ComponentContainer container) {
	}

	public void Visible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public String toString() {
		return visible ? "visible" : "hidden";
	}
}
