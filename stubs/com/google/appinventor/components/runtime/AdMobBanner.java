// Stand-in for App Inventor's AdMobBanner, an ad service: it loads no ad; the host's input raises AdLoaded.
package com.google.appinventor.components.runtime;

public class AdMobBanner extends AndroidViewComponent {
	public AdMobBanner(ComponentContainer container) {
		super(container);
	}
}
