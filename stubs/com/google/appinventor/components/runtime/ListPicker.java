// Stand-in for App Inventor's ListPicker: a button that picks one of its elements.
package com.google.appinventor.components.runtime;

import java.util.List;

public class ListPicker extends Button {
	private List<?> elements = List.of();
	private String selection = "";

	public ListPicker(ComponentContainer container) {
		super(container);
	}

	public void Elements(List<?> elements) {
		this.elements = elements;
	}

	public void Selection(String selection) {
		this.selection = selection;
	}

	/** The 1-based place of the selection among the elements, 0 when it is not one of them. */
	public int SelectionIndex() {
		return elements.indexOf(selection) + 1;
	}

	@Override
	public String toString() {
		return super.toString() + " " + elements + " selection \"" + selection + "\"";
	}
}
