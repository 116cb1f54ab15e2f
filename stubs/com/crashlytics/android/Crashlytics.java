// Stand-in for the Crashlytics kit: there is no server to send crashes to.
package com.crashlytics.android;

public class Crashlytics {
}
