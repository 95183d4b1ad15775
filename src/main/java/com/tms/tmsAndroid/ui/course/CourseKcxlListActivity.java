/*
 * Shows one course series and its paging, pay and share flows. Each resume, pull-to-refresh or
 * load-more posts the series id and a page number to the course-list endpoint. The answer either
 * switches the screen to a pay view (an HTML description in a WebView plus a buy button) or fills
 * a paged list of live and on-demand items. A one-second Timer, started on resume and after each
 * list page and stopped on pause and destroy, adds a second to the server time of type-0 course
 * items and redraws them. The share button first fetches a picture, then opens a dialog whose link
 * buttons use shareObj from the last list response.
 */
package com.tms.tmsAndroid.ui.course;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseActivity;
import com.tms.tmsAndroid.ui.common.ItemTypeUtil;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.OrderTypeEnum;
import com.tms.tmsAndroid.ui.pay.PayActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CourseKcxlListActivity extends BaseActivity implements OnRefreshLoadMoreListener, View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private NewMultCourseItemAdapter adapter;
    private List<MyItem> items;
    /**
     * Next page to request, counting from 1; reset to 1 on resume and refresh, and advanced only
     * in showCourseList.
     */
    private int pageNo = 1;

    private Bundle intentBundle;
    /**
     * Replaced by a fresh Timer in each startTimer call and set to null by stopTimer; both methods
     * check for null before cancelling it.
     */
    private Timer timer = new Timer();
    /**
     * The task now scheduled on timer; it is cancelled together with it, since a TimerTask can be
     * scheduled only once.
     */
    private RefreshTimeTask refreshTask;
    private WebView webView;
    private Button buyButton;
    private TextView priceTextView;
    private LinearLayout payLayout;
    /**
     * shareObj block of the latest course-list response, holding shareUrl, shareTitle and
     * shareContent for the link buttons.
     */
    private JSONObject shareObject;
    /**
     * Dialog from the latest showShareDialog call; the close button cancels this one.
     */
    private Dialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTitleBar("", true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_kcxl_list);

        this.setRightButton("分享",this);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);
        payLayout = findViewById(R.id.payLayout);

        intentBundle = getIntent().getBundleExtra("bundle");
        // Callers that only pass courseId get the same value under kcxlId, the only key the rest
        // of this class reads for the series id.
        if(intentBundle.getString("kcxlId") == null) intentBundle.putString("kcxlId", intentBundle.getString("courseId"));
        setBarText(intentBundle.getString("kcxlName"));
        adapter = new NewMultCourseItemAdapter(this);
        adapter.setOnItemClickListener(new CourseItemClickListener());
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the per-second ticks so no task keeps touching the adapter of a destroyed
        // activity.
        stopTimer();
    }

    @Override
    protected void onPause(){
        super.onPause();
        // Stops ticking while the screen is hidden; onResume reloads and starts it again.
        stopTimer();
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Each return to the screen reloads from the first page, replacing whatever list was
        // shown.
        pageNo = 1;
        loadCourseList();
        startTimer();
    }

    /**
     * Swaps the list for the pay view and fills it from the same response the list would use:
     * price goes into the text view as plain text and kcxlDesc is rendered as HTML. Views are
     * looked up and the WebView set up again on each call.
     */
    public void showPayView(JSONObject kcxlObject){
        payLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        priceTextView = findViewById(R.id.kcdlPriceTextView);
        buyButton = findViewById(R.id.buyBtn);
        buyButton.setOnClickListener(this);

        webView = findViewById(R.id.kcdlWebView);

        WebSettings webSettings = webView.getSettings();
        //步骤1：设置是否执行JS（运行）
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSupportZoom(false); //不支持缩放功能
        webSettings.setBuiltInZoomControls(false); //不显示缩放按钮
        webSettings.setDisplayZoomControls(false);

        //Web视图
        webView.setWebChromeClient(new WebChromeClient() {

            //步骤2：复写JsAlert方法
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

                //代替Toast显示警告框
                showToast(message);

                // confirm() releases the script waiting on alert(), and returning true tells the
                // WebView the alert is handled, so it shows no dialog of its own.
                result.confirm();
                return true;
            }
        });


        String inputContent = kcxlObject.getString("kcxlDesc");

        String priceHtml = kcxlObject.getString("price");

        priceTextView.setText(priceHtml);

        String filterHtml = inputContent;

        // Null content skips the rewrite and is passed on as it is.
        if(null != inputContent) {
            if(inputContent.contains("<img")) {
                // Each img tag gets an inline style so pictures shrink to the view width and keep
                // their ratio; for example <img src=a.png> becomes <img
                // style=max-width:100%;height:auto src=a.png>.
                filterHtml = inputContent.replace("<img", "<img style=max-width:100%;height:auto");
            }
        }


        webView.getSettings().setDefaultTextEncodingName("utf-8");


        // With a null base URL, relative src paths in the description resolve against about:blank
        // rather than any server.
        webView.loadDataWithBaseURL(null, filterHtml, "text/html", "utf-8", null);



    }

    /**
     * Turns one page of the response into list rows, live items first and then on-demand items;
     * each JSON entry is bound to its view object, and the row type comes from that object.
     */
    public void showCourseList(JSONObject jsonObject){
        payLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // Holds only the page just received; refreshCourseTimes sets it to the adapter's full data.
        items = new ArrayList<>();

        JSONArray zhiboboArray = jsonObject.getJSONArray("zhiboboItemVoList");
        JSONArray dianboArray = jsonObject.getJSONArray("dianboItemVoList");

        if(zhiboboArray.size() > 0){
            for(int i=0;i<zhiboboArray.size();i++){
                // Round-trips through a JSON string so fastjson binds the fields onto
                // CourseItemVo; the on-demand loop below does the same for DianboItemVo.
                CourseItemVo courseItemVo = JSONObject.parseObject(zhiboboArray.getJSONObject(i).toJSONString(),CourseItemVo.class);
                items.add(new MyItem(courseItemVo.getItemType(),courseItemVo));
            }
        }

        if(dianboArray.size() > 0){
            for(int i=0;i<dianboArray.size();i++){
                DianboItemVo dianboItemVo = JSONObject.parseObject(dianboArray.getJSONObject(i).toJSONString(),DianboItemVo.class);
                items.add(new MyItem(dianboItemVo.getItemType(),dianboItemVo));
            }
        }

        // Page 1 replaces the adapter's data, so a refresh drops earlier pages; later pages are
        // appended, for example five rows of page 2 go after the rows already shown.
        if(1 == pageNo) {
            adapter.setNewData(items);
        } else {
            adapter.addData(items);
        }
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.notifyItemRangeChanged(0,items.size());

        // The isDestroyed check keeps a late response from restarting ticks after onDestroy has
        // stopped them.
        if(!isDestroyed()) startTimer(); //开启定时器，每秒刷新一次视图对象，更新服务器时间对象和计算课程倒计时时间
        // pageNo moves on only after a list response, so a request sent before this line asks for
        // the same page again, and loadCourseList drops its answer.
        pageNo++;

    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // Asks for the current pageNo, which showCourseList has already moved one past the last
        // page shown.
        loadCourseList();
        // The load-more footer closes after 200 ms whether or not the answer has arrived.
        refreshLayout.finishLoadMore(200); //加载完成刷新
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // Back to page 1 so the answer replaces the list instead of being appended.
        pageNo = 1;
        loadCourseList();
        refreshLayout.finishRefresh(200); //刷新完成
    }

    /**
     * Opens the detail screen that fits the tapped row: course rows go to CourseDetailActivity and
     * on-demand rows to DianboDetailActivity, both with the item id as courseId; rows of any other
     * type do nothing.
     */
    public class CourseItemClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // Reads from the adapter passed in, which holds every loaded page, not just the items
            // field.
            MyItem myItem = (MyItem) adapter.getData().get(position);

            if(ItemTypeUtil.isCourseItem(myItem.getItemType())) {
                CourseItemVo courseItemVo = (CourseItemVo) myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", courseItemVo.getId());
                openActivityWithBundle(CourseDetailActivity.class, bundle);
            } else if(ItemTypeUtil.isDianboItem(myItem.getItemType())) {
                DianboItemVo dianboItemVo = (DianboItemVo) myItem.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId", dianboItemVo.getId());
                openActivityWithBundle(DianboDetailActivity.class, bundle);
            }
        }
    }

    /**
     * Timer runs its tasks on a background thread, so each tick moves to the main thread before
     * touching the adapter.
     */
    private class RefreshTimeTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshCourseTimes();
                }
            });
        }
    }

    /**
     * Adds one second to serverSecondTime of every non-header row of type 0, then redraws the
     * whole list so times derived from it move on without a request; for example 100 becomes 101,
     * and 160 after 60 ticks.
     */
    public void refreshCourseTimes(){
        items = adapter.getData();
        if(null != items){
            for(int i=0;i<items.size();i++){
                MyItem myItem = items.get(i);
                //只更新类型为0的课程项的服务器时间
                if(myItem.isHeader() || myItem.getItemType() != 0){
                    continue;
                }
                CourseItemVo courseItemVo = (CourseItemVo)myItem.getObject();
                courseItemVo.setServerSecondTime(courseItemVo.getServerSecondTime() + 1);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Any running timer and task are cancelled first, so repeated calls from onResume and
     * showCourseList leave just one timer ticking.
     */
    public void startTimer(){
        if(null != timer){
            timer.cancel();
        }
        // A cancelled Timer cannot schedule again, so a new one is made each time.
        timer = new Timer();

        if(null != refreshTask){
            refreshTask.cancel();
        }
        // A TimerTask can be scheduled only once, so a new task is made as well.
        refreshTask = new RefreshTimeTask();

        // The first tick runs at once, then one follows every 1000 ms.
        timer.schedule(refreshTask,0,1000);
    }

    /**
     * Works when no timer exists and leaves timer null, which the next startTimer accepts.
     */
    public void stopTimer(){
        if(null != timer){
            timer.cancel();
        }
        timer = null;

        if(null != refreshTask){
            refreshTask.cancel();
        }

    }

    /**
     * Posts kcxlId and the current pageNo; the callback ignores an answer for a page that is no
     * longer current, and otherwise shows the pay view or the list depending on needPay.
     */
    public void loadCourseList(){
        String kcxyId = intentBundle.getString("kcxlId");

        Map<String, Object> params = new HashMap<>();
        params.put("kcxlId",kcxyId);
        params.put("pageNo",pageNo);
        // Captured so the callback can tell whether pageNo moved on while the request was out.
        final int page = pageNo;

        requestData("/course/getCourseListByKcxl", params, new JsonResponseCallback(){
            @Override
            public void onResponse(JSONObject jsonObject, String respString) {
                // A page asked for twice (a second pull before the first answer) is shown once.
                if(page != pageNo) return;

                String needPay = jsonObject.getString("needPay");

                // Calling equals on the enum code means a missing needPay counts as not needing
                // payment and shows the list.
                if(NeedPayEnum.needPay.getCode().equals(needPay)) {
                    //需要显示付费页面

                    showPayView(jsonObject);

                } else {
                    //显示课程列表

                    showCourseList(jsonObject);
                }

                // Stored after either branch; the share dialog reads its link fields from it, so
                // they stay null until a list response has arrived.
                shareObject = jsonObject.getJSONObject("shareObj");

            }
        }, false);
    }

    /**
     * Static description of onClick(View) as a method-execution join point, built once and reused
     * to make the JoinPoint for every click.
     */
    private static JoinPoint.StaticPart joinPoints;

    static {
        Factory factory = new Factory("CourseKcxlListActivity.java", CourseKcxlListActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.CourseKcxlListActivity", "android.view.View", "view", "", "void"), 354);
    }

    @Override
    public void onClick(View view) {
        // Packs the activity, the view and the join point into a closure and hands it to
        // SingleClickAspect.aroundClick as the around advice for this click.
        try {
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new CourseKcxlListClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Rethrows whatever aroundClick threw, checked or not, without wrapping it.
            throw rethrow(throwable);
        }
    }

    /**
     * Maps each handled view id to its action, and other ids do nothing. The close listener is
     * attached only in showShareDialog, after shareDialog has been set.
     */
    static final void dispatchClick(CourseKcxlListActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.buyBtn:
                activity.buyCourse();
                break;
            case R.id.closeLayout:
                activity.shareDialog.cancel();
                break;
            case R.id.rightBtn:
                // Shares the series itself, using the kcxl course type and the series id.
                activity.fetchSharePic(CourseTypeEnum.kcxl.getCode(),activity.intentBundle.getString("kcxlId"));
                break;
        }
    }

    /**
     * The unchecked cast lets a checked Throwable leave a method that declares none; the
     * RuntimeException return type only lets callers write throw rethrow(...), since it never
     * returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    /**
     * 购买课程
     */
    public void buyCourse(){
        // The series id is sent as courseId, together with the kcxl order type.
        Bundle bundle = new Bundle();
        bundle.putString("courseId",intentBundle.getString("kcxlId"));
        bundle.putString("courseType", OrderTypeEnum.kcxl.getCode());
        openActivityWithBundle(PayActivity.class, bundle);
    }

    /**
     * 获取分享图片接口
     * @param courseType
     * @param courseId
     */
    public void fetchSharePic(String courseType,String courseId){
        Map<String, Object> params = new HashMap<>();
        params.put("courseType",courseType);
        params.put("courseId",courseId);
        // The picture URL from the answer goes straight to showShareDialog, so a new dialog opens
        // on each answer.
        requestData("/course/getCourseSharePic", params, new JsonResponseCallback(){
            @Override
            public void onResponse(JSONObject jsonObject, String respString) {
                String sharePic = jsonObject.getString("sharePic");
                showShareDialog(sharePic);
            }
        }, true);
    }

    /**
     * 展示分享框界面
     * @param sharePic
     */
    public void showShareDialog(String sharePic ){
        // shareObject comes from the last list response, while the picture comes from this
        // request; before any list response (or without shareObj) the link fields are null.
        if(null == shareObject) shareObject = new JSONObject();
        String shareUrl = this.shareObject.getString("shareUrl");
        String shareTitle = this.shareObject.getString("shareTitle");
        String shareContent = this.shareObject.getString("shareContent");


        // A new dialog is made on each call, and shareDialog then points at the newest one, which
        // the close button cancels.
        shareDialog = new Dialog(CourseKcxlListActivity.this, R.style.homeDialogStyle);
        Window window = shareDialog.getWindow();
        View shareView = LayoutInflater.from(shareDialog.getContext()).inflate(R.layout.share_pic_dialog,null);

        // Zero decor padding and MATCH_PARENT in both directions make the dialog fill the screen.
        window.getDecorView().setPadding(0,0,0,0);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        shareDialog.setContentView(shareView);
        shareDialog.show();

        ImageView shareImageView = shareView.findViewById(R.id.sharePic);

        // Glide loads the picture URL into the dialog's image view, with the load tied to this
        // activity's lifecycle.
        Glide.with(this).load(sharePic).into(shareImageView);

        LinearLayout sharePicToWxLayout = shareView.findViewById(R.id.sharePicToWX);
        LinearLayout sharePicToPyqLayout = shareView.findViewById(R.id.sharePicToPYQ);
        LinearLayout shareLinkToWxLayout = shareView.findViewById(R.id.shareLinkToWX);
        LinearLayout shareLinkToPyqLayout = shareView.findViewById(R.id.shareLinkToPYQ);

        // Picture buttons get the URL and link buttons get the fields read above, so an open
        // dialog keeps these values even if shareObject changes later.
        sharePicToWxLayout.setOnClickListener(new SharePicToWxListener(this, sharePic));
        sharePicToPyqLayout.setOnClickListener(new SharePicToPyqListener(this, sharePic));
        shareLinkToWxLayout.setOnClickListener(new ShareLinkToWxListener(this, shareUrl, shareTitle, shareContent));
        shareLinkToPyqLayout.setOnClickListener(new ShareLinkToPyqListener(this, shareUrl, shareTitle, shareContent));

        LinearLayout shareCloseLayout = shareView.findViewById(R.id.closeLayout);
        // Close goes to this activity's onClick and is handled by the closeLayout case.
        shareCloseLayout.setOnClickListener(this);
    }
}
