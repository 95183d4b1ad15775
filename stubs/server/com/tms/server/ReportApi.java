// Replacement server endpoints: reports.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class ReportApi {
    /** Rows per page of the report history (the data is small). */
    static final int HIS_PAGE = 2;

    static void register(ApiServer s) {
        s.on("/report/getReportCategory", q -> {
            JSONArray list = new JSONArray();
            for (Object o : s.table("reportCategories")) list.add(copy((JSONObject) o, "topMsg"));
            JSONObject data = new JSONObject();
            data.put("reportCategoryList", list);
            return ok(data);
        });
        s.on("/report/getReportSubmitPageInfo", q -> {
            JSONObject category = s.find("reportCategories", "id", q.get("categoryId"));
            if (category == null) return fail("举报类型不存在");
            JSONObject data = new JSONObject();
            data.put("categoryName", category.getString("categoryName"));
            data.put("topMsg", category.getString("topMsg"));
            return ok(data);
        });
        s.onUser("/report/submitReportInfo", (q, u) -> {
            if (s.find("reportCategories", "id", q.get("categoryId")) == null) return fail("举报类型不存在");
            String detail = q.get("reportDetail");
            if (detail == null || detail.trim().isEmpty()) return fail("请填写举报内容");
            JSONObject report = new JSONObject(true);
            report.put("id", newId());
            report.put("userId", u.getString("id"));
            report.put("bizType", q.get("bizType"));
            report.put("bizId", q.get("bizId"));
            report.put("categoryId", q.get("categoryId"));
            report.put("reportContent", detail);
            report.put("ctime", System.currentTimeMillis());
            report.put("stat", "0");
            s.table("reports").add(report);
            return ok(null, "举报成功，我们会尽快处理");
        });
        s.onUser("/report/getUserReportHis", (q, u) -> {
            List<JSONObject> mine = s.where("reports", "userId", u.getString("id"));
            Collections.reverse(mine); // newest first
            JSONArray list = new JSONArray();
            for (JSONObject r : page(mine, q.getInt("pageNo", 1), HIS_PAGE)) {
                JSONObject comment = s.find("comments", "id", r.getString("bizId"));
                JSONObject category = s.find("reportCategories", "id", r.getString("categoryId"));
                JSONObject vo = new JSONObject(true);
                vo.put("bizContent", comment == null ? "" : comment.getString("commentUserText"));
                vo.put("categoryDesc", category == null ? "" : category.getString("categoryName"));
                vo.put("reportContent", r.getString("reportContent"));
                vo.put("ctimeStr", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(r.getLongValue("ctime"))));
                vo.put("statDesc", "1".equals(r.getString("stat")) ? "已处理" : "待处理");
                vo.put("dealResult", r.getString("dealResult") == null ? "" : r.getString("dealResult"));
                list.add(vo);
            }
            JSONObject data = new JSONObject();
            data.put("reportContentVoList", list);
            return ok(data);
        });
    }
}
