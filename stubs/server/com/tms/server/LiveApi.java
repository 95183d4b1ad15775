// Replacement server endpoints: live course detail, trial request, PPT index and the live course's comments.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;

class LiveApi {
    /** The zone of the comments' time texts. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static void register(ApiServer s) {
        s.on("/course/queryCourseDetail", q -> {
            JSONObject course = s.find("zhibo", "id", q.get("courseId"));
            if (course == null) return fail("课程不存在");
            JSONObject user = s.user(q);
            long now = nowSeconds(), start = seconds(course.getString("kssj")), end = seconds(course.getString("jssj"));
            JSONObject playStatObj = new JSONObject();
            playStatObj.put("playStatus", now < start ? "0" : now < end ? "1" : "2");
            playStatObj.put("msg", now < start ? "直播尚未开始" : now < end ? "" : "直播已结束");
            JSONObject detailVo = copy(course, "kcxlId", "bqId", "mskt", "preview");
            detailVo.put("needPay", needPay(s, user, course) ? "1" : "0");
            detailVo.put("kssjSecond", start);
            detailVo.put("serverSecondTime", now);
            JSONObject data = new JSONObject();
            data.put("playStatObj", playStatObj);
            data.put("detailVo", detailVo);
            JSONArray kejianList = new JSONArray();
            for (JSONObject k : kejian(s, course.getString("id"))) kejianList.add(copy(k, "id", "courseId", "sortNum"));
            data.put("kejianList", kejianList);
            // the app reads the user's role under a blank key: "1" for the course's teacher
            data.put("", user != null && user.getString("id").equals(course.getString("teacherId")) ? "1" : "0");
            data.put("userId", user == null ? null : user.getString("id"));
            data.put("shareUrl", "http://127.0.0.1/share/zhibo.html?id=" + course.getString("id"));
            data.put("shareTitle", course.getString("title"));
            data.put("shareContent", course.getString("courseDesc").replaceAll("<[^>]*>", ""));
            return ok(data);
        });
        // live and on-demand detail screens: the answer's msg is shown, the service phone goes under "" and "kfdh"
        s.onUser("/course/reqToWatch", (q, u) -> {
            String courseId = q.get("courseId");
            if (s.find("zhibo", "id", courseId) == null && s.find("dianbo", "id", courseId) == null) return fail("课程不存在");
            JSONObject req = new JSONObject(true);
            req.put("userId", u.getString("id"));
            req.put("courseId", courseId);
            s.table("watchRequests").add(req);
            JSONObject home = s.db.getJSONObject("home");
            JSONObject data = new JSONObject();
            data.put("", home.getString("kfdh"));
            data.put("kfdh", home.getString("kfdh"));
            return ok(data, "试看申请已提交，" + home.getString("kfdhMsg"));
        });
        // slides shown so far: a live course reveals them as its time runs, a recorded course shows them all
        s.on("/course/getPPTCurrIndex", q -> {
            String courseId = q.get("courseId");
            int count = kejian(s, courseId).size();
            JSONObject course = s.find("zhibo", "id", courseId);
            long curr = count;
            if (course != null) {
                long now = nowSeconds(), start = seconds(course.getString("kssj")), end = seconds(course.getString("jssj"));
                curr = now < start ? 0 : now >= end ? count : Math.min(count, (now - start) * count / (end - start) + 1);
            }
            JSONObject data = new JSONObject();
            data.put("currIndex", String.valueOf(curr));
            return ok(data);
        });
        s.on("/course/queryCommentInfo", q -> comments(s, q));
        s.onUser("/course/sendComment", (q, u) -> {
            JSONObject course = s.find("zhibo", "id", q.get("courseId"));
            if (course == null) return fail("课程不存在");
            boolean teacher = u.getString("id").equals(course.getString("teacherId"));
            if (!teacher && course.getIntValue("sffy") == 0) return fail("当前禁言中");
            JSONObject c = new JSONObject(true);
            c.put("id", newId());
            c.put("courseId", course.getString("id"));
            c.put("itemType", teacher ? 2 : 1);
            c.put("userId", u.getString("id"));
            c.put("xueyuanHeadUrl", u.getString("userImg"));
            c.put("commentUserName", u.getString("xueyuanName"));
            c.put("commentUserText", q.get("commentText"));
            c.put("msgType", "true".equals(q.get("isQuestion")) ? "question" : "");
            c.put("questionCont", q.get("questionCont") == null ? "" : q.get("questionCont"));
            c.put("questionUser", q.get("questionUser") == null ? "" : q.get("questionUser"));
            c.put("timeText", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            c.put("showTime", true);
            s.table("comments").add(c);
            return comments(s, q);
        });
        s.onUser("/course/changeJinyanStat", (q, u) -> {
            JSONObject course = s.find("zhibo", "id", q.get("courseId"));
            if (course == null) return fail("课程不存在");
            if (!u.getString("id").equals(course.getString("teacherId"))) return fail("只有主讲老师可以禁言");
            course.put("sffy", course.getIntValue("sffy") == 1 ? 0 : 1);
            JSONObject data = new JSONObject();
            data.put("jinyanStatus", course.getString("sffy"));
            return ok(data, course.getIntValue("sffy") == 1 ? "已解禁" : "已禁言");
        });
    }

    /** Whether the course still needs paying: a paid course without a paid order for it, its series or category. */
    static boolean needPay(ApiServer s, JSONObject user, JSONObject course) {
        if (!"1".equals(course.getString("needPay"))) return false;
        JSONObject kcxl = s.find("kcxl", "kcxlId", course.getString("kcxlId"));
        return !s.hasPaid(user, "zhibo", course.getString("id"))
                && (kcxl == null || !s.hasPaid(user, "kcxl", kcxl.getString("kcxlId")) && !s.hasPaid(user, "kcdl", kcxl.getString("kcdlId")));
    }

    /** The course's slides in order. */
    static List<JSONObject> kejian(ApiServer s, String courseId) {
        List<JSONObject> list = s.where("kejian", "courseId", courseId);
        list.sort(Comparator.comparing(k -> k.getIntValue("sortNum")));
        return list;
    }

    /**
     * One page of the course's comments from lastPageCount on (the ones of that page the app already holds).
     * lastPageCount comes back as what the app then holds of the page, or 0 when the next page follows.
     */
    static JSONObject comments(ApiServer s, Req q) {
        return comments(s, q, "zhibo", "courseId");
    }

    /** The paging above for a course of the given table, whose comments carry its id under idField. */
    static JSONObject comments(ApiServer s, Req q, String table, String idField) {
        JSONObject course = s.find(table, "id", q.get(idField));
        if (course == null) return fail("课程不存在");
        List<JSONObject> all = s.where("comments", idField, course.getString("id"));
        int pageNo = q.getInt("pageNo", 1);
        List<JSONObject> page = page(all, pageNo, PAGE_SIZE);
        boolean hasMoreData = all.size() > pageNo * PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (JSONObject c : page.subList(Math.min(page.size(), q.getInt("lastPageCount", 0)), page.size())) list.add(copy(c, idField));
        JSONObject data = new JSONObject();
        data.put("jinyanStatus", course.getString("sffy"));
        data.put("lastPageCount", String.valueOf(hasMoreData ? 0 : page.size()));
        data.put("hasMoreData", hasMoreData);
        data.put("dianboLiuyanList", list);
        return ok(data);
    }
}
