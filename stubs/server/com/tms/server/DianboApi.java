// Replacement server endpoints: on-demand detail, comments, sayings, evaluations, favourites.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Tables added at run time: "collects" {userId, dianboId} (latest last), "playPositions" {userId, lessonId,
 * currPosition, duration}. Comments of an on-demand course are the "comments" records with its dianboId; its
 * mute state is the course's "sffy" (1 may speak, 0 muted); its teacher ("sfzcr" = "1") is teacherId.
 */
class DianboApi {
    static final int FIRST_EVALS = 3;

    static void register(ApiServer s) {
        s.on("/course/queryDianboDetail", q -> {
            JSONObject course = s.find("dianbo", "id", q.get("courseId"));
            if (course == null) return fail("课程不存在");
            JSONObject user = s.user(q);
            JSONObject detailVo = copy(course, "kcxlId", "bqId", "mskt", "preview", "hasCourseTest");
            detailVo.put("needPay", needPay(s, user, course) ? "1" : "0");
            JSONArray lessonVoList = new JSONArray();
            for (JSONObject l : lessons(s, course.getString("id"))) {
                JSONObject lesson = copy(l, "dianboId", "sortNum");
                JSONObject pos = user == null ? null : position(s, user, l.getString("id"));
                lesson.put("currPosition", pos == null ? null : pos.getInteger("currPosition"));
                lesson.put("duration", pos == null ? null : pos.getInteger("duration"));
                lesson.put("lessonStatus", pos == null ? "未学习" : pos.getIntValue("currPosition") >= pos.getIntValue("duration") ? "已学完" : "学习中");
                lessonVoList.add(lesson);
            }
            JSONArray kejianList = new JSONArray();
            for (JSONObject k : LiveApi.kejian(s, course.getString("id"))) kejianList.add(copy(k, "id", "courseId", "sortNum"));
            JSONObject data = new JSONObject();
            data.put("detailVo", detailVo);
            data.put("lessonVoList", lessonVoList);
            data.put("kejianList", kejianList);
            data.put("sfzcr", isTeacher(user, course) ? "1" : "0");
            data.put("userId", user == null ? null : user.getString("id"));
            data.put("hasCourseTest", course.getString("hasCourseTest"));
            data.put("shareUrl", "http://127.0.0.1/share/dianbo.html?id=" + course.getString("id"));
            data.put("shareTitle", course.getString("title"));
            data.put("shareContent", course.getString("courseDesc").replaceAll("<[^>]*>", ""));
            data.put("collectStatus", String.valueOf(user != null && collect(s, user, course.getString("id")) != null));
            return ok(data);
        });
        // kept per user; a visitor's position is not kept
        s.on("/course/savaPlayPosition", q -> {
            JSONObject user = s.user(q);
            JSONObject lesson = s.find("lessons", "id", q.get("lessonId"));
            if (lesson == null) return fail("课时不存在");
            if (user == null) return ok(null);
            JSONObject pos = position(s, user, lesson.getString("id"));
            if (pos == null) {
                pos = new JSONObject(true);
                pos.put("userId", user.getString("id"));
                pos.put("lessonId", lesson.getString("id"));
                s.table("playPositions").add(pos);
            }
            pos.put("currPosition", q.getInt("currPosition", 0));
            pos.put("duration", q.getInt("duration", 0));
            return ok(null);
        });
        s.onUser("/collect/collectIconClick", (q, u) -> {
            JSONObject course = s.find("dianbo", "id", q.get("dianboId"));
            if (course == null) return fail("课程不存在");
            JSONObject c = collect(s, u, course.getString("id"));
            boolean collected = c == null;
            if (collected) {
                c = new JSONObject(true);
                c.put("userId", u.getString("id"));
                c.put("dianboId", course.getString("id"));
                s.table("collects").add(c);
            } else {
                s.table("collects").remove(c);
            }
            JSONObject data = new JSONObject();
            data.put("collectStatus", String.valueOf(collected));
            return ok(data, collected ? "收藏成功" : "已取消收藏");
        });
        // the user's favourites, latest first
        s.onUser("/collect/getCollectList", (q, u) -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : s.where("collects", "userId", u.getString("id"))) {
                list.add(0, CourseApi.dianboItem(s.find("dianbo", "id", c.getString("dianboId"))));
            }
            JSONObject data = new JSONObject();
            data.put("collectList", list);
            return ok(data);
        });
        s.on("/courseEval/getFirstEval", q -> {
            String courseId = q.get("courseId");
            JSONArray evalList = new JSONArray();
            for (JSONObject e : s.where("evals", "courseId", courseId)) {
                if (evalList.size() == FIRST_EVALS) break;
                JSONObject eval = copy(e, "courseId", "userId");
                JSONArray lv2 = new JSONArray();
                for (JSONObject r : s.where("evalLv2", "evalId", e.getString("id"))) lv2.add(copy(r, "evalId", "userId"));
                eval.put("evalLv2List", lv2);
                evalList.add(eval);
            }
            JSONObject data = new JSONObject();
            data.put("evalList", evalList);
            data.put("classicSayingList", sayings(s, courseId));
            return ok(data);
        });
        s.on("/courseSaying/getSaying", q -> {
            JSONObject data = new JSONObject();
            data.put("sayingList", sayings(s, q.get("dianboId")));
            return ok(data);
        });
        s.on("/courseSaying/getSayingPic", q -> {
            List<String> ids = JSON.parseArray(q.get("idsJson"), String.class);
            JSONObject saying = ids == null || ids.isEmpty() ? null : s.find("sayings", "id", ids.get(0));
            if (saying == null) return fail("请先选择内容");
            JSONObject data = new JSONObject();
            data.put("imgUrl", saying.getString("imgUrl"));
            return ok(data);
        });
        s.on("/course/queryDianboCommentInfo", q -> comments(s, q));
        s.onUser("/course/sendCommentDianbo", (q, u) -> {
            JSONObject course = s.find("dianbo", "id", q.get("dianboId"));
            if (course == null) return fail("课程不存在");
            boolean teacher = isTeacher(u, course);
            if (!teacher && course.getIntValue("sffy") == 0) return fail("当前禁言中");
            String text = q.get("commentText");
            if (text == null || text.trim().isEmpty()) return fail("请填写信息");
            JSONObject c = new JSONObject(true);
            c.put("id", newId());
            c.put("dianboId", course.getString("id"));
            c.put("itemType", teacher ? 2 : 1);
            c.put("userId", u.getString("id"));
            c.put("xueyuanHeadUrl", u.getString("userImg"));
            c.put("commentUserName", u.getString("xueyuanName"));
            c.put("commentUserText", text);
            c.put("msgType", "true".equals(q.get("isQuestion")) ? "question" : "");
            c.put("questionCont", q.get("questionCont") == null ? "" : q.get("questionCont"));
            c.put("questionUser", q.get("questionUser") == null ? "" : q.get("questionUser"));
            c.put("timeText", LocalDateTime.now(LiveApi.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            c.put("showTime", true);
            s.table("comments").add(c);
            return comments(s, q);
        });
        s.onUser("/course/changeJinyanStatDianbo", (q, u) -> {
            JSONObject course = s.find("dianbo", "id", q.get("dianboId"));
            if (course == null) return fail("课程不存在");
            if (!isTeacher(u, course)) return fail("只有主讲老师可以禁言");
            course.put("sffy", course.getIntValue("sffy") == 1 ? 0 : 1);
            JSONObject data = new JSONObject();
            data.put("jinyanStatus", course.getString("sffy"));
            return ok(data, course.getIntValue("sffy") == 1 ? "已解禁" : "已禁言");
        });
    }

    /** A paid course without a paid order for it, its series or its category. */
    static boolean needPay(ApiServer s, JSONObject user, JSONObject course) {
        if (!"1".equals(course.getString("needPay"))) return false;
        JSONObject kcxl = s.find("kcxl", "kcxlId", course.getString("kcxlId"));
        return !s.hasPaid(user, "dianbo", course.getString("id"))
                && (kcxl == null || !s.hasPaid(user, "kcxl", kcxl.getString("kcxlId")) && !s.hasPaid(user, "kcdl", kcxl.getString("kcdlId")));
    }

    static boolean isTeacher(JSONObject user, JSONObject course) {
        return user != null && user.getString("id").equals(course.getString("teacherId"));
    }

    static List<JSONObject> lessons(ApiServer s, String dianboId) {
        List<JSONObject> list = s.where("lessons", "dianboId", dianboId);
        list.sort(Comparator.comparing(l -> l.getIntValue("sortNum")));
        return list;
    }

    static JSONObject position(ApiServer s, JSONObject user, String lessonId) {
        for (JSONObject p : s.where("playPositions", "userId", user.getString("id"))) {
            if (lessonId.equals(p.getString("lessonId"))) return p;
        }
        return null;
    }

    static JSONObject collect(ApiServer s, JSONObject user, String dianboId) {
        for (JSONObject c : s.where("collects", "userId", user.getString("id"))) {
            if (dianboId.equals(c.getString("dianboId"))) return c;
        }
        return null;
    }

    static JSONArray sayings(ApiServer s, String dianboId) {
        List<JSONObject> list = new ArrayList<>(s.where("sayings", "dianboId", dianboId));
        list.sort(Comparator.comparing(r -> r.getIntValue("sortNum")));
        JSONArray out = new JSONArray();
        for (JSONObject r : list) out.add(copy(r, "imgUrl"));
        return out;
    }

    /** Same paging as the live course's comments (LiveApi.comments), over the course's dianboId records. */
    static JSONObject comments(ApiServer s, Req q) {
        return LiveApi.comments(s, q, "dianbo", "dianboId");
    }
}
