// Stand-in for App Inventor's Component: what a screen dispatches events for.
package com.google.appinventor.components.runtime;

public interface Component {
}
