/*
 * Configures process-wide services when the application starts. It publishes the Application
 * object through a static accessor, starts the app guard, and sets up automatic update checks. It
 * then registers two video decoder plans, picks a default by Android version, and resets the VM
 * strict-mode policy. The update and player settings are all made before their library init calls.
 */
package com.tms.tmsAndroid;

import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.kk.taurus.exoplayer.ExoMediaPlayer;
import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.tms.tmsAndroid.ui.common.AppSafeGuard;
import com.tms.tmsAndroid.ui.common.update.OkGoUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.utils.UpdateUtils;

public class App extends Application {

    /**
     * Set in onCreate, so getInstance returns null to any caller that runs before the Application
     * has been created.
     */
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    public static boolean enabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        App.instance = this;
        logMessage("Harvey");


        AppSafeGuard.startGuard(this);


        // Update checks are sent by POST with versionCode and the package name as parameters, run
        // in automatic mode and only on Wi-Fi, and go through OkGoUpdateHttpService. The failure
        // callback is empty, so update errors lead to no action here.
        XUpdate.get()
                .debug(false)
                .isWifiOnly(true)
                .isGet(false)
                .param("versionCode", UpdateUtils.getVersionCode(this))
                .param("appKey", getPackageName())
                .isAutoMode(true)
                .setOnUpdateFailureListener(new OnUpdateFailureListener() {
                    @Override
                    public void onFailure(UpdateError error) {
                    }
                })
                .setIUpdateHttpService(new OkGoUpdateHttpService())
                .init(this);

        // Both plans are registered before setDefaultPlanId refers to one by id: 1 is IjkPlayer, 2
        // is ExoPlayer. Below Android 6.0 (API 23) the default is 1; from API 23 up it is 2.
        PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
        PlayerConfig.addDecoderPlan(new DecoderPlan(2, ExoMediaPlayer.class.getName(), "ExoPlayer"));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PlayerConfig.setDefaultPlanId(1);
        } else {
            PlayerConfig.setDefaultPlanId(2);
        }
        PlayerConfig.setUseDefaultNetworkEventProducer(true);
        PlayerConfig.playRecord(false);
        // Comes after every PlayerConfig call, so the library starts with the plans and flags set
        // above.
        PlayerLibrary.init(this);

        /* replace the VM policy with a default one */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // A builder given no detect or penalty options yields an empty policy, which clears
            // any VM checks set earlier in the process.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    public void logMessage(String s) {
    }
}
