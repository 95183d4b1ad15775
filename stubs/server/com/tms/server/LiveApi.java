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
            detailVo.put("needPay", s.needPay(user, "zhibo", course) ? "1" : "0");
            detailVo.put("kssjSecond", start);
            detailVo.put("serverSecondTime", now);
            JSONObject data = new JSONObject();
            data.put("playStatObj", playStatObj);
            data.put("detailVo", detailVo);
            data.put("kejianList", kejian(s, course.getString("id")));
            // the app reads the user's role under a blank key: "1" for the course's teacher
            data.put("", isTeacher(user, course) ? "1" : "0");
            data.put("userId", user == null ? null : user.getString("id"));
            data.putAll(CourseApi.shareObj("zhibo", course.getString("id"), course.getString("title"), course.getString("courseDesc")));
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
        s.on("/course/queryCommentInfo", q -> comments(s, q, "zhibo", "courseId"));
        s.onUser("/course/sendComment", (q, u) -> sendComment(s, q, u, "zhibo", "courseId"));
        s.onUser("/course/changeJinyanStat", (q, u) -> changeJinyan(s, q, u, "zhibo", "courseId"));
    }

    static boolean isTeacher(JSONObject user, JSONObject course) {
        return user != null && user.getString("id").equals(course.getString("teacherId"));
    }

    /** The course's slides in order, as the app reads them. */
    static JSONArray kejian(ApiServer s, String courseId) {
        List<JSONObject> list = s.where("kejian", "courseId", courseId);
        list.sort(Comparator.comparing(k -> k.getIntValue("sortNum")));
        JSONArray out = new JSONArray();
        for (JSONObject k : list) out.add(copy(k, "id", "courseId", "sortNum"));
        return out;
    }

    /** A comment on a course of the given table (its id under idField); the teacher may speak while muted. */
    static JSONObject sendComment(ApiServer s, Req q, JSONObject u, String table, String idField) {
        JSONObject course = s.find(table, "id", q.get(idField));
        if (course == null) return fail("课程不存在");
        boolean teacher = isTeacher(u, course);
        if (!teacher && course.getIntValue("sffy") == 0) return fail("当前禁言中");
        String text = q.get("commentText");
        if (text == null || text.trim().isEmpty()) return fail("请填写信息");
        JSONObject c = new JSONObject(true);
        c.put("id", newId());
        c.put(idField, course.getString("id"));
        c.put("itemType", teacher ? 2 : 1);
        c.put("userId", u.getString("id"));
        c.put("xueyuanHeadUrl", u.getString("userImg"));
        c.put("commentUserName", u.getString("xueyuanName"));
        c.put("commentUserText", text);
        c.put("msgType", "true".equals(q.get("isQuestion")) ? "question" : "");
        c.put("questionCont", q.get("questionCont") == null ? "" : q.get("questionCont"));
        c.put("questionUser", q.get("questionUser") == null ? "" : q.get("questionUser"));
        c.put("timeText", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        c.put("showTime", true);
        s.table("comments").add(c);
        return comments(s, q, table, idField);
    }

    /** The course's teacher mutes / unmutes its comments. */
    static JSONObject changeJinyan(ApiServer s, Req q, JSONObject u, String table, String idField) {
        JSONObject course = s.find(table, "id", q.get(idField));
        if (course == null) return fail("课程不存在");
        if (!isTeacher(u, course)) return fail("只有主讲老师可以禁言");
        course.put("sffy", course.getIntValue("sffy") == 1 ? 0 : 1);
        JSONObject data = new JSONObject();
        data.put("jinyanStatus", course.getString("sffy"));
        return ok(data, course.getIntValue("sffy") == 1 ? "已解禁" : "已禁言");
    }

    /**
     * One page of the comments of a course of the given table (carrying its id under idField), from lastPageCount on
     * (the ones of that page the app already holds). lastPageCount comes back as what the app then holds of the page,
     * or 0 when the next page follows.
     */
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
