package com.tms.tmsAndroid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.kk.taurus.playerbase.a.a_2;
import com.kk.taurus.playerbase.a.c;
import com.kk.taurus.playerbase.a.f;
import com.kk.taurus.playerbase.f.o;
import com.tms.tmsAndroid.ui.common.player.cover.MenuCover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SingleClickTest {

    @Test
    public void aTapRunsItsHandlerButAQuickRepeatOnTheSameViewDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Float> speeds = new ArrayList<>();
        f player = new f(activity);
        player.a(new c() {
            @Override
            public void a(a_2 p, int code, Bundle bundle) {
                if (code == -125) speeds.add(bundle.getFloat("speedVal"));
            }
        });
        o covers = new o();
        covers.a("menu_cover", new MenuCover(activity));
        player.a(covers);
        FrameLayout box = new FrameLayout(activity);
        activity.setContentView(box);
        player.a(box);

        // The menu's speed taps go through the woven click plumbing (SpeedClickListener -> aspect -> SpeedClickAction).
        View speed = box.findViewById(R.id.speedBtn2);
        speed.performClick();
        speed.performClick();
        assertEquals(List.of(1.25f), speeds);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        speed.performClick();
        box.findViewById(R.id.speedBtn4).performClick();
        assertEquals(List.of(1.25f, 1.25f, 2.0f), speeds);
    }
}
