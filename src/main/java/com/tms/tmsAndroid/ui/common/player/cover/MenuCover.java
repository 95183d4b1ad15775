/*
 * A player cover that shows a menu of four speed labels and three quality labels. It appears when
 * private event -125 arrives. It hides on a single tap, after a click handled by
 * SpeedClickListener or QualityClickListener, or after a "setQuality" group value update. In each
 * group the chosen label turns green and the others turn white. onReceiverBind must run before any
 * click, value update or player event, because it looks up the labels that all of these recolour.
 * Every show or hide is also written to the shared group value "menu_show".
 */
package com.tms.tmsAndroid.ui.common.player.cover;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.IReceiverGroup;
import com.kk.taurus.playerbase.touch.OnTouchGestureListener;
import com.tms.tmsAndroid.R;

public class MenuCover extends BaseCover implements OnTouchGestureListener {

    public MenuCover(Context context) {
        super(context);
    }

    /**
     * These stay null until onReceiverBind() looks them up, so nothing may touch them before
     * binding.
     */
    TextView speed1Text;
    TextView speed2Text;
    TextView speed3Text;
    TextView speed4Text;
    TextView lowQualityText;
    TextView normalQualityText;
    TextView highQualityText;
    /**
     * Reacts only to the "setQuality" key returned by filterKeys(). The value must be a String; any string
     * other than low, normal or high leaves all three labels white. The menu is hidden after every
     * update.
     */
    private IReceiverGroup.OnGroupValueUpdateListener qualityListener = new IReceiverGroup.OnGroupValueUpdateListener() {
        @Override
        public String[] filterKeys() {
            return new String[]{"setQuality"};
        }

        @Override
        public void onValueUpdate(String key, Object value) {
            if (key.equals("setQuality")) {
                // A null value passes the cast and matches none of the three names, so all quality
                // labels stay white.
                String quality = (String) value;
                lowQualityText.setTextColor(Color.parseColor("#ffffff"));
                normalQualityText.setTextColor(Color.parseColor("#ffffff"));
                highQualityText.setTextColor(Color.parseColor("#ffffff"));
                if ("low".equals(quality)) {
                    lowQualityText.setTextColor(Color.parseColor("#00CC19"));
                } else if ("normal".equals(quality)) {
                    normalQualityText.setTextColor(Color.parseColor("#00CC19"));
                } else if ("high".equals(quality)) {
                    highQualityText.setTextColor(Color.parseColor("#00CC19"));
                }
                setMenuVisible(false);
            }
        }
    };
    /**
     * Each listener object is shared by every label of its group and tells the labels apart by
     * view id.
     */
    private View.OnClickListener speedClickListener = new SpeedClickListener(this);
    private View.OnClickListener qualityClickListener = new QualityClickListener(this);

    private void hideMenu() {
        setMenuVisible(false);
    }

    @Override
    public int getCoverLevel() {
        return levelHigh(10);
    }

    @Override
    public void onSingleTapUp(MotionEvent event) {
        // Any single tap hides the menu, even when it is already hidden, and so writes "menu_show"
        // false again.
        hideMenu();
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
    }

    @Override
    public void onDown(MotionEvent event) {
    }

    @Override
    public void onScroll(MotionEvent firstEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
    }

    @Override
    public View onCreateCoverView(Context context) {
        return View.inflate(context, R.layout.layout_menu_cover, null);
    }

    @Override
    public void onEndGesture() {
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // Each lookup must find its view, because the following lines call methods on the result
        // without a null check.
        speed1Text = findViewById(R.id.speedBtn1);
        speed2Text = findViewById(R.id.speedBtn2);
        speed3Text = findViewById(R.id.speedBtn3);
        speed4Text = findViewById(R.id.speedBtn4);
        speed1Text.setOnClickListener(speedClickListener);
        speed2Text.setOnClickListener(speedClickListener);
        speed3Text.setOnClickListener(speedClickListener);
        speed4Text.setOnClickListener(speedClickListener);
        lowQualityText = findViewById(R.id.playUrlLow);
        normalQualityText = findViewById(R.id.playUrlNormal);
        highQualityText = findViewById(R.id.playUrlHigh);
        lowQualityText.setOnClickListener(qualityClickListener);
        highQualityText.setOnClickListener(qualityClickListener);
        normalQualityText.setOnClickListener(qualityClickListener);
        // The quality listener touches the quality labels, so it is registered only after they are
        // looked up. onReceiverUnBind() removes it again.
        getGroupValue().registerOnGroupValueUpdateListener(qualityListener);
    }

    @Override
    public void onReceiverUnBind() {
        super.onReceiverUnBind();
        // Only the group listener is removed here; the label fields and their click listeners stay
        // in place.
        getGroupValue().unregisterOnGroupValueUpdateListener(qualityListener);
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case OnPlayerEventListener.PLAYER_EVENT_ON_STATUS_CHANGE:
                bundle.getInt("int_data");
                break;
            case OnPlayerEventListener.PLAYER_EVENT_ON_RESET:
                // On reset no quality label shows as selected, while the speed labels keep their
                // colours.
                lowQualityText.setTextColor(Color.parseColor("#ffffff"));
                normalQualityText.setTextColor(Color.parseColor("#ffffff"));
                highQualityText.setTextColor(Color.parseColor("#ffffff"));
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    @Override
    public Bundle onPrivateEvent(int eventCode, Bundle bundle) {
        // Only code -125 has an effect, and every call returns null, so a caller never gets a
        // result bundle.
        if (eventCode == -125) {
            setMenuVisible(true);
        }
        return null;
    }

    // Lets the click listeners of this cover change the menu visibility.
    static void applyMenuVisible(MenuCover menuCover, boolean visible) {
        menuCover.setMenuVisible(visible);
    }

    private void setMenuVisible(boolean visible) {
        // GONE takes the cover out of layout rather than only making it transparent.
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
        // Storing the flag together with the visibility keeps "menu_show" matching what is on
        // screen for every path that shows or hides the menu.
        getGroupValue().putBoolean("menu_show", visible);
    }
}
