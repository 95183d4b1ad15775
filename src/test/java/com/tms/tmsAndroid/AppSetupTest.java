/*
 * Passes only when App.getInstance returns the very object Robolectric built as the application,
 * compared by identity with assertSame.
 */
package com.tms.tmsAndroid;

import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    @Test
    public void appOnCreateRunsWhole() {
        // Robolectric starts the app (HostApp, which runs App.onCreate) before the test: a throw anywhere in
        // onCreate (guard, update set-up, decoder plans) fails it.
        assertSame(RuntimeEnvironment.getApplication(), App.getInstance());
    }
}
