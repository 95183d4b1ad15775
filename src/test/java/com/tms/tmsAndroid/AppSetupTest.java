package com.tms.tmsAndroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.kk.taurus.exoplayer.ExoMediaPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.tms.tmsAndroid.ui.common.update.OkGoUpdateHttpService;
import com.xuexiang.xupdate.XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSetupTest {

    @Test
    public void onCreateSetsUpUpdatesAndThePlayerAndTheUpdateCheckReachesTheServer() {
        // Robolectric started the App from the manifest, so its onCreate has run whole.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), XUpdate.get().getParams().get("appKey"));
        IUpdateHttpService http = XUpdate.get().getIUpdateHttpService();
        assertTrue(http instanceof OkGoUpdateHttpService);
        assertEquals(ExoMediaPlayer.class.getName(), PlayerConfig.getDefaultPlan().getClassPath());

        String[] answer = new String[1];
        http.asyncPost(TestSupport.server().url() + "/update/checkVersionNoLogin", XUpdate.get().getParams(),
                new IUpdateHttpService.Callback() {
                    @Override
                    public void onSuccess(String result) {
                        answer[0] = result;
                    }

                    @Override
                    public void onError(Throwable error) {
                        answer[0] = "error " + error;
                    }
                });
        TestSupport.waitUntil(() -> answer[0] != null);
        assertTrue(answer[0], answer[0].contains("\"code\":\"1\""));
    }
}
