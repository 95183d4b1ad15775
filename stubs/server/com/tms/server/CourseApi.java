// Replacement server endpoints: course lists, categories (kcdl) and series (kcxl).
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class CourseApi {
    /** Rows per page of these lists (the seed data is small). */
    static final int LIST_PAGE = 2;

    static void register(ApiServer s) {
        s.on("/course/getZhiboList", q -> {
            JSONObject data = new JSONObject();
            data.put("zhiboItems", items(s, page(s.where("zhibo", r -> !"1".equals(r.getString("preview"))), q.getInt("pageNo", 1), LIST_PAGE)));
            return ok(data);
        });
        s.on("/course/getDianboList", q -> {
            JSONObject data = new JSONObject();
            data.put("dianboItems", items(s, page(s.where("dianbo", r -> !"1".equals(r.getString("preview"))), q.getInt("pageNo", 1), LIST_PAGE)));
            return ok(data);
        });
        s.on("/course/getPreviewList", q -> {
            JSONObject data = new JSONObject();
            data.put("previewList", items(s, page(courses(s, r -> "1".equals(r.getString("preview"))), q.getInt("pageNo", 1), LIST_PAGE)));
            return ok(data);
        });
        s.on("/course/getCoutseListByTransType", q -> {
            String transType = q.get("transType");
            Predicate<JSONObject> ofType = "mskt".equals(transType) ? r -> "1".equals(r.getString("mskt"))
                    : "free".equals(transType) ? r -> "0".equals(r.getString("needPay")) : r -> false;
            List<JSONObject> all = courses(s, ofType);
            JSONArray bqList = new JSONArray();
            for (Object o : s.table("biaoqian")) {
                JSONObject bq = (JSONObject) o;
                if (all.stream().anyMatch(r -> bq.getString("id").equals(r.getString("bqId")))) bqList.add(copy(bq));
            }
            String bqId = q.get("currBqId");
            all.removeIf(r -> bqId != null && !bqId.equals(r.getString("bqId")));
            JSONObject data = new JSONObject();
            data.put("bqList", bqList);
            data.put("freeCourseList", items(s, page(all, q.getInt("pageNo", 1), LIST_PAGE)));
            return ok(data);
        });
        s.on("/course/getCourseDataByKcdl", q -> {
            JSONObject kcdl = s.find("kcdl", "kcdlId", q.get("kcdlId"));
            if (kcdl == null) return fail("课程大类不存在");
            JSONObject user = s.user(q);
            JSONObject data = new JSONObject();
            data.put("needPay", needPay(s, user, kcdl, null));
            data.put("price", kcdl.getString("price"));
            data.put("kcdlDesc", kcdl.getString("kcdlDesc"));
            JSONArray parentArr = new JSONArray();
            for (JSONObject kcxl : s.where("kcxl", "kcdlId", kcdl.getString("kcdlId"))) {
                JSONObject parent = new JSONObject();
                parent.put("kcxlId", kcxl.getString("kcxlId"));
                parent.put("kcxlName", kcxl.getString("kcxlName"));
                JSONArray childArr;
                if ("1".equals(needPay(s, user, kcdl, kcxl))) {
                    // an unpaid series shows one "buy this series" card in place of its courses
                    JSONObject card = new JSONObject();
                    card.put("itemType", 102);
                    card.put("kcxlId", kcxl.getString("kcxlId"));
                    card.put("kcxlName", kcxl.getString("kcxlName"));
                    card.put("picture", kcxl.getString("picture"));
                    childArr = new JSONArray();
                    childArr.add(card);
                } else {
                    childArr = items(s, courses(s, r -> kcxl.getString("kcxlId").equals(r.getString("kcxlId"))));
                }
                parent.put("childArr", childArr);
                parentArr.add(parent);
            }
            data.put("parentArr", parentArr);
            data.put("shareObj", shareObj("kcdl", kcdl.getString("kcdlId"), kcdl.getString("kcdlName"), kcdl.getString("kcdlDesc")));
            return ok(data);
        });
        s.on("/course/getCourseListByKcxl", q -> {
            JSONObject kcxl = s.find("kcxl", "kcxlId", q.get("kcxlId"));
            if (kcxl == null) return fail("课程系列不存在");
            JSONObject kcdl = s.find("kcdl", "kcdlId", kcxl.getString("kcdlId"));
            JSONObject data = new JSONObject();
            data.put("needPay", needPay(s, s.user(q), kcdl, kcxl));
            data.put("price", kcxl.getString("price"));
            data.put("kcxlDesc", kcxl.getString("kcxlDesc"));
            // one page of the series' courses, live ones first, split into the two lists the app reads
            List<JSONObject> page = page(courses(s, r -> kcxl.getString("kcxlId").equals(r.getString("kcxlId"))), q.getInt("pageNo", 1), LIST_PAGE);
            List<JSONObject> zhibo = new ArrayList<>(), dianbo = new ArrayList<>();
            for (JSONObject r : page) (s.table("zhibo").contains(r) ? zhibo : dianbo).add(r);
            data.put("zhiboboItemVoList", items(s, zhibo));
            data.put("dianboItemVoList", items(s, dianbo));
            data.put("shareObj", shareObj("kcxl", kcxl.getString("kcxlId"), kcxl.getString("kcxlName"), kcxl.getString("kcxlDesc")));
            return ok(data);
        });
        s.on("/course/getKcdlKcxl", q -> {
            JSONObject user = s.user(q);
            JSONArray kcdlArr = new JSONArray();
            for (Object o : s.table("kcdl")) {
                JSONObject kcdl = (JSONObject) o;
                JSONObject d = new JSONObject();
                d.put("kcdlId", kcdl.getString("kcdlId"));
                d.put("kcdlName", kcdl.getString("kcdlName"));
                d.put("needPay", needPay(s, user, kcdl, null));
                JSONArray kcxlArr = new JSONArray();
                for (JSONObject kcxl : s.where("kcxl", "kcdlId", kcdl.getString("kcdlId"))) {
                    JSONObject x = new JSONObject();
                    x.put("kcxlId", kcxl.getString("kcxlId"));
                    x.put("kcxlName", kcxl.getString("kcxlName"));
                    x.put("kcdlNeedPay", d.getString("needPay"));
                    kcxlArr.add(x);
                }
                d.put("kcxlArr", kcxlArr);
                kcdlArr.add(d);
            }
            JSONObject data = new JSONObject();
            data.put("kcdlArr", kcdlArr);
            return ok(data);
        });
        s.on("/course/getCourseSharePic", q -> {
            String type = q.get("courseType"), id = q.get("courseId");
            String table = "zhibo".equals(type) || "dianbo".equals(type) ? type : "kcdl".equals(type) || "kcxl".equals(type) ? type : null;
            if (table == null || s.find(table, table.startsWith("kc") ? table + "Id" : "id", id) == null) return fail("课程不存在");
            JSONObject data = new JSONObject();
            data.put("sharePic", s.img("share/" + type + "_" + id + ".jpg"));
            return ok(data);
        });
    }

    /** "1" unless the category (and, given one, the series) is free or the user holds a paid order for it or its category. */
    static String needPay(ApiServer s, JSONObject user, JSONObject kcdl, JSONObject kcxl) {
        boolean kcdlPaid = s.hasPaid(user, "kcdl", kcdl.getString("kcdlId"));
        boolean kcdlFree = !"1".equals(kcdl.getString("needPay"));
        if (kcxl == null) return kcdlFree || kcdlPaid ? "0" : "1";
        boolean open = kcdlPaid || s.hasPaid(user, "kcxl", kcxl.getString("kcxlId")) || (kcdlFree && !"1".equals(kcxl.getString("needPay")));
        return open ? "0" : "1";
    }

    /** Live courses then on-demand ones that match, live ones by start time. */
    static List<JSONObject> courses(ApiServer s, Predicate<JSONObject> p) {
        List<JSONObject> out = s.where("zhibo", p);
        out.sort(Comparator.comparing(r -> r.getString("kssj")));
        out.addAll(s.where("dianbo", p));
        return out;
    }

    /** List rows as the app reads them: CourseItemVo for live courses, DianboItemVo for on-demand ones. */
    static JSONArray items(ApiServer s, List<JSONObject> records) {
        JSONArray out = new JSONArray();
        for (JSONObject r : records) out.add(s.table("zhibo").contains(r) ? zhiboItem(r) : dianboItem(r));
        return out;
    }

    static JSONObject zhiboItem(JSONObject r) {
        JSONObject o = pick(r, "id", "itemType", "title", "shouyePic", "videoPic", "userCount", "zhiboTimeDesc", "teacherName", "tag");
        o.put("kssjSecond", seconds(r.getString("kssj")));
        o.put("serverSecondTime", nowSeconds());
        return o;
    }

    static JSONObject dianboItem(JSONObject r) {
        JSONObject o = pick(r, "id", "itemType", "title", "shouyePic", "videoPic", "userCount", "teacherName", "tag");
        o.put("videoLength", r.getString("videoLength") + "分钟");
        return o;
    }

    private static JSONObject pick(JSONObject r, String... keys) {
        JSONObject o = new JSONObject(true);
        for (String k : keys) o.put(k, r.get(k));
        return o;
    }

    static JSONObject shareObj(String type, String id, String title, String desc) {
        JSONObject o = new JSONObject();
        o.put("shareUrl", "http://127.0.0.1/share/" + type + ".html?id=" + id);
        o.put("shareTitle", title);
        o.put("shareContent", desc == null ? "" : desc.replaceAll("<[^>]*>", ""));
        return o;
    }
}
