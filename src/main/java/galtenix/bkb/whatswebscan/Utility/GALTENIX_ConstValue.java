/*
 * Holds mutable static app-wide flags and the selected media type string.
 */
package galtenix.bkb.whatswebscan.Utility;

public class GALTENIX_ConstValue {
    public static String selectTYPE = "Image";
    public static boolean isFirstTime = true;
    public static boolean isNotificationAccess = false;
}
