/*
 * Shows a video course's description page inside the detail activity: an HTML description in a
 * WebView, a horizontal strip of lessons, the first evaluations with their replies, and one
 * classic saying. The lesson list and the current index come from the host DianboDetailActivity,
 * which must be this fragment's activity. Picking a lesson checks the stored pay flag and then
 * hands playback back to that activity through playLesson. onCreateView builds the views and
 * adapters, onActivityCreated reads the arguments and fills the WebView and the lesson strip, and
 * onResume reloads evaluations and the saying from the server each time. The arguments Bundle is
 * shared by the page-opening methods, which add keys to it before passing it on.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.log.util.BLog;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.LessonItemAdapter;
import com.tms.tmsAndroid.data.adapter.multyTypeItem.EvalItemAdapter;
import com.tms.tmsAndroid.data.model.ClassicSaying;
import com.tms.tmsAndroid.data.model.EvalLv2Vo;
import com.tms.tmsAndroid.data.model.EvalVo;
import com.tms.tmsAndroid.data.model.LessonVo;
import com.tms.tmsAndroid.data.model.MyItem;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.CommonConstants;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.ItemTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.NeedPayEnum;
import com.tms.tmsAndroid.ui.common.MyView.MLImageView;
import com.tms.tmsAndroid.ui.common.UserPreferences;
import com.tms.tmsAndroid.ui.common.util.TextFormatter;
import com.tms.tmsAndroid.ui.user.NormalWebviewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DianboDescFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private WebView descWebView;
    /**
     * Replaced by the activity's list in onActivityCreated, loadLessons and refreshLessonItem, so
     * a list given to the constructor is only held until the activity is reached.
     */
    private List<LessonVo> lessons = new ArrayList<>();
    /**
     * Set in onActivityCreated from getArguments(); every method that reads courseId or userId
     * needs it set first, and openEvalAdd and openEvalList write pageName and pageUrl into this
     * same Bundle.
     */
    private Bundle args;
    private LessonItemAdapter lessonAdapter;
    private RecyclerView lessonRecyclerView;
    private FrameLayout lessonView;
    private RecyclerView evalRecyclerView;

    /**
     * Only the three-argument constructor sets this; after the system recreates the fragment
     * through the empty constructor it stays null and the img rewrite is skipped.
     */
    private String htmlContent;
    private EvalItemAdapter evalAdapter;
    private TextView sayingText;
    private TextView moreSayingText;
    private LinearLayout sayingLayout;
    /**
     * Flat list fed to the eval adapter, rebuilt from scratch on each evaluation response.
     */
    private List<MyItem> items;

    /** The system rebuilds the fragment with this; args then come from the saved arguments. */
    public DianboDescFragment() {
    }

    public DianboDescFragment(Bundle bundle, String htmlContent, List<LessonVo> lessonList) {
        setArguments(bundle);
        this.htmlContent = htmlContent;
        this.lessons = lessonList;
    }

    /**
     * 加载课程列表区域。
     */
    public void loadLessons() {
        // Needs lessonView, lessonRecyclerView and lessonAdapter from onCreateView and args from
        // onActivityCreated; the cast fails if the host is not a DianboDetailActivity.
        lessons = ((DianboDetailActivity) getActivity()).getLessonList();
        if (lessons != null && lessons.size() > 0) {
            //只有一个课时时隐藏课程列表区域
            if (lessons.size() == 1) {
                lessonView.setVisibility(View.GONE);
            }
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
            lessonRecyclerView.setLayoutManager(layoutManager);
            lessonAdapter.setList(lessons);
            this.lessonRecyclerView.setAdapter(lessonAdapter);
            // currIndex is a static on the activity and must lie inside the list, e.g. with three
            // lessons and currIndex 2 the third lesson is selected, which runs the pay check and
            // starts playback just as a tap would.
            Integer currIndex = DianboDetailActivity.currIndex;

            selectLesson(lessons.get(currIndex),currIndex);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Read here because getArguments returns the Bundle from setArguments, or the one the
        // system restored when it recreated the fragment.
        args = getArguments();
        lessons = ((DianboDetailActivity) getActivity()).getLessonList();
        descWebView = view.findViewById(R.id.courseDescWebView);
        descWebView.getSettings().setSupportZoom(false); //设置缩放
        descWebView.getSettings().setBuiltInZoomControls(false);  //不使用内置缩放控件
        descWebView.getSettings().setDisplayZoomControls(false); //隐藏缩放按钮
        descWebView.getSettings().setJavaScriptEnabled(true);//支持js
        if (htmlContent != null) {
            // Every "<img" gets an inline style, so "<img src=a>" becomes "<img
            // style=max-width:100%;height:auto src=a>" and wide pictures shrink to the screen
            // width.
            if (htmlContent.contains("<img")) {
                htmlContent = htmlContent.replace("<img", "<img style=max-width:100%;height:auto");//自适应屏幕的css代码
            }
        }
        descWebView.getSettings().setDefaultTextEncodingName("utf-8");
        // Loaded as it is: loadData would read "%" (the img style) and "#" as URL escapes.
        descWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        //设置加载的数据
        loadLessons();
    }

    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Static description of onClick(View), built once for the class and reused for every
        // click.
        Factory factory = new Factory("DianboDescFragment.java", DianboDescFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboDescFragment", "android.view.View", "view", "", "void"), 0);
    }

    @Override
    public void onClick(View view) {
        try {
            // Each click is wrapped in a join point and passed to SingleClickAspect's aroundClick
            // inside a closure holding this fragment, the view and the join point; the per-button
            // handling sits in dispatchClick.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            SingleClickAspect.aspectOf().aroundClick(new DianboDescFragmentInvoker(new Object[]{this, view, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Throws the Throwable unchanged: the generic cast is erased, so a checked exception leaves
     * onClick without wrapping, and the RuntimeException return type only lets callers write
     * "throw rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static void dispatchClick(DianboDescFragment target, View view, JoinPoint joinPoint) {

        // Views with any other id do nothing.
        switch (view.getId()) {
            case R.id.moreEval:
                target.openEvalList();
                break;
            case R.id.addEval:
                target.openEvalAdd();
                break;
            case R.id.moreClasicSaying:
                target.openSaying();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_dianbo_desc, container, false);

        BLog.i((Object) "创建了descFragment");
        lessonAdapter = new LessonItemAdapter(getContext());
        this.lessonRecyclerView = rootView.findViewById(R.id.lessonItemsRecyView);
        lessonAdapter.setOnItemClickListener(new LessonItemClickListener());
        //去掉闪动
        ((SimpleItemAnimator) lessonRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        this.lessonView = rootView.findViewById(R.id.lessonView);
        Button addEval = rootView.findViewById(R.id.addEval);
        addEval.setOnClickListener(this);
        Button moreEval = rootView.findViewById(R.id.moreEval);
        moreEval.setOnClickListener(this);
        this.sayingLayout = rootView.findViewById(R.id.sayingLayout);

        TextView avgScoreView = rootView.findViewById(R.id.avgScore);
        TextView userNameView = rootView.findViewById(R.id.userName);
        TextView currScoreTextView = rootView.findViewById(R.id.currScoreText);
        TextView evalContView = rootView.findViewById(R.id.evalCont);
        this.moreSayingText = rootView.findViewById(R.id.moreClasicSaying);
        moreSayingText.setOnClickListener(this);
        //试一试用多类型的Item使用适配器来展示评价列表
        this.evalAdapter = new EvalItemAdapter(getContext());
        // The adapter is attached only in loadFirstEval, once a non-empty evaluation list arrives.
        this.evalRecyclerView = rootView.findViewById(R.id.evalRecyView);
        RecyclerView.LayoutManager evalLayoutManager = new LinearLayoutManager(rootView.getContext());
        evalRecyclerView.setLayoutManager(evalLayoutManager);


        ImageView score1View = rootView.findViewById(R.id.score1);
        ImageView score2View = rootView.findViewById(R.id.score2);
        ImageView score3View = rootView.findViewById(R.id.score3);
        ImageView score4View = rootView.findViewById(R.id.score4);
        ImageView score5View = rootView.findViewById(R.id.score5);
        MLImageView userIconView = rootView.findViewById(R.id.userIcon);
        this.sayingText = rootView.findViewById(R.id.clasicSaying);


        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        BLog.i((Object) ("descOnResult == 展示文件   currIndex:" + DianboDetailActivity.currIndex));
        // Runs on every resume, so returning from the evaluation pages shows fresh data; args is
        // already set because onActivityCreated precedes onResume.
        loadFirstEval();

    }

    public void refreshLessonItem(int currIndex) {
        DianboDetailActivity dianboDetailActivity = (DianboDetailActivity) getActivity();
        // The fragment may be detached when this is called, in which case nothing is refreshed.
        if (dianboDetailActivity == null) return;
        lessons = dianboDetailActivity.getLessonList();
        if (lessons != null && lessons.size() > 0) {
            // Only the row at currIndex is redrawn, not the whole strip.
            lessonAdapter.notifyItemChanged(currIndex);
        }
    }

    public void openEvalAdd() {
        String url = "https://app.example/course/courseEvalAdd.html?userId=" + args.getString("userId") + "&courseId=" + args.getString("courseId");
        // These keys go into the fragment's own arguments Bundle, so they are still there when
        // openSaying later passes the same Bundle on.
        args.putString("pageName", "评价");
        args.putString("pageUrl", url);
        openActivityWithBundle(NormalWebviewActivity.class, args);
    }


    public void loadFirstEval() {
        Map<String, Object> params = new HashMap<>();
        params.put("courseId", args.getString("courseId"));
        requestData("/courseEval/getFirstEval", params, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonObject, String msg) {
                JSONArray jsonArray = null;

                BLog.i((Object) ("ssss  === " + jsonObject.toJSONString()));
                jsonArray = jsonObject.getJSONArray("evalList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<EvalVo> evals = jsonArray.toJavaList(EvalVo.class);
                    // Evaluations and their replies are flattened into one list, e.g. evaluation A
                    // with two replies and B with none give A, header, A1, A2, B, five items in
                    // all.
                    items = new ArrayList<MyItem>();
                    JSONObject evalObj = null;
                    MyItem item = null;
                    for (int i = 0; i < jsonArray.size(); i++) {
                        evalObj = jsonArray.getJSONObject(i);
                        EvalVo eval = JSONObject.parseObject(evalObj.toJSONString(), EvalVo.class);
                        item = new MyItem(ItemTypeEnum.item_eval.getCode(), eval);
                        items.add(item);
                        //考虑这段代码不写在这里，写在适配器里面。
                        JSONArray evalLv2 = evalObj.getJSONArray("evalLv2List");
                        if (evalLv2 != null && evalLv2.size() > 0) {
                            // The header row carries no payload; it only separates an evaluation
                            // from its replies.
                            item = new MyItem(ItemTypeEnum.item_eval_lv2_header.getCode(), null);
                            items.add(item);
                            for (int j = 0; j < evalLv2.size(); j++) {
                                JSONObject lv2Obj = evalLv2.getJSONObject(j);
                                EvalLv2Vo lv2 = JSONObject.parseObject(lv2Obj.toJSONString(), EvalLv2Vo.class);
                                item = new MyItem(ItemTypeEnum.item_eval_lv2.getCode(), lv2);
                                items.add(item);
                            }
                        }
                    }
                    // Reached only for a non-empty list, so an empty or absent evalList leaves the
                    // previously shown evaluations in place.
                    evalAdapter.setList(items);
                    evalRecyclerView.setAdapter(evalAdapter);

                }
                jsonArray = jsonObject.getJSONArray("classicSayingList");
                // Only the first saying is shown. An empty or absent list hides the whole saying block.
                if (jsonArray != null && jsonArray.size() > 0) {
                    List<ClassicSaying> sayings = JSONObject.parseArray(jsonArray.toJSONString(), ClassicSaying.class);
                    ClassicSaying saying = sayings.get(0);
                    sayingText.setText(TextFormatter.format((saying.getContent())));
                    sayingLayout.setVisibility(View.VISIBLE);
                } else {
                    sayingLayout.setVisibility(View.GONE);
                }

            }
        }, true);
    }

    public void openSaying() {
        openActivityWithBundle(DianboSayingActivity.class, args);
    }

    public void openEvalList() {
        String url = "https://app.example/course/courseEvalList.html?userId=" + args.getString("userId") + "&courseId=" + args.getString("courseId");
        args.putString("pageName", "评价");
        args.putString("pageUrl", url);
        openActivityWithBundle(NormalWebviewActivity.class, args);
    }

    /**
     * 点击播放课时
     */
    public void selectLesson(LessonVo lesson, int position) {
        // The pay flag is stored per course under "needPay_" plus the course id.
        String needPayKey = "needPay_" + args.getString("courseId");
        String needPay = UserPreferences.getInstance().getString(needPayKey, "");
        boolean isFreeLesson = ("" + CommonConstants.ONE).equals(lesson.getSfst());
        // Playback is blocked only when the course needs payment, the lesson is not marked free
        // and it is not the first one, e.g. a paid course's lesson at position 0 always plays
        // while the one at position 1 shows the toast.
        if (NeedPayEnum.needPay.getCode().equals(needPay) && isFreeLesson == false && position > 0) {
            showToast("该视频暂无权限观看！！！");
            return;
        }
        String lessonId = lesson.getId();
        String currPlayId = lesson.getCurrPlayId();
        // Every lesson gets the chosen lesson's id as currPlayId, which lets the adapter tell
        // which row is playing after the full refresh.
        for (int i = 0; i < lessons.size(); i++) {
            LessonVo lessonVo = lessons.get(i);
            lessonVo.setCurrPlayId(lessonId);
        }
        //点击课时后设置id。刷新列表。
        lessonAdapter.notifyDataSetChanged();

        DianboDetailActivity dianboDetailActivity = (DianboDetailActivity) getActivity();
        // Playback itself is left to the host activity, which receives the lesson and its
        // position.
        dianboDetailActivity.playLesson(lesson, position);

    }

    public class LessonItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The position is the adapter position, which matches the index in lessons because the
            // adapter was given that list.
            LessonVo lesson = lessonAdapter.getItem(position);
            //点击判断播放权限
            selectLesson(lesson, position);
        }
    }


}
