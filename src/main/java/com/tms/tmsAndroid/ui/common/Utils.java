/*
 * Returns whatever UserPreferences.getInstance returns and adds nothing of its own.
 */
package com.tms.tmsAndroid.ui.common;

/**
 * 共享设置的另一个入口，交给 UserPreferences
 */
public class Utils {

    public static UserPreferences getSharedInstance() {
        return UserPreferences.getInstance();
    }
}
