// Stand-in for the Bafenyi SDK's BFYMethod: the review and ad switches the backend would send.
// No backend here, so the app's own defaults; tests may set the fields.
package com.bafenyi.zh.bafenyilib;

public class BFYMethod {
    public static boolean reviewState = false;
    public static boolean showAdState = false;

    public static boolean isReviewState() {
        return reviewState;
    }

    public static boolean isShowAdState() {
        return showAdState;
    }
}
