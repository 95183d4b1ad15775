/*
 * Shows one course category (kcdl). It requests the category by kcdlId, and the response's needPay
 * flag picks one of two views: a purchase panel with an HTML description and a price, or a flat
 * list of series headers, course rows, on-demand rows and pay rows. A one-second Timer advances
 * each type-0 course row's server time on the UI thread and redraws the list. The Timer is started
 * in onResume and after each list load, and stopped in onPause and onDestroy. The share button
 * fetches a share picture and opens a dialog with four target listeners that each hold this
 * activity. Clicks on the buy, close and share buttons pass through SingleClickAspect before
 * handleClick dispatches them.
 */
package com.tms.tmsAndroid.ui.course;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.NewMultCourseItemAdapter;
import com.tms.tmsAndroid.data.model.CourseItemVo;
import com.tms.tmsAndroid.data.model.DianboItemVo;
import com.tms.tmsAndroid.data.model.KcxlPayItemVo;
import com.tms.tmsAndroid.data.model.MyHeader;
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

//课程系列
public class KcxlActivity extends BaseActivity implements OnRefreshLoadMoreListener,View.OnClickListener {
    /**
     * Pull-to-refresh wrapper around the list. It is visible for the list view and hidden while
     * the pay panel is shown.
     */
    private SmartRefreshLayout refreshLayout;
    /**
     * Flat rows built by showCourseList. It stays null until the first list response, and
     * updateCourseTimes checks for that.
     */
    private List<MyItem> items;
    private RecyclerView recyclerView;
    /**
     * Intent extras read in onCreate, with kcdlId filled in. buyCourse reads the category id from
     * here.
     */
    private Bundle bundle;
    private NewMultCourseItemAdapter adapter;
    /**
     * Replaced on every startTimer and set to null by stopTimer, so it holds at most the current
     * ticker.
     */
    private Timer timer = new Timer();
    private RefreshTask refreshTask;
    private String kcdlName;
    private String kcdlId;
    private WebView descWebView;
    private TextView priceTextView;
    private Button buyButton;
    /**
     * Share link fields from the latest category response. It is null until a response arrives, or
     * if the response has no shareObj.
     */
    private JSONObject shareObj;
    /**
     * The newest share dialog, which the closeLayout click cancels.
     */
    private Dialog shareDialog;
    /**
     * Purchase panel that replaces the list when the category must be bought.
     */
    private LinearLayout payLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bundle = this.getIntent().getBundleExtra("bundle");
        // Callers may pass the id as courseId instead of kcdlId, and copying it keeps later reads
        // of "kcdlId" working. Example: a bundle holding only courseId "12" ends up with kcdlId
        // "12" as well.
        if(bundle.getString("kcdlId") == null) bundle.putString("kcdlId", bundle.getString("courseId"));
        kcdlId = bundle.getString("kcdlId");
        kcdlName = bundle.getString("kcdlName");
        this.setTitleBar(kcdlName,true);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kcxl);
        this.setRightButton("分享",this);

        refreshLayout = findViewById(R.id.smartRefreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(this);

        payLayout = findViewById(R.id.payLayout);

        // The adapter is created here but attached to the RecyclerView only in showCourseList,
        // once rows exist.
        initRecyclerView();

        loadCourseData();
    }

    /**
     * Buying covers the whole category: PayActivity gets kcdlId as courseId together with the kcdl
     * order type.
     */
    public void buyCourse(){
        Bundle bundle = new Bundle();
        bundle.putString("courseId",this.bundle.getString("kcdlId"));
        bundle.putString("courseType",OrderTypeEnum.kcdl.getCode());
        this.openActivityWithBundle(PayActivity.class,bundle);
    }

    /**
     * Runs once a second from RefreshTask on the UI thread. It adds one second to serverSecondTime
     * on every non-header row of item type 0 (for example 3600 becomes 3601), then redraws so the
     * adapter shows the new values. It does nothing while items is null.
     */
    public void updateCourseTimes(){
        if(items != null){
            for(int i = 0;i < items.size();i++){
                MyItem item = items.get(i);
                if(!item.isHeader()){
                    // Only type-0 rows are advanced. Type-2 rows also hold CourseItemVo objects,
                    // but their time is left as it is.
                    if(item.getItemType() == 0){
                        CourseItemVo vo = (CourseItemVo)item.getObject();
                        vo.setServerSecondTime(vo.getServerSecondTime()+1L);
                    }
                }
            }
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);//防止刷新闪烁
            // Every row is notified on each tick, headers and footers included.
            adapter.notifyItemRangeChanged(0,items.size());
        }
    }

    /**
     * Posts kcdlId to the category endpoint. The response decides between the pay view and the
     * list, and it also supplies the share fields.
     */
    public void loadCourseData(){
        Map paramMap = new HashMap();
        paramMap.put("kcdlId",kcdlId);

        this.requestData("/course/getCourseDataByKcdl", paramMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                String needPay = jsonObject.getString("needPay");
                // Any needPay value other than the enum's code shows the list, including a missing
                // value.
                if(NeedPayEnum.needPay.getCode().equals(needPay)){
                    showPayView(jsonObject);
                }else{
                    showCourseList(jsonObject);
                }
                // Stored after either view is shown so a later share tap can use it. Each reload
                // overwrites it.
                shareObj = jsonObject.getJSONObject("shareObj");
            }
        },false);
    }

    public void initRecyclerView(){
        adapter = new NewMultCourseItemAdapter(this);
        adapter.setOnItemClickListener(new ItemClickHandler());
        adapter.setOnItemChildClickListener(new ChildItemClickHandler());
        recyclerView = findViewById(R.id.zhiboRecyclerView);
        // No adapter is set yet, so the list stays empty until showCourseList attaches one.
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getBaseContext()));
    }
    
    /**
     * Cancels the old Timer and task before making new ones, so repeated calls (onResume plus
     * every list load) leave one ticker. A cancelled Timer can't schedule again, which is why a
     * new one is built. The first tick runs at once, then every 1000 ms.
     */
    public void startTimer(){
        if(timer != null){
            timer.cancel();
        }
        timer = new Timer();

        if(this.refreshTask != null){
            refreshTask.cancel();
        }
        this.refreshTask = new RefreshTask();
        timer.schedule(refreshTask,0,1000);
    }

    /**
     * Leaves timer null. startTimer handles that case by building a fresh Timer.
     */
    public void stopTimer(){
        if(timer != null){
            timer.cancel();
        }
        timer = null;

        if(this.refreshTask != null){
            refreshTask.cancel();
        }
    }

    /**
     * One static join point describing onClick. It is built once in the static initializer and
     * shared by every instance.
     */
    private static /* synthetic */ JoinPoint.StaticPart joinPoints = null;

    static {
        initJoinPoints();
    }

    private static /* synthetic */ void initJoinPoints() {
        Factory factory = new Factory("KcxlActivity.java", KcxlActivity.class);
        joinPoints = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.KcxlActivity", "android.view.View", "view", "", "void"), 271);
    }

    @Override
    public void onClick(View view) {
        try {
            // Packs this, the view and the join point into a closure for SingleClickAspect's
            // around advice. handleClick takes the same three values.
            JoinPoint joinPoint = Factory.makeJP(joinPoints, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new KcxlClickAdvice(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked Throwable from the advice leave onClick, which can't declare
            // it. Writing throw before the call tells the compiler this branch ends.
            throw rethrow(throwable);
        }
    }

    /**
     * Dispatches by view id: buy opens payment, close dismisses the share dialog, rightBtn starts
     * sharing. Other ids are ignored.
     */
    static final void handleClick(KcxlActivity activity, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.buyBtn:
                activity.buyCourse();
                break;
            case R.id.closeLayout:
                // showShareDialog registers this listener on closeLayout only after setting
                // shareDialog, so the field is set whenever this case is reached.
                activity.shareDialog.cancel();
                break;
            case R.id.rightBtn:
                // Requests the category's share picture. The dialog opens only when the response
                // arrives.
                activity.fetchSharePic(CourseTypeEnum.kcdl.getCode(),activity.kcdlId);
                break;
        }
    }

    // rethrows a checked throwable without wrapping it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopTimer();
    }

    @Override
    protected void onPause() {
        // The ticker runs only while the screen is visible; onResume restarts it.
        super.onPause();
        this.stopTimer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so kcdlId stays the one from onCreate.
        super.onNewIntent(intent);
        // Reopened after payment (singleTask): reload so the paid category shows its list.
        loadCourseData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.startTimer();
    };

    /**
     * Switches to the purchase panel and fills it from the response's kcdlDesc and price. The
     * views are looked up again on every call.
     */
    public void showPayView(JSONObject jsonObject){
        payLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);

        this.priceTextView = findViewById(R.id.kcdlPriceTextView);
        this.buyButton = findViewById(R.id.buyBtn);
        // Buy clicks go through onClick, so they take the same SingleClickAspect path as the other
        // buttons.
        this.buyButton.setOnClickListener(this);

        descWebView = findViewById(R.id.kcdlWebView);
        WebSettings webSettings = descWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //隐藏原生缩放控件
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        descWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Page alerts appear as a toast in place of WebView's own alert dialog.
                showToast(message);
                result.confirm();
                return true;
            }
        });

        String content = jsonObject.getString("kcdlDesc");
        String price = jsonObject.getString("price");
        this.priceTextView.setText(price);

        // Adds an inline style to every img tag so images shrink to the WebView's width. Example:
        // <img src="a.png"> becomes <img style=max-width:100%;height:auto src="a.png">. The null
        // check keeps contains from failing when kcdlDesc is missing.
        if(content != null && content.contains("<img" )){
            content = content.replace("<img" , "<img style=max-width:100%;height:auto" );
        }
        descWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Loads the HTML string directly with UTF-8 encoding and no base URL.
        descWebView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
    }

    /**
     * Shows a full-screen dialog with the share picture and four share targets. The link fields
     * come from shareObj of loadCourseData, null before it answers. Each target's listener
     * captures the URL, title and content as they are at this call.
     */
    public void showShareDialog(String sharePic){
        // fastjson's getString returns null for a missing key, so an empty object makes the three
        // reads below yield nulls instead of failing.
        if(shareObj == null) shareObj = new JSONObject();
        String shareUrl = this.shareObj.getString("shareUrl");
        String shareTitle = this.shareObj.getString("shareTitle");
        String shareContent = this.shareObj.getString("shareContent");


        // A new dialog is built on each call. The field keeps only the newest one for closeLayout
        // to cancel.
        shareDialog = new Dialog(KcxlActivity.this, R.style.homeDialogStyle);
        Window dialogWindow = shareDialog.getWindow();

        View view= LayoutInflater.from(shareDialog.getContext()).inflate(R.layout.share_pic_dialog,null);
        dialogWindow.getDecorView().setPadding(0,0,0,0);//消除边距

        // Fills the whole window in width and height.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        shareDialog.setContentView(view);
        // The dialog is shown before the picture loads; Glide fills the ImageView once the image
        // arrives.
        shareDialog.show();

        ImageView sharePicimageView = view.findViewById(R.id.sharePic);
        Glide.with(this).load(sharePic).into(sharePicimageView);

        LinearLayout sharePicToWXLayout = view.findViewById(R.id.sharePicToWX);
        LinearLayout sharePicToPYQLayout =  view.findViewById(R.id.sharePicToPYQ);
        LinearLayout shareLinkToWXLayout =  view.findViewById(R.id.shareLinkToWX);
        LinearLayout shareLinkToPYQLayout =  view.findViewById(R.id.shareLinkToPYQ);

        // The picture targets get only the image URL, while the link targets get the three strings
        // read above.
        sharePicToWXLayout.setOnClickListener(new SharePicWxClickListener(this, sharePic));
        sharePicToPYQLayout.setOnClickListener(new SharePicMomentsClickListener(this, sharePic));
        shareLinkToWXLayout.setOnClickListener(new ShareLinkWxClickListener(this, shareUrl, shareTitle, shareContent));
        shareLinkToPYQLayout.setOnClickListener(new ShareLinkMomentsClickListener(this, shareUrl, shareTitle, shareContent));

        LinearLayout closeLayout = view.findViewById(R.id.closeLayout);
        // Close clicks go through onClick to handleClick's closeLayout case.
        closeLayout.setOnClickListener(this);
    }
    
    /**
     * Flattens parentArr into rows: each series gets a 103 header, then its children, then a 101
     * footer. Example: two series with 2 and 1 children give 4 + 3 = 7 rows.
     */
    public void showCourseList(JSONObject jsonObject){
        payLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // A fresh list is built on each load, so old rows are replaced rather than appended to.
        items = new ArrayList<MyItem>();

        JSONArray parentArr = jsonObject.getJSONArray("parentArr");

        for(int i = 0;i < parentArr.size();i++){
            JSONObject parentObj = parentArr.getJSONObject(i);
            JSONObject childData = new JSONObject();

            String kcxlName = parentObj.getString("kcxlName");
            String kcxlId = parentObj.getString("kcxlId");

            // 103: series header
            items.add(new MyItem(103,new MyHeader(kcxlName,kcxlId)));

            JSONArray childArr = parentObj.getJSONArray("childArr");

            for(int j = 0;j < childArr.size();j++){

                JSONObject childObj = childArr.getJSONObject(j);

                int itemType = childObj.getInteger("itemType");



                // Types 0 and 2 parse as CourseItemVo, 1 and 3 as DianboItemVo, and 102 as
                // KcxlPayItemVo. A child of any other type is skipped, but the series still gets
                // its header and footer.
                if(0 == itemType || 2 == itemType){
                    // The child object is serialised back to a string so fastjson can parse it
                    // into the typed bean.
                    CourseItemVo vo = JSON.parseObject(childObj.toJSONString(),CourseItemVo.class);
                    items.add(new MyItem(vo.getItemType(),vo));
                }else if(1 == itemType || 3 == itemType ){
                    DianboItemVo vo = JSON.parseObject(childObj.toJSONString(),DianboItemVo.class);
                    items.add(new MyItem(vo.getItemType(),vo));
                }else if(102 == itemType){
                    KcxlPayItemVo vo = JSON.parseObject(childObj.toJSONString(),KcxlPayItemVo.class);
                    items.add(new MyItem(vo.getItemType(),vo)); 
                }
            }
            // 101: footer
            items.add(new MyItem(101,null));
        }

        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        // Starts the ticker for the new rows. The isDestroyed check stops a response that arrives
        // after destruction from starting a Timer that nothing would cancel.
        if(!isDestroyed()) startTimer();
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // There is no paging, so the load-more gesture just ends after 200 ms.
        refreshLayout.finishLoadMore(200);
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        loadCourseData();
        // The refresh animation ends after 200 ms without waiting for loadCourseData's response.
        refreshLayout.finishRefresh(200);
    }

    /**
     * 子项点击事件处理器
     */
    public class ChildItemClickHandler implements OnItemChildClickListener{
        /**
         * Only header rows react to child clicks; they open that series' course list with the
         * header's hrefVal and title.
         */
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // Indexes the activity's items list by adapter position. This lines up while the
            // adapter shows that list in the order showCourseList built it.
            MyItem item = items.get(position);
            if(103 == item.getItemType()){
                MyHeader header = (MyHeader)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("kcxlId",header.getHrefVal());
                bundle.putString("kcxlName",header.getTitle());
                openActivityWithBundle(CourseKcxlListActivity.class,bundle);
            }
        }
    }

    /**
     * 列表项点击事件处理器
     */
    public class ItemClickHandler implements OnItemClickListener{
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position){
            MyItem item = (MyItem)adapter.getData().get(position);
            // Course rows open the course detail, on-demand rows open the on-demand detail, and
            // 102 pay rows open the series list. Header and footer rows do nothing.
            if(ItemTypeUtil.isCourseType(item.getItemType())){
                CourseItemVo vo = (CourseItemVo)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",vo.getId());
                openActivityWithBundle(CourseDetailActivity.class,bundle);
            }else if(ItemTypeUtil.isDianboType(item.getItemType())){
                DianboItemVo vo = (DianboItemVo)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("courseId",vo.getId());
                openActivityWithBundle(DianboDetailActivity.class,bundle);
            }else if(102 == item.getItemType()){
                KcxlPayItemVo vo = (KcxlPayItemVo)item.getObject();
                Bundle bundle = new Bundle();
                bundle.putString("kcxlId",vo.getKcxlId());
                bundle.putString("kcxlName",vo.getKcxlName());
                openActivityWithBundle(CourseKcxlListActivity.class,bundle);
            }
        }
    }

    /**
     * Timer tasks run on the Timer's background thread, so the update is posted to the UI thread,
     * where list views may be changed.
     */
    private class RefreshTask extends TimerTask {
        @Override
        public void run(){
            KcxlActivity.this.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    updateCourseTimes();
                }});
        }
    }

    /**
     * Sends the course type and id to the share picture endpoint. The returned sharePic URL goes
     * straight to showShareDialog.
     */
    public void fetchSharePic(String courseType,String courseId){
        Map paramMap = new HashMap();
        paramMap.put("courseType",courseType);
        paramMap.put("courseId",courseId);

        this.requestData("/course/getCourseSharePic", paramMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                String sharePic = jsonObject.getString("sharePic");
                showShareDialog(sharePic);
            }
        },true);
    }
}
