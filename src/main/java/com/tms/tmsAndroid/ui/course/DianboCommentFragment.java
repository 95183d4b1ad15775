/*
 * Shows a course's comment list, lets the user post comments or questions, and lets the presenter
 * switch the comment area between open and muted. onActivityCreated binds the views and calls
 * loadComments, and each response goes through handleCommentResult. handleCommentResult stores
 * jinyanStatus and lastPageCount, appends items to the adapter, requests the next pageNo while
 * hasMoreData is true, and the first time starts a Timer that reloads every 10 seconds on the UI
 * thread. Clicks pass through SingleClickAspect before dispatchClick routes them by view id. A
 * long press stores selectedComment and opens a menu whose listeners reply to or report that
 * comment.
 */
package com.tms.tmsAndroid.ui.course;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.CourseCommentItemAdapter;
import com.tms.tmsAndroid.data.model.CourseCommentItemVo;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseSffyEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.CourseSfzcrEnum;
import com.tms.tmsAndroid.ui.common.MyView.MyCheckBox;
import com.tms.tmsAndroid.ui.common.util.StringUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DianboCommentFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private RecyclerView commentList;
    private CourseCommentItemAdapter commentAdapter;
    private TextView commentInputView, jinyanTipView, questionTextView, questionUserView;
    private TextView closeQuestionButton;  // 关闭
    private MyCheckBox questionCheckBox;
    private Button sendButton, jinyanButton;
    private LinearLayout inputContainer, questionShowView;

    /**
     * pageNo starts at 1 and only grows: handleCommentResult increments it each time the server
     * reports hasMoreData, so later refreshes and sends ask for the last page reached.
     */
    private int pageNo = 1;  // 初始页码
    /**
     * Sent back with every load and send, then replaced by the value in each response; it starts
     * as the string "0".
     */
    private String lastPageCount = "0";   // 最后页多回来数
    private String userRole;  // 用户角色
    private String userId;
    /**
     * Holds the code string from the last response; updateCommentInputState compares it with the
     * string forms of the CourseSffyEnum fy and jy codes.
     */
    private String jinyanStatus;  // 发言状态: 允许发言 / 禁言
    private Bundle arguments;

    /**
     * Set to true after the first response that contains a comment list; from then on onResume
     * restarts the refresh timer.
     */
    private boolean timerStarted = false;
    /**
     * Starts as an unscheduled Timer so onStop can call cancel before any refresh has been
     * scheduled.
     */
    private Timer refreshTimer = new Timer();
    private TimerTask refreshTask;

    /** The system rebuilds the fragment with this; arguments and userId then come from the saved arguments. */
    public DianboCommentFragment() {
    }

    /**
     * arguments must not be null. userId is read when the views are set up, and courseId on each request.
     */
    public DianboCommentFragment(Bundle arguments, String userRole) {
        // userRole is kept only in this field, not in the arguments, so after the no-argument
        // constructor it is null and isTeacher returns false.
        this.userRole = userRole;
        setArguments(arguments);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments are read here rather than in the constructor, so the same path works when the
        // fragment is recreated through the empty constructor.
        this.arguments = getArguments();
        this.userId = this.arguments.getString("userId");
        // initViews needs rootView, which onCreateView sets before this callback, and userId, read
        // just above, for the adapter.
        initViews();

        // 加载讨论
        loadComments();

        // 初始化禁言按钮
        updateJinyanButtonVisibility(this.userRole);
    }

    /**
     * Static description of the onClick(View) execution, built once for the class and reused to
     * build the JoinPoint for each click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        Factory factory = new Factory("DianboCommentFragment.java", DianboCommentFragment.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.course.DianboCommentFragment", "android.view.View", "v", "", "void"), 0);
    }

    @Override
    public void onClick(View v) {
        try {
            // Each click builds a JoinPoint for this fragment and the clicked view, and wraps it
            // in an invoker together with the fragment and the view. The invoker is then handed to
            // SingleClickAspect.aroundClick; routing by view id is done in dispatchClick.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new DianboCommentFragmentInvoker(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets checked throwables from aroundClick leave onClick, which declares none,
            // without wrapping them.
            throw rethrow(throwable);
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Routes by view id to the send, mute and close-question actions; any other id does nothing,
     * and joinPoint is not read here.
     */
    static void dispatchClick(DianboCommentFragment target, View v, JoinPoint joinPoint) {
        if (v.getId() == R.id.sendCommentBtn) { // 发布问题
            target.sendComment();
        } else if (v.getId() == R.id.jinyanBtn) {   // 禁言
            target.toggleJinyan();
        } else if (v.getId() == R.id.closeQuestionShow) {   // 关闭
            target.hideQuestion();
        }
    }

    /**
     * 当前用户是否教师
     * 教师:true
     */
    public boolean isTeacher() {
        // A null or any other role string gives false, because the enum code is turned into a
        // string and compared with equals.
        if ((CourseSfzcrEnum.zcr.getCode() + "").equals(this.userRole)) {
            return true;
        }
        return false;
    }

    /**
     * 初始化控件
     */
    public void initViews() {
        // 初始化评论列表
        this.commentAdapter = new CourseCommentItemAdapter(getContext(), this.userId);
        // The adapter is built with userId, so userId must be set before this method runs, as
        // onActivityCreated ensures.
        this.commentList = rootView.findViewById(R.id.courseCommentRecyclerView);
        this.commentList.setLayoutManager(new LinearLayoutManager(getContext()));
        this.commentList.setAdapter(commentAdapter);

        // 初始化评论动作
        commentInputView = rootView.findViewById(R.id.commentInput);
        sendButton = rootView.findViewById(R.id.sendCommentBtn);
        // Send, mute and close-question all route to this fragment's onClick; the input and the
        // question check box need no listener because sendComment reads them.
        sendButton.setOnClickListener(this);
        jinyanButton = rootView.findViewById(R.id.jinyanBtn);
        jinyanButton.setOnClickListener(this);
        jinyanTipView = rootView.findViewById(R.id.jinyanTextView);
        questionCheckBox = rootView.findViewById(R.id.questionCheckBox);

        inputContainer = rootView.findViewById(R.id.inputCont);

        questionShowView = rootView.findViewById(R.id.questionShowView);
        closeQuestionButton = rootView.findViewById(R.id.closeQuestionShow);
        questionTextView = rootView.findViewById(R.id.questionText);
        questionUserView = rootView.findViewById(R.id.questionUser);
        closeQuestionButton.setOnClickListener(this);

        // A long press on an item stores it as selectedComment and opens the reply/report menu.
        commentAdapter.setLongClickListener(new CommentItemClickListener());
    }

    /**
     * Set by a long press and read by showQuestion, sendComment and both menu listeners; it stays
     * set after the menu closes.
     */
    CourseCommentItemVo selectedComment;  // 选中的评论
    Dialog menuDialog;  // 弹出菜单

    public class CommentItemClickListener implements CourseCommentItemAdapter.OnItemLongClickListener {
        @Override
        public void onItemLongClick(CourseCommentItemVo itemVo, int position) {
            selectedComment = itemVo;
            showReplyMenu();
        }
    }

    /**
     * 禁言开关
     */
    public void toggleJinyan() {
        // Only the dianbo id is sent; the server returns the new jinyanStatus, which the callback
        // stores before redrawing the input area.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("dianboId", arguments.getString("courseId"));
        requestData("/course/changeJinyanStatDianbo", paramMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                DianboCommentFragment.this.jinyanStatus = response.getString("jinyanStatus");
                updateCommentInputState();
                showToast(message);
            }
        }, true);
    }

    /**
     * 显示回复菜单
     */
    public void showReplyMenu() {
        // A new dialog is built on each long press; menuDialog keeps the latest one so the menu
        // listeners can dismiss it.
        menuDialog = new Dialog(getContext(), R.style.homeDialogStyle);
        View selectContentViw = LayoutInflater.from(getContext()).inflate(R.layout.home_center_select_menu_dialog, null);
        menuDialog.setContentView(selectContentViw);
        Window dialogWindow = menuDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // MATCH_PARENT width, so the menu spans the screen width.
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        menuDialog.show();
        // 回复
        LinearLayout replyBtn = selectContentViw.findViewById(R.id.replyBtn);
        LinearLayout reportBtn = selectContentViw.findViewById(R.id.reportBtn);
        // Both listeners keep this fragment and read menuDialog and selectedComment when clicked.
        replyBtn.setOnClickListener(new ReplyClickListener(this));
        reportBtn.setOnClickListener(new ReportClickListener(this));
    }

    /**
     * 显示提问框
     */
    public void showQuestion() {
        // With no long-pressed comment, the question box is left as it is.
        if (null != selectedComment) {
            questionShowView.setVisibility(View.VISIBLE);
            questionUserView.setText(selectedComment.getCommentUserName());
            questionTextView.setText(selectedComment.getCommentUserText());
        }
    }

    /**
     * 隐藏提问框
     */
    public void hideQuestion() {
        // Only hides the box; selectedComment is kept, but sendComment adds question fields only
        // while the box is visible.
        questionShowView.setVisibility(View.GONE);
    }

    /**
     * 加载评论数据
     */
    public void loadComments() {
        // 构建请求参数
        Map<String, Object> paramMap = new HashMap<>();
        // pageNo and lastPageCount go out as stored; handleCommentResult updates both from the
        // response.
        paramMap.put("dianboId", arguments.getString("courseId"));
        paramMap.put("pageNo", pageNo);
        paramMap.put("lastPageCount", lastPageCount);
        // 获取评论数据
        requestData("/course/queryDianboCommentInfo", paramMap, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                handleCommentResult(response);
            }
        }, false);
    }

    /**
     * 启动评论刷新
     */
    public void startRefreshTimer() {
        // The old timer and task are cancelled first, so a repeated call replaces the schedule
        // instead of adding a second one.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
        }
        this.refreshTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the load is posted to the
                // activity's UI thread; a tick with no attached activity does nothing.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DianboCommentFragment.this.loadComments();
                        }
                    });
                }
            }
        };
        // A cancelled java.util.Timer cannot schedule again, so a new one is created; the first
        // refresh runs 10 seconds after start and then every 10 seconds.
        this.refreshTimer = new Timer();
        // 后台静默刷新评论
        this.refreshTimer.schedule(refreshTask, 10 * 1000, 10 * 1000);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 已启动过刷新,就重新启动
        if (timerStarted) {
            this.startRefreshTimer();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the periodic loads while the fragment is not visible; onResume builds a new Timer
        // once timerStarted is true.
        this.refreshTimer.cancel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView must exist before onActivityCreated calls initViews.
        rootView = inflater.inflate(R.layout.fragment_dianbo_comment, container, false);
        return rootView;
    }

    /* ----------------------------------------------------------- */
    /* ---------------------------控制区---------------------------- */
    /* ----------------------------------------------------------- */

    /**
     * 更新评论区域状态 [禁言/解禁]
     */
    public void updateCommentInputState() {
        if (("" + CourseSffyEnum.fy.getCode()).equals(this.jinyanStatus)) { // 允许发言
            // 评论区: 不禁言, 老师可见输入框, 学生增加[我提问]复选框
            this.jinyanTipView.setVisibility(View.GONE);
            this.commentInputView.setVisibility(View.VISIBLE);
            this.sendButton.setVisibility(View.VISIBLE);
            this.jinyanButton.setText("禁言");
            this.inputContainer.setVisibility(View.VISIBLE);
            // When commenting is open, teachers do not get the question check box.
            if (isTeacher()) {
                this.questionCheckBox.setVisibility(View.GONE);
            } else {
                this.questionCheckBox.setVisibility(View.VISIBLE);
            }
        } else if (("" + CourseSffyEnum.jy.getCode()).equals(this.jinyanStatus)) {  // 禁言
            // 评论区: 禁言, 老师可见输入框, 学生显示[文字内容]
            this.questionCheckBox.setVisibility(View.GONE);
            // When muted, teachers keep the input and send button; students instead see the tip
            // text and lose the input, send button and container.
            if (isTeacher()) {
                this.jinyanTipView.setVisibility(View.GONE);
                this.commentInputView.setVisibility(View.VISIBLE);
                this.sendButton.setVisibility(View.VISIBLE);
                this.jinyanButton.setText(" 解禁");
                this.inputContainer.setVisibility(View.VISIBLE);
            } else {
                this.jinyanTipView.setVisibility(View.VISIBLE);
                this.commentInputView.setVisibility(View.GONE);
                this.sendButton.setVisibility(View.GONE);
                this.inputContainer.setVisibility(View.GONE);
                this.jinyanButton.setText(" 解禁");
            }
        } else {
            // Any other status, including null when the response lacks it, only shows a toast and
            // leaves the views as they were.
            showToast("用户发言状态设置失败");
        }
    }

    /**
     * 发送评论
     */
    public void sendComment() {
        // 是否为提问
        boolean isQuestion = false;
        if (questionCheckBox.isChecked()) {
            isQuestion = true;
        }

        // 评论内容
        String commentText = commentInputView.getText().toString().trim();

        // Text that is blank after trimming stops here with a toast, and no request is sent.
        if (StringUtils.isBlank(commentText)) {
            showToast("请填写信息");
            return;
        }

        Map<String, Object> paramMap = new HashMap<String, Object>();
        // The send request also carries pageNo and lastPageCount, and its response goes through
        // handleCommentResult like a load.
        paramMap.put("pageNo", this.pageNo);
        paramMap.put("lastPageCount", this.lastPageCount);
        paramMap.put("dianboId", arguments.getString("courseId"));
        paramMap.put("commentText", commentText);
        paramMap.put("isQuestion", isQuestion);
        // Question fields come from selectedComment only while the question box is showing, which
        // follows choosing reply in the long-press menu.
        if (questionShowView.getVisibility() == View.VISIBLE) {
            paramMap.put("questionCont", this.selectedComment.getCommentUserText());
            paramMap.put("questionId", this.selectedComment.getId());
            paramMap.put("questionUser", this.selectedComment.getCommentUserName());
        }

        requestData("/course/sendCommentDianbo",
                paramMap,
                new JsonResponseCallback() {
                    @Override
                    public void onResponse(JSONObject response, String message) {
                        // 处理加载后的评论
                        handleCommentResult(response);

                        // 重置输入框
                        commentInputView.setText("");
                        // After a successful send, the input and check box are reset, the list
                        // scrolls to the last item, and the question box is hidden.
                        questionCheckBox.setChecked(false);

                        // 滚动刷新
                        commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
                        hideQuestion();
                    }
                },
                true);
    }

    /**
     * 处理评论数据
     */
    public void handleCommentResult(JSONObject response) {
        // 获取禁言状态
        this.jinyanStatus = response.getString("jinyanStatus");

        // 更新评论输入框
        updateCommentInputState();

        // 最后页多回来的评论数
        this.lastPageCount = response.getString("lastPageCount");

        // 是否有更多数据
        Boolean hasMoreData = response.getBoolean("hasMoreData");

        // A missing list skips appending, paging, timer start and scrolling, while the status and
        // lastPageCount read above are still applied.
        JSONArray jsonArr = response.getJSONArray("dianboLiuyanList");
        if (jsonArr != null) {
            // fastjson parses the array into CourseCommentItemVo objects by serialising it back to
            // a JSON string.
            List<CourseCommentItemVo> content = JSONArray.parseArray(jsonArr.toJSONString(), CourseCommentItemVo.class);
            if (content.size() > 0) {
                // New items are appended through addItems, and then the whole list is redrawn.
                this.commentAdapter.addItems(content);
                this.commentAdapter.notifyDataSetChanged();
            }

            // 继续获取评论列表
            if (true == hasMoreData) {
                // Each true hasMoreData bumps pageNo and loads again at once. Example: with three
                // pages and pageNo 1, this chains loads of pages 1, 2 and 3 and ends with pageNo
                // 3.
                this.pageNo++;
                loadComments();
            }

            // 开启刷新线程
            if (!timerStarted) {
                // After onStop nothing would cancel it, so onResume starts it then.
                if (isResumed()) {
                    this.startRefreshTimer();
                }
                timerStarted = true;

                // 滚动刷新
                commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
            }

            // 列表是否已到底部
            scrollToBottomIfAtEnd(content.size());
        }
    }

    /**
     * 更新禁言按钮状态
     */
    public void updateJinyanButtonVisibility(String role) {
        // 确定谁可以看见禁言按钮: 只有讲课人可以看见
        if (isTeacher()) {
            // Visibility follows isTeacher, which reads the userRole field.
            this.jinyanButton.setVisibility(View.VISIBLE);
        } else {
            this.jinyanButton.setVisibility(View.GONE);
        }
    }

    /**
     * 列表在底部时滚动到最新评论
     */
    private void scrollToBottomIfAtEnd(int addNum) {
        // addNum is the count just appended, so this tests whether the user was at the old last
        // item before the append.
        if (isLastItemVisible(commentList, addNum)) {
            commentList.scrollToPosition(commentAdapter.getItemCount() - 1);
        }
    }

    // 判断列表是否已滚动到底部
    public static boolean isLastItemVisible(RecyclerView recyclerView, int addNum) {
        // The cast relies on the LinearLayoutManager set in initViews.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 可见的最后一项的位置
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // 可见item总个数
        int visibleItemCount = layoutManager.getChildCount();
        // 当前滚动状态
        int scrollState = recyclerView.getScrollState();

        // Example: 10 items after adding 3, the last visible position is 6, which equals 10 - 3 -
        // 1, and the list is idle, so the list counts as at the end. A visible item count above 0
        // excludes a list that is empty or not yet laid out.
        return visibleItemCount > 0
                && lastVisibleItemPosition == (layoutManager.getItemCount() - addNum - 1)
                && scrollState == RecyclerView.SCROLL_STATE_IDLE;
    }
}
