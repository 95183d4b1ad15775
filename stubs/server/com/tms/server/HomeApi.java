// Replacement server endpoints: home page, search, tags and purchased list.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

class HomeApi {
    /** Rows per page of the search results (the seed data is small). */
    static final int SEARCH_PAGE = 4;

    static void register(ApiServer s) {
        s.on("/course/getMainPageDataNoAuth", q -> {
            JSONObject data = new JSONObject(true);
            data.putAll(s.db.getJSONObject("home")); // menuRowNum, kfdh, kfdhMsg, appHomeDialog
            JSONArray bannerArr = new JSONArray();
            for (Object o : s.table("banners")) bannerArr.add(copy((JSONObject) o, "id"));
            data.put("bannerArr", bannerArr);
            JSONArray menuList = new JSONArray();
            for (Object o : s.table("menus")) menuList.add(copy((JSONObject) o));
            data.put("menuList", menuList);
            data.put("zhiboItems", CourseApi.items(s, CourseApi.courses(s, r -> s.table("zhibo").contains(r) && !flag(r, "preview"))));
            data.put("previewItems", CourseApi.items(s, CourseApi.courses(s, r -> flag(r, "preview"))));
            data.put("dianboItems", CourseApi.items(s, s.where("dianbo", r -> !flag(r, "preview"))));
            data.put("msktItems", CourseApi.items(s, CourseApi.courses(s, r -> flag(r, "mskt"))));
            data.put("freeItems", CourseApi.items(s, CourseApi.courses(s, r -> !flag(r, "needPay"))));
            return ok(data);
        });
        s.on("/course/getSearchPageData", q -> {
            JSONObject data = new JSONObject();
            data.put("dianboItemVoList", CourseApi.items(s, s.where("dianbo", r -> !flag(r, "preview"))));
            return ok(data);
        });
        s.on("/course/getBiaoqianList", q -> {
            JSONArray bqList = new JSONArray();
            for (Object o : s.table("biaoqian")) bqList.add(copy((JSONObject) o));
            JSONObject data = new JSONObject();
            data.put("bqList", bqList);
            return ok(data);
        });
        s.on("/course/getSearchResultNew", q -> {
            // a tag picks the courses carrying it; a text picks those whose title, teacher or tag holds it
            String text = q.get("searchStr"), bqId = q.get("bqId");
            Predicate<JSONObject> match = r -> (bqId == null || bqId.equals(r.getString("bqId")))
                    && (text == null || (r.getString("title") + r.getString("teacherName") + r.getString("tag")).contains(text));
            List<JSONObject> found = page(CourseApi.courses(s, match), q.getInt("pageNo", 1), SEARCH_PAGE);
            JSONObject data = new JSONObject();
            data.put("freePayZhiboList", CourseApi.items(s, pick(s, found, "zhibo", false)));
            data.put("freePayDianboList", CourseApi.items(s, pick(s, found, "dianbo", false)));
            data.put("needPayZhiboList", CourseApi.items(s, pick(s, found, "zhibo", true)));
            data.put("needPayDianboList", CourseApi.items(s, pick(s, found, "dianbo", true)));
            return ok(data);
        });
        s.onUser("/course/getPurchasedCourse", (q, user) -> {
            // courses the user holds a paid order for, by itself or through its series or category
            Predicate<JSONObject> bought = r -> s.owns(user, s.table("zhibo").contains(r) ? "zhibo" : "dianbo", r);
            JSONObject data = new JSONObject();
            data.put("zhiboboItemVoList", CourseApi.items(s, CourseApi.courses(s, r -> s.table("zhibo").contains(r) && bought.test(r))));
            data.put("dianboItemVoList", CourseApi.items(s, s.where("dianbo", bought)));
            data.put("gkscObj", user.getJSONObject("gkscObj"));
            return ok(data);
        });
    }

    private static boolean flag(JSONObject r, String field) {
        return "1".equals(r.getString(field));
    }

    /** The live or on-demand courses of a list, paid or free. */
    private static List<JSONObject> pick(ApiServer s, List<JSONObject> list, String table, boolean needPay) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : list) {
            if (s.table(table).contains(r) && flag(r, "needPay") == needPay) out.add(r);
        }
        return out;
    }
}
