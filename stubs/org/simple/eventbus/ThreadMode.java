// Stand-in for org.simple.eventbus.ThreadMode (the AndroidEventBus library is not served here).
// Written from this app's callers: only MAIN is used.
package org.simple.eventbus;

/**
 * The thread a subscriber method is called on.
 */
public enum ThreadMode {
    /** The main (UI) thread. */
    MAIN
}
