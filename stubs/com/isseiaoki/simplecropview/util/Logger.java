// Stand-in for the SimpleCropView library's logger (not served here): its on/off switch.
package com.isseiaoki.simplecropview.util;

public class Logger {
    /** Whether the crop view logs. */
    public static boolean enabled = false;
}
