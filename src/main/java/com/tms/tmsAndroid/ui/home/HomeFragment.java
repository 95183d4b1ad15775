/*
 * Builds the home screen from one request: a banner carousel, a grid of menu entries and one list
 * that stacks course sections, and routes taps on each to detail or list screens. onCreateView
 * wires the views and adapters and calls loadHomeData. Its callback fills the banner, sets the
 * grid's column count, flattens the sections into items and attaches courseAdapter. A Timer ticks
 * once a second on the UI thread to advance live items' server time; it is cancelled in onPause
 * and onDestroy and restarted in onResume and after each response. A full-screen picture dialog
 * may appear on the first run recorded in UserPreferences, and its clicks pass through
 * SingleClickAspect before handleClickAdvice acts on them.
 */
package com.tms.tmsAndroid.ui.home;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

import org.aspectj.runtime.reflect.Factory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.MenuItemAdapter;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MenuVo;
import com.tms.tmsAndroid.data.model.MyHeader;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.BannerHrefEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.HeaderHrefValEnum;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.common.banner.adapter.ImageNetAdapter;
import com.tms.tmsAndroid.ui.common.bean.BannerBean;
import com.tms.tmsAndroid.ui.course.CourseDetailActivity;
import com.tms.tmsAndroid.ui.course.CourseFreeListActivity;
import com.tms.tmsAndroid.ui.course.CourseKcxlListActivity;
import com.tms.tmsAndroid.ui.course.CourseListActivity;
import com.tms.tmsAndroid.ui.course.CoursePreviewListActivity;
import com.tms.tmsAndroid.ui.course.DianboDetailActivity;
import com.tms.tmsAndroid.ui.course.DianboListActivity;
import com.tms.tmsAndroid.ui.course.KcxlActivity;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;

import org.aspectj.lang.JoinPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BaseFragment implements com.youth.banner.listener.OnBannerListener, View.OnClickListener{
    /**
     * Drives the once-a-second tick; it is set to null after cancel because a cancelled Timer
     * cannot schedule again, and a fresh one is built by startCountdown or the data response.
     */
    private Timer refreshTimer;
    private CountdownTask refreshTask;
    private View rootView;
    private Banner bannerView;
    private RecyclerView zhiboList;
    private RecyclerView menuRecyclerView;
    private NewMultCourseItemAdapter courseAdapter;
    private MenuItemAdapter menuAdapter;
    /**
     * Rows behind courseAdapter: for each section a header of type 100, its course items, then a
     * type 101 row with no payload. Null until the first response, so refreshCountdown does
     * nothing before then.
     */
    private List<MyItem> items;
    private List<MenuVo> menus;

    /**
     * Created only in showAdvanceDialog; handleClickAdvice and openAdvanceTarget dismiss it, so
     * they run only after that dialog was shown.
     */
    private Dialog advanceDialog;
    /**
     * advancePicUrl and the three fields below are copied from appHomeDialog just before
     * showAdvanceDialog; openAdvanceTarget reads the link fields when the picture is tapped.
     */
    private String advancePicUrl;
    private String advanceHrefType;
    private String advanceHrefVal;
    private String advanceTitle;
    /**
     * Replaced from UserPreferences in each response before it is tested, so this default does not
     * decide whether the dialog shows.
     */
    private boolean isFirstIn = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout, wires both adapters and their listeners, then starts the request;
     * neither list receives data until loadHomeData's callback runs.
     */
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        HomeViewModel homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        bannerView = rootView.findViewById(R.id.banner);

        // The menu grid gets no layout manager here; its column count comes from the response, so
        // loadHomeData sets it.
        menuAdapter = new MenuItemAdapter(getContext());
        menuRecyclerView = rootView.findViewById(R.id.menuItemsRecyView);
        menuAdapter.setOnItemClickListener(new MenuClickListener());
        menuRecyclerView.setNestedScrollingEnabled(false);

        // Whole-row taps open a course, while child-view taps are handled for section headers
        // only.
        courseAdapter = new NewMultCourseItemAdapter(getContext());
        courseAdapter.setOnItemClickListener(new CourseClickListener());
        courseAdapter.setOnItemChildClickListener(new CourseChildClickListener());

        zhiboList = rootView.findViewById(R.id.zhiboRecyclerView);
        zhiboList.setLayoutManager(new LinearLayoutManager(getContext()));
        zhiboList.setNestedScrollingEnabled(false);
        // The request returns later; the adapters and the tick timer are attached in its callback.
        loadHomeData();

        return rootView;
    }

    @Override
    public void onDestroy() {
        // Stops ticks once the fragment is destroyed; nulling the field lets the next start make a
        // new Timer.
        super.onDestroy();
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }

    @Override
    public void onPause() {
        // Ticks stop while the fragment is not in the foreground; onResume starts them again
        // through startCountdown.
        super.onPause();
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
        refreshTimer = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void a(int position) {
    }

    @Override
    public void onClick(View v) {
        try {
            // The join point pairs the static part built in initJoinPoints with this fragment and
            // the clicked view.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect clickAspect = SingleClickAspect.aspectOf();
            // The order here (fragment, view, join point) must match the casts in
            // OnClickClosure.run.
            Object[] state = {this, v, joinPoint};
            // The closure keeps the state array; OnClickClosure.run unpacks it into
            // handleClickAdvice when the aspect lets the click through.
            clickAspect.aroundClick(new OnClickClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // aroundClick can throw any Throwable; rethrow passes it on unchanged, checked or not,
            // without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * onClick 的实际处理，经单击切面调用
     */
    static final void handleClickAdvice(HomeFragment fragment, View v, JoinPoint joinPoint) {
        // Both ids come from the dialog layout wired in showAdvanceDialog; a view with any other
        // id is ignored.
        switch (v.getId()) {
            case R.id.advancePic:
                fragment.openAdvanceTarget();
                break;
            case R.id.closeLayout:
                fragment.advanceDialog.dismiss();
                break;
        }
    }

    /**
     * 使用dialog显示广告图
     */
    public void showAdvanceDialog() {
        // 设置style
        advanceDialog = new Dialog(getContext(), R.style.homeDialogStyle);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View layout = inflater.inflate(R.layout.home_center_advance_dialog, null);
        advanceDialog.setContentView(layout);
        Window window = advanceDialog.getWindow();
        View decorView = window.getDecorView();
        // Zero padding on the decor view together with the MATCH_PARENT size below lets the
        // content fill the whole window.
        decorView.setPadding(0, 0, 0, 0);
        // 设置宽高
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The dialog is shown before the image arrives; Glide loads advancePicUrl into the view
        // asynchronously.
        advanceDialog.show();

        final ImageView advancePicView = layout.findViewById(R.id.advancePic);
        Glide.with(getContext()).load(advancePicUrl).into(advancePicView);
        LinearLayout closeLayout = layout.findViewById(R.id.closeLayout);
        // Both views use this fragment as listener so their taps take the onClick path through the
        // aspect.
        advancePicView.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
    }

    /**
     * Runs on the Timer's background thread, so it posts refreshCountdown to the UI thread, where
     * touching the adapter and views is allowed.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCountdown();
                }
            });
        }
    }

    /**
     * Cancels any earlier timer and task before creating new ones, so only one schedule ticks at a
     * time.
     */
    public void startCountdown() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
        refreshTimer = new Timer();

        if (null != refreshTask) {
            refreshTask.cancel();
        }
        refreshTask = new CountdownTask();
        // Zero delay and a 1000 ms period: the first tick runs at once, then one every second.
        refreshTimer.schedule(refreshTask, 0, 1000);
    }

    /**
     * Each tick adds one second to the server time held by every live course row, then asks the
     * adapter to rebind all rows so they read the new value; for example a row holding 5000 holds
     * 5001 after one tick and 5060 after a minute.
     */
    public void refreshCountdown() {
        if (null != items) {
            for (int i = 0; i < items.size(); i++) {
                MyItem item = items.get(i);
                // Only non-header rows of itemType 0 are cast to CourseItemVo; rows of any other
                // type are left unchanged.
                if (!item.isHeader() && item.getItemType() == 0) {
                    CourseItemVo itemVal = (CourseItemVo)item.getObject();
                    long currSecTime = itemVal.getServerSecondTime() + 1;
                    itemVal.setServerSecondTime(currSecTime);
                }
            }
            // Change animations are switched off, since the default one would otherwise run on
            // every row each second.
            SimpleItemAnimator animator = (SimpleItemAnimator) zhiboList.getItemAnimator();
            animator.setSupportsChangeAnimations(false);
            courseAdapter.notifyItemRangeChanged(0, items.size());
        }
    }

    public void loadHomeData() {
        // No parameters are sent; the callback below does all the work once the response arrives.
        HashMap<String, Object> params = new HashMap<>();
        String url = "/course/getMainPageDataNoAuth";
        requestData(url, params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                hideLoading();
                // An answer that comes after the fragment left its activity has no screen to fill.
                if (null == getActivity()) {
                    return;
                }
                // bannerArr is tested for null inside initBanner; the other arrays are read with
                // size() or toJSONString() below without such a test.
                JSONArray zhiboItems = response.getJSONArray("zhiboItems"); // 直播
                JSONArray dianboItems = response.getJSONArray("dianboItems"); // 精品
                JSON menuList = response.getJSONArray("menuList"); // 菜单
                JSONArray previewItems = response.getJSONArray("previewItems");
                JSONArray freeItems = response.getJSONArray("freeItems");
                JSONArray bannerArr = response.getJSONArray("bannerArr");
                JSONArray msktItems = response.getJSONArray("msktItems"); // 名师课堂

                initBanner(bannerArr);

                // The value becomes the grid's span count, the number of menu cells per row: "5"
                // gives five per row, and an absent value gives four. Text that is not a number
                // makes parseInt throw NumberFormatException.
                String menuRowNum = response.getString("menuRowNum");
                Integer menuRowNumVal = 0;
                if (null != menuRowNum) {
                    menuRowNumVal = Integer.parseInt(menuRowNum);
                } else {
                    menuRowNumVal = 4;
                }
                menuRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), menuRowNumVal));
                // The JSON array is written back to text and parsed again into MenuVo objects.
                menus = JSON.parseArray(menuList.toJSONString(), MenuVo.class);
                menuAdapter.setNewData(menus);
                menuRecyclerView.setAdapter(menuAdapter);

                // Sections are appended in a fixed order: live, preview, dianbo, mskt, free; an
                // empty section adds nothing. For example two live items and three dianbo items
                // give 100, c, c, 101, 100, d, d, d, 101, nine rows.
                items = new ArrayList<>();
                int i = 0;
                if (zhiboItems.size() > 0) {
                    items.add(new MyItem(100, new MyHeader("直播课堂", HeaderHrefValEnum.zhibo.getCode())));
                    for (i = 0; i < zhiboItems.size(); i++) {
                        CourseItemVo courseItemVo = JSON.parseObject(zhiboItems.getJSONObject(i).toJSONString(), CourseItemVo.class);
                        // The row type is taken from the item itself, so the adapter can pick a
                        // layout per item.
                        items.add(new MyItem(courseItemVo.getItemType(), courseItemVo));
                    }
                    items.add(new MyItem(101, null));
                }
                if (previewItems.size() > 0) {
                    items.add(new MyItem(100, new MyHeader("线下课程", HeaderHrefValEnum.preview.getCode())));
                    for (i = 0; i < previewItems.size(); i++) {
                        JSONObject preview = previewItems.getJSONObject(i);
                        Integer itemType = preview.getInteger("itemType");
                        // Mixed sections: each entry's itemType decides whether it is parsed as
                        // CourseItemVo or DianboItemVo; an entry matching neither check is
                        // dropped, so a section may hold only its header and closing row.
                        if (ItemTypeUtil.isZhiboType(itemType)) {
                            CourseItemVo courseItemVo = JSON.parseObject(preview.toJSONString(), CourseItemVo.class);
                            items.add(new MyItem(courseItemVo.getItemType(), courseItemVo));
                        } else if (ItemTypeUtil.isDianboType(itemType)) {
                            DianboItemVo dianboItemVo = JSON.parseObject(preview.toJSONString(), DianboItemVo.class);
                            items.add(new MyItem(dianboItemVo.getItemType(), dianboItemVo));
                        }
                    }
                    items.add(new MyItem(101, null));
                }
                if (dianboItems.size() > 0) {
                    items.add(new MyItem(100, new MyHeader("精品课程", HeaderHrefValEnum.dianbo.getCode())));
                    for (i = 0; i < dianboItems.size(); i++) {
                        DianboItemVo dianboItemVo = JSON.parseObject(dianboItems.getJSONObject(i).toJSONString(), DianboItemVo.class);
                        items.add(new MyItem(dianboItemVo.getItemType(), dianboItemVo));
                    }
                    items.add(new MyItem(101, null));
                }
                if (msktItems.size() > 0) {
                    items.add(new MyItem(100, new MyHeader("名师课堂", HeaderHrefValEnum.mskt.getCode())));
                    for (i = 0; i < msktItems.size(); i++) {
                        JSONObject mskt = msktItems.getJSONObject(i);
                        Integer itemType = mskt.getInteger("itemType");
                        if (ItemTypeUtil.isZhiboType(itemType)) {
                            CourseItemVo courseItemVo = JSON.parseObject(mskt.toJSONString(), CourseItemVo.class);
                            items.add(new MyItem(courseItemVo.getItemType(), courseItemVo));
                        } else if (ItemTypeUtil.isDianboType(itemType)) {
                            DianboItemVo dianboItemVo = JSON.parseObject(mskt.toJSONString(), DianboItemVo.class);
                            items.add(new MyItem(dianboItemVo.getItemType(), dianboItemVo));
                        }
                    }
                    items.add(new MyItem(101, null));
                }
                if (freeItems.size() > 0) {
                    items.add(new MyItem(100, new MyHeader("免费课程", HeaderHrefValEnum.free.getCode())));
                    for (i = 0; i < freeItems.size(); i++) {
                        JSONObject free = freeItems.getJSONObject(i);
                        Integer itemType = free.getInteger("itemType");
                        if (ItemTypeUtil.isZhiboType(itemType)) {
                            CourseItemVo courseItemVo = JSON.parseObject(free.toJSONString(), CourseItemVo.class);
                            items.add(new MyItem(courseItemVo.getItemType(), courseItemVo));
                        } else if (ItemTypeUtil.isDianboType(itemType)) {
                            DianboItemVo dianboItemVo = JSON.parseObject(free.toJSONString(), DianboItemVo.class);
                            items.add(new MyItem(dianboItemVo.getItemType(), dianboItemVo));
                        }
                    }
                    items.add(new MyItem(101, null));
                }
                courseAdapter.setNewData(items);
                zhiboList.setAdapter(courseAdapter);

                // Same restart as startCountdown, so ticks start against the freshly built items
                // list.
                if (null != refreshTimer) {
                    refreshTimer.cancel();
                }
                refreshTimer = new Timer();
                if (null != refreshTask) {
                    refreshTask.cancel();
                }
                refreshTask = new CountdownTask();
                refreshTimer.schedule(refreshTask, 0, 1000);

                String kfdh = response.getString("kfdh");
                String kfdhMsg = response.getString("kfdhMsg");
                // Both support values are stored only when both are present; otherwise earlier
                // stored values stay as they were.
                if (null != kfdh && null != kfdhMsg) {
                    UserPreferences.getInstance().putString2("kfdh", kfdh);
                    UserPreferences.getInstance().putString2("kfdhMsg", kfdhMsg);
                }

                // 仅app第一次打开时，弹出广告窗口
                isFirstIn = UserPreferences.getInstance().getBoolean("isFirstIn", true);
                // The stored flag defaults to true and is written false after the first response
                // that reaches here, whether or not appHomeDialog was present, so the dialog
                // appears at most once while that preference is kept.
                if (isFirstIn) {
                    // The link fields are stored before showAdvanceDialog because
                    // openAdvanceTarget reads them later, when the picture is tapped.
                    JSONObject appHomeDialog = response.getJSONObject("appHomeDialog");
                    if (null != appHomeDialog) {
                        advancePicUrl = appHomeDialog.getString("picUrl");
                        advanceHrefType = appHomeDialog.getString("hrefType");
                        advanceHrefVal = appHomeDialog.getString("hrefVal");
                        advanceTitle = appHomeDialog.getString("title");
                        showAdvanceDialog();
                    }
                    UserPreferences.getInstance().putBoolean2("isFirstIn", false);
                }
            }
        }, false);
    }

    /**
     * Dismisses the dialog, then picks a screen by advanceHrefType: kcdl opens KcxlActivity, kcxl
     * opens CourseKcxlListActivity, zhibo CourseDetailActivity and dianbo DianboDetailActivity,
     * passing advanceHrefVal as the id; any other type only closes the dialog. OnBannerClick uses
     * the same mapping and bundle keys, so changes belong in both.
     */
    public void openAdvanceTarget() {
        advanceDialog.dismiss();
        if (BannerHrefEnum.kcdl.getCode().equals(advanceHrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("kcdlId", advanceHrefVal);
            bundle.putString("kcdlName", advanceTitle);
            openActivityWithBundle(KcxlActivity.class, bundle);
        } else if (BannerHrefEnum.kcxl.getCode().equals(advanceHrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("kcxlId", advanceHrefVal);
            bundle.putString("kcxlName", advanceTitle);
            openActivityWithBundle(CourseKcxlListActivity.class, bundle);
        } else if (BannerHrefEnum.zhibo.getCode().equals(advanceHrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", advanceHrefVal);
            openActivityWithBundle(CourseDetailActivity.class, bundle);
        } else if (BannerHrefEnum.dianbo.getCode().equals(advanceHrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", advanceHrefVal);
            openActivityWithBundle(DianboDetailActivity.class, bundle);
        }
    }

    /**
     * Turns each banner entry into a BannerBean and hands the list to the carousel; a null array
     * leaves the banner unchanged.
     */
    public void initBanner(JSONArray datas) {
        if (null != datas) {
            final List<BannerBean> imgs = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                JSONObject item = datas.getJSONObject(i);
                String picUrl = item.getString("picUrl");
                String title = item.getString("title");
                String hrefType = item.getString("hrefType");
                // The link value is read from the key "hrefUrl", not "hrefVal".
                String hrefVal = item.getString("hrefUrl");
                imgs.add(new BannerBean(picUrl, title, 1, hrefType, hrefVal));
            }
            // Handler() binds to the calling thread's Looper, so the delayed reset below runs on
            // that thread and reuses the same imgs list the adapter was built with.
            Handler handler = new Handler();
            // 3秒后重新设置一次数据
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bannerView.setDatas(imgs);
                }
            }, 3000);
            bannerView.setAdapter(new ImageNetAdapter(imgs));
            bannerView.setIndicator(new CircleIndicator(getContext()));
            bannerView.setIndicatorGravity(IndicatorConfig.Direction.RIGHT);
            // Right and bottom margins of 15 dp and 12 dp are converted to pixels; left and top
            // stay 0.
            bannerView.setIndicatorMargins(new IndicatorConfig.Margins(0, 0, (int) com.youth.banner.util.BannerUtils.dp2px(15), (int) com.youth.banner.util.BannerUtils.dp2px(12)));
            // Registers this fragment to receive banner clicks in OnBannerClick(Object, int).
            bannerView.setOnBannerListener(this);
        }
    }

    /**
     * data is the BannerBean at the clicked position; hrefType chooses the screen exactly as in
     * openAdvanceTarget, and an unknown type opens nothing.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        BannerBean banner = (BannerBean)data;
        String hrefType = banner.getHrefType();
        String hrefVal = banner.getHrefUrl();
        String title = banner.title;
        if (BannerHrefEnum.kcdl.getCode().equals(hrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("kcdlId", hrefVal);
            bundle.putString("kcdlName", title);
            openActivityWithBundle(KcxlActivity.class, bundle);
        } else if (BannerHrefEnum.kcxl.getCode().equals(hrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("kcxlId", hrefVal);
            bundle.putString("kcxlName", title);
            openActivityWithBundle(CourseKcxlListActivity.class, bundle);
        } else if (BannerHrefEnum.zhibo.getCode().equals(hrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", hrefVal);
            openActivityWithBundle(CourseDetailActivity.class, bundle);
        } else if (BannerHrefEnum.dianbo.getCode().equals(hrefType)) {
            Bundle bundle = new Bundle();
            bundle.putString("courseId", hrefVal);
            openActivityWithBundle(DianboDetailActivity.class, bundle);
        }
    }

    public void hideLoading() {

    }

    /**
     * Throws the given Throwable unchanged: the cast to T is unchecked and has no effect at
     * runtime, and since T is inferred as RuntimeException at the call site no checked exception
     * is declared. The return type only lets callers write throw rethrow(t); it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * The menu id "free_data" opens the free-course list with transType and pageTitle; any other
     * id is passed to KcxlActivity as a kcdl id with the entry's short name.
     */
    public class MenuClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String kcdlId = menuAdapter.getItem(position).getId();
            String kcdlName = menuAdapter.getItem(position).getShortName();
            if ("free_data".equals(kcdlId)) {
                Bundle bundle = new Bundle();
                bundle.putString("transType", HeaderHrefValEnum.free.getCode());
                bundle.putString("pageTitle", "免费课程");
                openActivityWithBundle(CourseFreeListActivity.class, bundle);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("kcdlId", kcdlId);
                bundle.putString("kcdlName", kcdlName);
                openActivityWithBundle(KcxlActivity.class, bundle);
            }
        }
    }

    /**
     * Reads the tapped row from the adapter's data and opens CourseDetailActivity for live types
     * or DianboDetailActivity for dianbo types; rows neither check accepts open nothing.
     */
    public class CourseClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            List<MyItem> items = courseAdapter.getData();
            MyItem myItem = items.get(position);
            if (ItemTypeUtil.isZhiboType(myItem.getItemType())) {
                CourseItemVo courseItemVo = (CourseItemVo)myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseItemVo.getId());
                openActivityWithBundle(CourseDetailActivity.class, bundle);
            } else if (ItemTypeUtil.isDianboType(myItem.getItemType())) {
                DianboItemVo dianboItemVo = (DianboItemVo)myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", dianboItemVo.getId());
                openActivityWithBundle(DianboDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Child taps act only on header rows, type 100; the header's href code picks the full list
     * screen, and free and mskt share CourseFreeListActivity, told apart by transType and
     * pageTitle. Other row types are ignored.
     */
    public class CourseChildClickListener implements OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            MyItem myItem = items.get(position);
            int itemType = myItem.getItemType();
            if (100 == itemType) {
                MyHeader header = (MyHeader)myItem.getObject();
                if (HeaderHrefValEnum.zhibo.getCode().equals(header.getHrefVal())) {
                    openActivity(CourseListActivity.class);
                } else if (HeaderHrefValEnum.dianbo.getCode().equals(header.getHrefVal())) {
                    openActivity(DianboListActivity.class);
                } else if (HeaderHrefValEnum.preview.getCode().equals(header.getHrefVal())) {
                    openActivity(CoursePreviewListActivity.class);
                } else if (HeaderHrefValEnum.free.getCode().equals(header.getHrefVal())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("transType", HeaderHrefValEnum.free.getCode());
                    bundle.putString("pageTitle", "免费课程");
                    openActivityWithBundle(CourseFreeListActivity.class, bundle);
                } else if (HeaderHrefValEnum.mskt.getCode().equals(header.getHrefVal())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("transType", HeaderHrefValEnum.mskt.getCode());
                    bundle.putString("pageTitle", "名师课堂");
                    openActivityWithBundle(CourseFreeListActivity.class, bundle);
                }
            }
        }
    }

    /**
     * Built once in the static block and shared by every onClick call to describe the executing
     * method.
     */
    private static JoinPoint.StaticPart onClickStaticPart;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeFragment.java", HomeFragment.class);
        // The signature strings name onClick(View v) on this class returning void, matching the
        // method the aspect wraps.
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.home.HomeFragment", "android.view.View", "v", "", "void"), 453);
    }
}
