// Stand-in for the SimpleCropView library's logger (not served here): its on/off switch.
package b.e.a.g;

public class a_2 {
    /** Whether the crop view logs. */
    public static boolean a = false;
}
