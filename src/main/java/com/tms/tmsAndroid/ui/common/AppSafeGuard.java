/*
 * Ends the app's own process with System.exit(0) if it is built debuggable, a Java debugger
 * attaches, or /proc shows a tracer. startGuard checks the debuggable flag, starts a polling
 * thread, then runs one trace check; lookups that fail count as not detected.
 */
package com.tms.tmsAndroid.ui.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;

public class AppSafeGuard {

    public static boolean isDebuggable(Context context) {
        try {
            ApplicationInfo ai = context.getApplicationInfo();
            return 0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE);
        } catch (Exception e) {
            return false;
        }
    }

    public static void startGuard(Context context) {
        if (isDebuggable(context)) {
            System.exit(0);
        }
        // Loops with no exit condition, checking every 300 ms; an interrupt is only printed and
        // polling continues.
        new Thread(new Runnable() {
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(300);
                        if (Debug.isDebuggerConnected()) {
                            System.exit(0);
                        }
                        if (isTraced()) {
                            System.exit(0);
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, "SafeGuardThread").start();
        // Catches a tracer already attached without waiting for the thread's first 300 ms sleep.
        if (isTraced()) {
            System.exit(0);
        }
    }

    private static boolean isTraced() {
        File file = new File(String.format(Locale.US, "/proc/%d/status", Process.myPid()));

        BufferedReader br = null;
        String line = null;
        try {
            br = new BufferedReader(new FileReader(file));
            // 逐行读取，查找TracerPid关键字
            line = br.readLine();
            while (line != null) {
                // A line "TracerPid:\t0" splits into two parts whose trimmed second part is 0, so
                // it is passed over; any nonzero pid returns true. A missing line, a read error or
                // a parse error gives false.
                if (line.contains("TracerPid")) {
                    String[] splited = line.split(":");
                    // 如果是调试状态则TracerPid不为0
                    if (splited.length == 2 && Integer.parseInt(splited[1].trim()) != 0) {
                        return true;
                    }
                }
                line = br.readLine();
            }
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

}
