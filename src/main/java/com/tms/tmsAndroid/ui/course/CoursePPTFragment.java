/*
 * Lists a course's slides and polls the server every five seconds for the current slide index,
 * marking it on each row. The two-argument constructor parses the slides once. onCreateView
 * inflates rootView, and onActivityCreated then reads the arguments, builds the adapter and shows
 * the slides. onResume starts a five-second Timer whose task moves to the UI thread and calls
 * fetchCurrentIndex; onPause and onDestroy cancel it.
 */
package com.tms.tmsAndroid.ui.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tms.tmsAndroid.R;
import com.tms.tmsAndroid.data.adapter.CoursePptAdapter;
import com.tms.tmsAndroid.data.model.CoursePPTVo;
import com.tms.tmsAndroid.ui.common.BaseFragment;
import com.tms.tmsAndroid.ui.common.JsonResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CoursePPTFragment extends BaseFragment {
    private JSONArray pptArray;
    private Bundle arguments;
    private CoursePptAdapter adapter;
    private RecyclerView recyclerView;
    private List<CoursePPTVo> pptItems = new ArrayList<>();
    private Timer timer = new Timer();
    private PageIndexTask pageTask;
    private View rootView;
    /**
     * Starts at "0", so a first answer of "0" changes nothing and the slides keep the values they
     * were parsed with.
     */
    private String lastIndex = "0";
    private String currIndex;

    /** The system rebuilds the fragment with this; arguments then come from the saved arguments, with no slides. */
    public CoursePPTFragment() {
    }

    /**
     * The array must be non-null, since it is serialized and parsed into pptItems at once.
     */
    public CoursePPTFragment(Bundle arguments, JSONArray jsonArray) {
        setArguments(arguments);
        pptArray = jsonArray;
        pptItems = JSONObject.parseArray(pptArray.toJSONString(), CoursePPTVo.class);
    }

    /**
     * Leaves timer null, which startPolling handles; a second call has no further effect.
     */
    public void stopPolling(){
        if(timer != null)
            timer.cancel();
        timer = null;
        if(pageTask != null)
            pageTask.cancel();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        arguments = getArguments();

        adapter = new CoursePptAdapter(getContext());

        // rootView was set by onCreateView, which runs before onActivityCreated.
        recyclerView = rootView.findViewById(R.id.pptRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        showPptList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course_ppt, container, false);
        return rootView;
    }

    public void onDestroy(){
        super.onDestroy();
        stopPolling();
    }

    public void onPause(){
        super.onPause();
        stopPolling();
    }

    public void onResume(){
        super.onResume();
        startPolling();
    }


    /**
     * arguments is read in onActivityCreated, which comes before onResume and so before the first
     * poll. For example, with lastIndex "0" and three slides, a server answer of "2" gives each
     * slide currIndex "2" and its position "0", "1" or "2" as index. The list then redraws and
     * lastIndex becomes "2", so later "2" answers are ignored.
     */
    public void fetchCurrentIndex(){
        Map<String, Object> map = new HashMap();
        map.put("courseId", arguments.getString("courseId"));
        requestData("/course/getPPTCurrIndex", map, new JsonResponseCallback() {
            @Override
            public void onResponse(JSONObject jsonOjbect, String message) {
              currIndex =jsonOjbect.getString("currIndex");
                // Only refresh the slides when the server reports a different index.
                if(currIndex != null &&  !lastIndex.equals(currIndex)){
                    if(pptItems.size() > 0){
                        for(int i=0; i < pptItems.size(); i++){
                            CoursePPTVo item = pptItems.get(i);
                            item.setCurrIndex(currIndex);
                            item.setIndex(""+i);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    lastIndex = currIndex;
                }
            }
        }, false);
    }

    /**
     * With no slides the RecyclerView gets no adapter at all, which fits fetchCurrentIndex
     * notifying only when slides exist.
     */
    public void showPptList(){
        if(pptItems.size() > 0){
            adapter.setNewData(pptItems);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Runs on the Timer's own thread and posts each poll to the UI thread, where the request and
     * adapter updates happen.
     */
    private class PageIndexTask extends TimerTask {
        public void run() {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    fetchCurrentIndex();
                }
            });
        }
    }

    /**
     * Uses a new Timer and task every time, because a cancelled Timer or an already scheduled
     * TimerTask cannot be scheduled again. Polls start at once, then repeat every 5000 ms, and run
     * only between onResume and onPause.
     */
    public void startPolling() {
        if(timer != null){
            timer.cancel();
        }

        timer = new Timer();
        if(pageTask != null){
            pageTask.cancel();
        }

        pageTask = new PageIndexTask();
        timer.schedule(pageTask, 0,5000 );
    }
}
