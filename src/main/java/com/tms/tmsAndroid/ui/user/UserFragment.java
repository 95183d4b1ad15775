/*
 * Renders the signed-in user's profile screen: name, phone, role text, avatar, three point totals
 * and four grids of menu entries. Each onResume calls loadUserInfo, whose response callback stores
 * the student code, user id, unread flag and user type, hides the four menu sections, has
 * buildMenuItems fill row1Items to row4Items for a teacher, online student or offline student, and
 * then has setupRecyclers hand those lists to four four-column grids. Taps on the header card, the
 * stat blocks and the settings row pass through SingleClickAspect before reaching handleClick.
 * Grid taps go to MenuItemClickListener, which opens a web page for items with a URL or a local
 * activity chosen by the item's activity remark. The stat pages and menu URLs embed xueyuanCode,
 * so they depend on the user info having arrived first.
 */
package com.tms.tmsAndroid.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.leo.click.SingleClickAspect;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.WDItemAdapter;
import com.tms.tmsAndroid.data.model.WDItemVo;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;
import com.tms.tmsAndroid.ui.common.MyEnum.UserTypeEnum;
import com.tms.tmsAndroid.ui.common.MyEnum.XueyuanBzEnum;
import com.tms.tmsAndroid.ui.common.MyView.MLImageView;
import com.tms.tmsAndroid.ui.course.CollectActivity;
import com.tms.tmsAndroid.ui.course.KcdlKcxlActivity;
import com.tms.tmsAndroid.ui.course.KcdlPicActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Views are looked up once in onCreateView, while every data-driven field stays null until the
 * first user-info response fills it.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener{
    private TextView userNameText;
    private TextView userPhoneText;
    private MLImageView headerIcon;
    private WDItemAdapter row4Adapter;
    private TextView userRoleDescText;
    private LinearLayout settingLayout;
    private RecyclerView row4Recycler;
    private LinearLayout statXuefenLayout;
    private LinearLayout statJifenLayout;
    private LinearLayout statSyjfLayout;

    /**
     * Student code from the last user-info response, appended to each stat and menu URL; it is
     * null until that response arrives, which openStatPage checks.
     */
    private String xueyuanCode;
    /**
     * Passed to the local friend-referral picture screen under the key "userId".
     */
    private String userId;

    /**
     * Raw hasUnReadMsg value from the response, copied onto the feedback item by buildMenuItems,
     * so it must be set before that call.
     */
    private String hasUnreadMsg;
    private String userType;
    /**
     * Menu lists written by buildMenuItems and read by setupRecyclers; each build replaces them
     * with new lists rather than appending to them.
     */
    private List<WDItemVo> row1Items;
    private List<WDItemVo> row2Items;
    private List<WDItemVo> row3Items;
    private List<WDItemVo> row4Items;
    private WDItemAdapter row1Adapter;
    private RecyclerView row1Recycler;
    private WDItemAdapter row2Adapter;
    private RecyclerView row2Recycler;
    private WDItemAdapter row3Adapter;
    private RecyclerView row3Recycler;

    private LinearLayout section1Layout;
    private LinearLayout section2Layout;
    private LinearLayout section3Layout;
    private LinearLayout section4Layout;

    private TextView xuefenText;
    private TextView jifenText;
    private TextView hdjfText;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        UserViewModel userViewModel =
                ViewModelProviders.of(this).get(UserViewModel.class);
        View root = inflater.inflate(R.layout.fragment_user, container, false);
        CardView userArea = root.findViewById(R.id.userArea);

        userNameText = root.findViewById(R.id.userName);
        userPhoneText = root.findViewById(R.id.userPhone);
        headerIcon = root.findViewById(R.id.userHeaderIcon);
        userRoleDescText = root.findViewById(R.id.userRoleDesc);
        settingLayout = root.findViewById(R.id.settingLayout);

        statXuefenLayout = root.findViewById(R.id.wd_0_1);
        statJifenLayout = root.findViewById(R.id.wd_0_2);
        statSyjfLayout = root.findViewById(R.id.wd_0_3);

        section1Layout = root.findViewById(R.id.wd_1);
        section2Layout = root.findViewById(R.id.wd_2);
        section3Layout = root.findViewById(R.id.wd_3);
        section4Layout = root.findViewById(R.id.wd_4);

        // Only these five views route through onClick; grid items use adapter item listeners
        // instead.
        userArea.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        statXuefenLayout.setOnClickListener(this);
        statJifenLayout.setOnClickListener(this);
        statSyjfLayout.setOnClickListener(this);

        // Adapters start with no data and the grids with no layout manager; setupRecyclers
        // attaches both once the menu lists exist.
        row1Adapter = new WDItemAdapter(getContext());
        row1Recycler = root.findViewById(R.id.itemRecyView1);
        row1Adapter.setOnItemClickListener(new MenuItemClickListener());
        // Nested scrolling is off, so the grid does not take part in nested scrolling with a
        // scrolling parent.
        row1Recycler.setNestedScrollingEnabled(false);

        row2Adapter = new WDItemAdapter(getContext());
        row2Recycler = root.findViewById(R.id.itemRecyView2);
        row2Adapter.setOnItemClickListener(new MenuItemClickListener());
        row2Recycler.setNestedScrollingEnabled(false);

        row3Adapter = new WDItemAdapter(getContext());
        row3Recycler = root.findViewById(R.id.itemRecyView3);
        row3Adapter.setOnItemClickListener(new MenuItemClickListener());
        row3Recycler.setNestedScrollingEnabled(false);

        row4Adapter = new WDItemAdapter(getContext());
        row4Recycler = root.findViewById(R.id.itemRecyView4);
        row4Adapter.setOnItemClickListener(new MenuItemClickListener());
        row4Recycler.setNestedScrollingEnabled(false);

        xuefenText = root.findViewById(R.id.xuefen);
        jifenText = root.findViewById(R.id.jifen);
        hdjfText = root.findViewById(R.id.hdjf);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so the screen refreshes after returning from login, settings or
        // any page opened from here.
        loadUserInfo();
    }

    /**
     * Static join-point description of onClick, built once in the static block below and reused
     * for each click's join point.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        Factory factory = new Factory("UserFragment.java", UserFragment.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.tms.tmsAndroid.ui.user.UserFragment", "android.view.View", "v", "", "void"), 143);
    }

    // 点击事件交由切面处理后再分发到 handleClick
    @Override
    public void onClick(View v) {
        try {
            // The join point carries this fragment as both this and target and the clicked view as
            // its one argument, matching the signature described in the static block.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
            SingleClickAspect.aspectOf().aroundClick(new UserFragmentClickAdvice(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or the closure, checked ones included, is passed to
            // UserCertActivity.sneakyThrow and the result is thrown, because onClick cannot
            // declare checked exceptions.
            throw UserCertActivity.sneakyThrow(throwable);
        }
    }

    /**
     * Static and given the fragment explicitly so the advice closure can call it; it dispatches by
     * view id, and any id not listed here falls through with no action.
     */
    static void handleClick(UserFragment fragment, View v, JoinPoint joinPoint) {
        switch (v.getId()){
            case R.id.userArea:
                //登录
                fragment.openActivity(LoginActivity.class);
                break;
            case R.id.wd_0_1:
            case R.id.wd_0_2:
            case R.id.wd_0_3:
                // All three stat blocks share one handler that picks the page from the id.
                fragment.openStatPage(v.getId());
                break;
            case R.id.settingLayout:
                fragment.openActivity(SettingActivity.class);
                break;
            default:
                break;
        }
    }


    //设置子菜单
    public void setupRecyclers(){
        // Four columns per grid: a list of 6 items, as in the enterprise offline student's second
        // row, lays out as one row of 4 and one row of 2.
        row1Recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        row1Adapter.setNewData(row1Items);
        row1Recycler.setAdapter(row1Adapter);

        row2Recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        row2Adapter.setNewData(row2Items);
        row2Recycler.setAdapter(row2Adapter);

        row3Recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        row3Adapter.setNewData(row3Items);
        row3Recycler.setAdapter(row3Adapter);

        row4Recycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
        row4Adapter.setNewData(row4Items);
        row4Recycler.setAdapter(row4Adapter);
    }

    /**
     * 获取当期用户的信息
     */
    public void loadUserInfo(){
        // Empty parameter map; the callback updates the views and the fields that buildMenuItems
        // and openStatPage read.
        requestData("/user/getUserInfo", new HashMap(), new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject response, String message) {
                // When userInfo is absent, profile text and menus keep their previous state, but
                // the avatar and point totals below are still applied.
                JSONObject userInfoObj = response.getJSONObject("userInfo");
                String isQiyeUser = response.getString("isQiyeUser");

                if(userInfoObj != null) {
                    userNameText.setText(userInfoObj.getString("xueyuanName"));
                    userPhoneText.setText(userInfoObj.getString("xueyuanSjh"));
                    userRoleDescText.setText(userInfoObj.getString("userRoleDesc"));

                    // These are assigned before buildMenuItems runs, since it concatenates
                    // xueyuanCode into URLs and copies hasUnreadMsg onto the feedback item.
                    xueyuanCode = userInfoObj.getString("xueyuanCode");
                    userId = userInfoObj.getString("id");

                    // All sections are hidden first and buildMenuItems shows only those with a
                    // non-empty list, so a user type that gets no menu build leaves all four
                    // hidden.
                    section1Layout.setVisibility(View.GONE);
                    section2Layout.setVisibility(View.GONE);
                    section3Layout.setVisibility(View.GONE);
                    section4Layout.setVisibility(View.GONE);

                    hasUnreadMsg = response.getString("hasUnReadMsg");

                    userType = userInfoObj.getString("userType");
                    // Maps the type code to a menu variant: a teacher gets "1", an online student
                    // "2" and an offline student "3"; a student whose marker matches neither gets
                    // no menu build.
                    if(UserTypeEnum.TEACHER.getCode().equals(userType)){
                        //教师菜单
                        buildMenuItems("1",false);
                    }else if(UserTypeEnum.STUDENT.getCode().equals(userType)){
                        //学员菜单
                        String xueyuanBz = userInfoObj.getString("xueyuanBz");
                        if(XueyuanBzEnum.xianshang.getCode().equals(xueyuanBz)){
                            buildMenuItems("2",false);
                        }else if(XueyuanBzEnum.xianxia.getCode().equals(xueyuanBz)){
                            buildMenuItems("3",false);

                            // For an enterprise offline student the menus are built a second time
                            // with the enterprise item; that call rebuilds every list from
                            // scratch, so no item is duplicated.
                            if("1".equals(isQiyeUser)){
                                buildMenuItems("3",true);
                            }
                        }
                    }

                    //构造菜单
                    setupRecyclers();
                }

                //用户头像
                String userImgUrl = response.getString("userImg");
                // getActivity() is null once the fragment is detached, and the response can arrive
                // after that; with a null URL Glide is not called and the current image stays.
                if(userImgUrl!=null && getActivity()!=null){
                    // The default header drawable shows while loading, when the load fails, and
                    // for a null model.
                    Glide.with(getActivity()).load(userImgUrl)
                            .placeholder(R.drawable.user_header)
                            .error(R.drawable.user_header)
                            .fallback(R.drawable.user_header)
                            .into(headerIcon);
                }

                //积分信息
                JSONObject jifenInfo = response.getJSONObject("jifenInfo");
                // Point totals are shown exactly as the strings in jifenInfo.
                String xuefen = jifenInfo.getString("xuefen");
                String jifen = jifenInfo.getString("jifen");
                String hdjf = jifenInfo.getString("hdjf");

                xuefenText.setText(xuefen);
                jifenText.setText(jifen);
                hdjfText.setText(hdjf);
            }
        },false);
    }





    public void openStatPage(int pageId){
        // The pages need the student code, which comes with the user info.
        if (xueyuanCode == null) {
            return;
        }
        // An empty url marks an id none of the cases matched; it leads to the in-development toast
        // instead of opening a page.
        String url = "";
        String pageName = "";
        switch (pageId){
            case R.id.wd_0_1:
                //学分
                url = "https://oa.training.example/mobile/jsp/main/xuefen/xuefen_hz.jsp?xueyuan_code="+xueyuanCode;
                pageName="课程学分";
                break;
            case R.id.wd_0_2:
                //积分
                url = "https://oa.training.example/mobile/jsp/main/jifen/jifen_hz.jsp?xueyuan_code="+xueyuanCode;
                pageName="活动积分";
                break;
            case R.id.wd_0_3:
                //积分
                url = "https://oa.training.example/mobile/jsp/main/syjf/syjf_hz.jsp?xueyuan_code="+xueyuanCode;
                pageName="积分详情";
                break;
        }

        if("".equals(url)){
            showToast("开发中，敬请期待");
        }else{
            Bundle bundle=new Bundle();
            // Each URL already carries a query string, so the app flag is joined with & rather
            // than ?.
            bundle.putString("pageUrl", url+"&app=1");
            bundle.putString("pageName", pageName);

            openActivityWithBundle(NormalWebviewActivity.class, bundle);
        }
    }

    /**
     * 封装菜单
     */
    public void buildMenuItems(String userType, boolean isQiyeStudent){
        //1、学业
        WDItemVo qiandaoItemVo = new WDItemVo(R.mipmap.wd_1_1, "课程签到", "https://oa.training.example/mobile/jsp/main/kaoqin/qiandao.jsp?xueyuan_code="+xueyuanCode,"1");
        // Only the two sign-in items pass a fourth argument, "1"; the listener forwards each
        // item's getNeedGeolocation value to the web page.
        WDItemVo huodongqiandaoItemVo = new WDItemVo(R.mipmap.wd_1_2, "活动签到", "https://oa.training.example/mobile/jsp/main/huodong_kaoqin/huodong_qiandao.jsp?xueyuan_code="+xueyuanCode,"1");
        WDItemVo jfpmItemVo = new WDItemVo(R.mipmap.wd_1_3, "积分排名", "https://oa.training.example/mobile/jsp/main/syjf/syjf_pm.jsp?xueyuan_code="+xueyuanCode);
        // Items with a null URL open a local activity instead, chosen by the activity remark set
        // below.
        WDItemVo rxItemVo = new WDItemVo(R.mipmap.wd_1_4, "我要入学", null);
        WDItemVo tjhyItemVo = new WDItemVo(R.mipmap.wd_1_5, "推荐好友", null);
        WDItemVo wdscItemVo = new WDItemVo(R.mipmap.wd_1_6, "我的收藏", null);

        //2、组织
        WDItemVo bjItemVo = new WDItemVo(R.mipmap.wd_2_1, "我的班级", "https://oa.training.example/mobile/jsp/main/banji/banji.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo qyItemVo = new WDItemVo(R.mipmap.wd_2_2, "我的企业", "https://oa.training.example/mobile/jsp/main/qiye/qiye.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo xyhItemVo = new WDItemVo(R.mipmap.wd_2_3, "校友组织", "https://oa.training.example/mobile/jsp/main/xiaoyouhui/xiaoyouhui.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo wdkcItemVo = new WDItemVo(R.mipmap.wd_2_4, "我的课程", "https://oa.training.example/mobile/jsp/main/kecheng/kecheng.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo wdhdItemVo = new WDItemVo(R.mipmap.wd_2_5, "我的活动", "https://oa.training.example/mobile/jsp/main/huodong/huodong.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo jqkcItemVo = new WDItemVo(R.mipmap.wd_2_6, "近期课程", "https://oa.training.example/mobile/jsp/main/kecheng/kecheng_zj.jsp?xueyuan_code="+xueyuanCode);
        // This item alone sends the code under the name xueyuan_id rather than xueyuan_code.
        WDItemVo wdtgItemVo = new WDItemVo(R.mipmap.wd_2_8, "我的推广", "https://oa.training.example/mobile/jsp/main/tuiguang/tuiguang.jsp?xueyuan_id="+xueyuanCode);

        //三是我的荣誉
        WDItemVo jfdhItemVo = new WDItemVo(R.mipmap.wd_3_1, "积分商城", "https://oa.training.example/mobile/jsp/main/syjf/jfdh.jsp?xueyuan_code="+xueyuanCode);

        WDItemVo zhengshuItemVo = new WDItemVo(R.mipmap.wd_3_2, "我的证书", null);

        //四是关于我们
        WDItemVo cjwtItemVo = new WDItemVo(R.mipmap.wd_4_1, "常见问题", "https://oa.training.example/mobile/jsp/main/cjwt/cjwt.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo xsqyItemVo = new WDItemVo(R.mipmap.wd_4_2, "学生权益", "https://oa.training.example/mobile/jsp/main/xsqy/xsqy.jsp?xueyuan_code="+xueyuanCode);
        WDItemVo wyfkItemVo = new WDItemVo(R.mipmap.wd_4_3, "我要反馈", "https://oa.training.example/mobile/jsp/main/fankui/fankui.jsp?xueyuan_code="+xueyuanCode);
        // The unread flag is set only on the feedback item.
        wyfkItemVo.setHasNewMsg(hasUnreadMsg);

        // Remarks are matched as exact strings in MenuItemClickListener, so renaming one here
        // needs the same change there.
        tjhyItemVo.setActivityRemark("KcdlPicActivity");  //本地活动，不走webview
        wdscItemVo.setActivityRemark("collectActivity");
        zhengshuItemVo.setActivityRemark("certActivity");
        rxItemVo.setActivityRemark("KcdlKcxlActivity");

        //1.教师 2.线上学员 3.线下学员
        if("1".equals(userType)){
            row1Items = new ArrayList<>();
            row1Items.add(rxItemVo);
            row1Items.add(tjhyItemVo);
            row1Items.add(wdscItemVo);

            row2Items = new ArrayList<>();
            row2Items.add(wdtgItemVo);

            // Teachers start with an empty third row; the certificate added after the branches
            // gives it 1 item, so the section still shows.
            row3Items = new ArrayList<>();

            row4Items = new ArrayList<>();
            row4Items.add(cjwtItemVo);
            row4Items.add(xsqyItemVo);
            row4Items.add(wyfkItemVo);
        }else if("2".equals(userType)){
            row1Items = new ArrayList<>();
            row1Items.add(rxItemVo);
            row1Items.add(tjhyItemVo);
            row1Items.add(wdscItemVo);

            row2Items = new ArrayList<>();
            row2Items.add(xyhItemVo);  //校友组织

            row3Items = new ArrayList<>();
            row3Items.add(jfdhItemVo);

            row4Items = new ArrayList<>();
            row4Items.add(cjwtItemVo);
            row4Items.add(xsqyItemVo);
            row4Items.add(wyfkItemVo);
        }else if("3".equals(userType)){
            row1Items = new ArrayList<>();
            row1Items.add(jfpmItemVo);
            row1Items.add(rxItemVo);
            row1Items.add(tjhyItemVo);
            row1Items.add(wdscItemVo);

            row2Items = new ArrayList<>();
            row2Items.add(bjItemVo);  //我的班级
            // Only the second call from loadUserInfo passes true, which places the enterprise item
            // second in the row.
            if(isQiyeStudent) {
                row2Items.add(qyItemVo);  //我的企业
            }
            row2Items.add(xyhItemVo);  //校友组织
            row2Items.add(wdkcItemVo);
            row2Items.add(wdhdItemVo);
            row2Items.add(jqkcItemVo);

            row3Items = new ArrayList<>();
            row3Items.add(jfdhItemVo);

            row4Items = new ArrayList<>();
            row4Items.add(cjwtItemVo);
            row4Items.add(xsqyItemVo);
            row4Items.add(wyfkItemVo);
        }

        // In each of the three variants the certificate becomes the last third-row item.
        row3Items.add(zhengshuItemVo);


        // For the three variants every list ends non-empty, so all four sections become visible;
        // the checks only take effect for an empty list.
        if(row1Items.size()>0){
            section1Layout.setVisibility(View.VISIBLE);
        }
        if(row2Items.size()>0){
            section2Layout.setVisibility(View.VISIBLE);
        }
        if(row3Items.size()>0){
            section3Layout.setVisibility(View.VISIBLE);
        }
        if(row4Items.size()>0){
            section4Layout.setVisibility(View.VISIBLE);
        }
    }

    //菜单单击事件监听器
    public class MenuItemClickListener implements OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            WDItemVo wdItemVo = (WDItemVo)adapter.getItem(position);
            // A URL takes priority over the activity remark; the web screen receives the URL with
            // the app flag, the menu text as the page name and the item's geolocation value.
            if(wdItemVo.getMenuUrl()!=null){
                Bundle bundle=new Bundle();
                bundle.putString("pageUrl", wdItemVo.getMenuUrl()+"&app=1");
                bundle.putString("pageName", wdItemVo.getMenuText());
                bundle.putString("needGeolocation",wdItemVo.getNeedGeolocation());
                openActivityWithBundle(NormalWebviewActivity.class, bundle);
            }else{
                // A remark matching none of these four strings does nothing.
                if("KcdlKcxlActivity".equals(wdItemVo.getActivityRemark())){
                    openActivity(KcdlKcxlActivity.class);
                }else if("KcdlPicActivity".equals(wdItemVo.getActivityRemark())){
                    Bundle bundle=new Bundle();
                    // Only the referral picture screen receives the user id, taken from the last
                    // user-info response.
                    bundle.putString("userId", userId);
                    openActivityWithBundle(KcdlPicActivity.class, bundle);
                }else if("collectActivity".equals(wdItemVo.getActivityRemark())){
                    openActivity(CollectActivity.class);
                }else if("certActivity".equals(wdItemVo.getActivityRemark())){
                    openActivity(UserCertActivity.class);
                }
            }
        }
    }
}
