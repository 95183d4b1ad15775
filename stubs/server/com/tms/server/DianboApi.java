// Replacement server endpoints: on-demand detail, comments, sayings, evaluations, favourites.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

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
            detailVo.put("needPay", s.needPay(user, "dianbo", course) ? "1" : "0");
            JSONArray lessonVoList = new JSONArray();
            for (JSONObject l : lessons(s, course.getString("id"))) {
                JSONObject lesson = copy(l, "dianboId", "sortNum");
                JSONObject pos = user == null ? null : position(s, user, l.getString("id"));
                lesson.put("currPosition", pos == null ? null : pos.getInteger("currPosition"));
                lesson.put("duration", pos == null ? null : pos.getInteger("duration"));
                lesson.put("lessonStatus", pos == null ? "未学习" : pos.getIntValue("currPosition") >= pos.getIntValue("duration") ? "已学完" : "学习中");
                lessonVoList.add(lesson);
            }
            JSONObject data = new JSONObject();
            data.put("detailVo", detailVo);
            data.put("lessonVoList", lessonVoList);
            data.put("kejianList", LiveApi.kejian(s, course.getString("id")));
            data.put("sfzcr", LiveApi.isTeacher(user, course) ? "1" : "0");
            data.put("userId", user == null ? null : user.getString("id"));
            data.put("hasCourseTest", course.getString("hasCourseTest"));
            data.putAll(CourseApi.shareObj("dianbo", course.getString("id"), course.getString("title"), course.getString("courseDesc")));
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
        s.on("/course/queryDianboCommentInfo", q -> LiveApi.comments(s, q, "dianbo", "dianboId"));
        s.onUser("/course/sendCommentDianbo", (q, u) -> LiveApi.sendComment(s, q, u, "dianbo", "dianboId"));
        s.onUser("/course/changeJinyanStatDianbo", (q, u) -> LiveApi.changeJinyan(s, q, u, "dianbo", "dianboId"));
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
}
