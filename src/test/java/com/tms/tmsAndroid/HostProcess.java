/*
 * Overrides only myPid; every other Process call keeps the behavior of ShadowProcess.
 */
package com.tms.tmsAndroid;

import android.os.Process;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The host's process (set in robolectric.properties): the app sees the real pid, whose
 * /proc/<pid>/status exists, as on a device.
 */
@Implements(Process.class)
public class HostProcess extends ShadowProcess {

    @Implementation
    protected static int myPid() {
        // ProcessHandle gives a long; the cast fits it to the int that myPid returns.
        return (int) ProcessHandle.current().pid();
    }
}
