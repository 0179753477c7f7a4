// Stand-in for the Facebook SDK; no service behind it. Written from the app's calls.
package com.facebook.appevents;

public class AppEventsConstants {
    public static final String EVENT_NAME_INITIATED_CHECKOUT = "fb_mobile_initiated_checkout";
}
