// Stand-in for App Inventor's VerticalArrangement: a component that holds others.
package com.google.appinventor.components.runtime;

public class VerticalArrangement extends AndroidViewComponent implements ComponentContainer {
	public VerticalArrangement(ComponentContainer container) {
		super(container);
	}
}
