// Replacement server endpoints: payment and orders.
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

class PayApi {
    /** Points worth one yuan when the user pays with points. */
    static final int JIFEN_PER_YUAN = 10;

    static void register(ApiServer s) {
        s.onUser("/course/beforePay", (q, u) -> {
            JSONObject detailVo = detailVo(s, q.get("courseType"), q.get("courseId"));
            if (detailVo == null) return fail("课程不存在");
            double price = detailVo.getDoubleValue("payNum");
            int jifen = jifen(u);
            JSONObject payInfoVo = new JSONObject();
            payInfoVo.put("canUseJifen", jifen >= JIFEN_PER_YUAN && price > 0);
            payInfoVo.put("jifenInfo", "可用" + jifen + "积分，抵扣" + deduction(price, jifen) + "元");
            payInfoVo.put("needpayAmount", String.valueOf(price - deduction(price, jifen)));
            JSONObject data = new JSONObject();
            data.put("detailVo", detailVo);
            data.put("payInfoVo", payInfoVo);
            data.put("yxtsDesc", detailVo.getString("yxtsDesc"));
            return ok(data);
        });
        s.onUser("/pay/buyOneCourse", (q, u) -> {
            String courseType = q.get("courseType"), courseId = q.get("courseId"), channel = q.get("channel");
            JSONObject detailVo = detailVo(s, courseType, courseId);
            if (detailVo == null) return fail("课程不存在");
            double price = detailVo.getDoubleValue("payNum");
            double amount = price - ("true".equals(q.get("useJifen")) && jifen(u) >= JIFEN_PER_YUAN ? deduction(price, jifen(u)) : 0);
            if (amount > 0 && !"wx".equals(channel) && !"zfb".equals(channel)) return fail("请选择支付方式");
            // every purchase makes an unpaid order; only a test's own call (ApiServer.payOrder) pays it
            JSONObject order = s.createOrder(u, courseType, courseId, amount);
            JSONObject data = new JSONObject();
            data.put("orderId", order.getString("orderId"));
            data.put("isZeroAmount", amount <= 0 ? "true" : "false");
            if (amount > 0 && "wx".equals(channel)) {
                // The sign below is a fresh random id, not what WeChat Pay expects: there it is a
                // signature over the other fields made with the merchant key, so this answer only
                // suits an app that does not hand it on to WeChat.
                data.put("appid", "YOUR_WECHAT_APP_ID");
                data.put("partnerid", "1000000001");
                data.put("prepayid", "wx" + order.getString("orderId"));
                data.put("noncestr", newId());
                data.put("timestamp", String.valueOf(nowSeconds()));
                data.put("package", "Sign=WXPay");
                data.put("sign", newId());
            } else if (amount > 0) {
                JSONObject biz = new JSONObject(true);
                biz.put("out_trade_no", order.getString("orderId"));
                biz.put("total_amount", String.valueOf(amount));
                biz.put("subject", detailVo.getString("title"));
                // The sign here is a random id, not the RSA signature that an Alipay app-pay order
                // string carries.
                data.put("reqStr", "app_id=2000000000000001&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + biz.toJSONString() + "&sign=" + newId());
            }
            return ok(data);
        });
        s.onUser("/pay/alipayNotifyFromMobile", (q, u) -> {
            // the client's answer proves nothing: on "9000" the app polls the order, which stays as the server keeps it
            JSONObject payResult = JSON.parseObject(q.get("payResult"));
            if (payResult == null || !"9000".equals(payResult.getString("resultStatus"))) return fail("支付未完成");
            JSONObject data = new JSONObject();
            data.put("needQuery", true);
            return ok(data);
        });
        s.onUser("/pay/queryOrderStatus", (q, u) -> {
            JSONObject order = s.orders.get(q.get("orderId"));
            if (order == null || !u.getString("id").equals(order.getString("userId"))) return fail("订单不存在");
            JSONObject data = new JSONObject();
            data.put("orderStatus", order.getString("orderStatus"));
            return ok(data);
        });
        s.on("/course/getKcdlPayInfo", q -> {
            JSONObject kcdl = s.find("kcdl", "kcdlId", q.get("kcdlId"));
            if (kcdl == null) return fail("课程大类不存在");
            JSONObject data = new JSONObject();
            data.put("price", kcdl.getString("price"));
            data.put("kcdlDesc", kcdl.getString("kcdlDesc"));
            return ok(data);
        });
    }

    /** What the pay page shows of the course, series (kcxl) or category (kcdl) being bought, or null. */
    static JSONObject detailVo(ApiServer s, String courseType, String courseId) {
        JSONObject r, vo = new JSONObject(true);
        if ("zhibo".equals(courseType) || "dianbo".equals(courseType)) {
            if ((r = s.find(courseType, "id", courseId)) == null) return null;
            for (String k : new String[]{"id", "itemType", "title", "shouyePic", "payNum", "yxtsDesc"}) vo.put(k, r.get(k));
        } else if ("kcdl".equals(courseType) || "kcxl".equals(courseType)) {
            if ((r = s.find(courseType, courseType + "Id", courseId)) == null) return null;
            vo.put("id", courseId);
            vo.put("itemType", 0);
            vo.put("title", r.getString(courseType + "Name"));
            vo.put("shouyePic", r.getString("picture"));
            vo.put("payNum", Double.parseDouble(r.getString("price")));
        } else {
            return null;
        }
        return vo;
    }

    static int jifen(JSONObject user) {
        JSONObject info = user.getJSONObject("jifenInfo");
        return info == null ? 0 : info.getIntValue("jifen");
    }

    /** Yuan the user's points take off the price (at most the whole price). */
    static double deduction(double price, int jifen) {
        return Math.min(price, (double) (jifen / JIFEN_PER_YUAN));
    }
}
