// Replacement server endpoints: login, register with SMS code, user info (and the user area's others).
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class UserApi {
    static void register(ApiServer s) {
        s.on("/update/checkVersionNoLogin", q -> ok(null));
        s.on("/user/userLogin", q -> {
            JSONObject u = s.find("users", "xueyuanSjh", q.get("tel"));
            if (u == null || !u.getString("password").equals(q.get("password"))) return fail("手机号或密码错误");
            JSONObject data = new JSONObject();
            data.put("token", s.login(u));
            return ok(data, "登录成功");
        });
        s.on("/SMS/getRegYzm", q -> {
            String tel = q.get("tel");
            if (tel == null || tel.isEmpty()) return fail("请输入手机号");
            if (s.find("users", "xueyuanSjh", tel) != null) return fail("该手机号已注册");
            // The code is only kept in smsCodes and no SMS goes out, though the answer says it was
            // sent; a test reads the code from smsCodes instead of a phone.
            s.smsCodes.put(tel, String.format("%06d", new Random().nextInt(1000000)));
            return ok(null, "验证码已发送");
        });
        s.on("/user/userReg", q -> {
            String tel = q.get("tel");
            String code = tel == null ? null : s.smsCodes.get(tel);
            if (code == null || !code.equals(q.get("authCode"))) return fail("验证码错误");
            if (s.find("users", "xueyuanSjh", tel) != null) return fail("该手机号已注册");
            String realName = q.get("realName"), password = q.get("password");
            if (realName == null || realName.isEmpty()) return fail("请输入姓名");
            if (password == null || password.isEmpty()) return fail("请输入密码");
            if (!password.equals(q.get("password2"))) return fail("两次输入的密码不一致");
            JSONObject u = new JSONObject(true);
            u.put("id", newId());
            u.put("xueyuanSjh", tel);
            u.put("password", password);
            u.put("xueyuanName", realName);
            u.put("xueyuanCode", "XY" + tel.substring(Math.max(0, tel.length() - 6)));
            u.put("userType", "2");
            u.put("xueyuanBz", "1");
            u.put("userRoleDesc", "线上学员");
            u.put("isQiyeUser", "0");
            u.put("hasUnReadMsg", "0");
            JSONObject jifen = new JSONObject(true);
            jifen.put("xuefen", "0");
            jifen.put("jifen", "0");
            jifen.put("hdjf", "0");
            u.put("jifenInfo", jifen);
            s.table("users").add(u);
            s.smsCodes.remove(tel);
            return ok(null, "注册成功");
        });
        s.onUser("/user/getUserInfo", (q, u) -> {
            JSONObject data = new JSONObject(true);
            data.put("userInfo", copy(u, "password", "jifenInfo", "isQiyeUser", "hasUnReadMsg", "userImg"));
            data.put("isQiyeUser", u.getString("isQiyeUser"));
            data.put("hasUnReadMsg", u.getString("hasUnReadMsg"));
            data.put("userImg", u.getString("userImg"));
            data.put("jifenInfo", u.getJSONObject("jifenInfo"));
            return ok(data);
        });
        registerUserArea(s);
    }

    // ---- user area: countries, forget password, profile editing, avatar, unregister, certificates ----

    private static final String[] SEX_NAMES = {"", "男", "女"};

    static void registerUserArea(ApiServer s) {
        s.on("/SMS/getCountryList", q -> {
            java.util.List<JSONObject> list = s.where("countries", r -> true);
            list.sort(java.util.Comparator.comparingInt(r -> r.getIntValue("sortNum")));
            JSONObject data = new JSONObject();
            data.put("countryList", list);
            return ok(data);
        });
        s.on("/SMS/getForgetPwYzm", q -> {
            String tel = q.get("tel");
            if (tel == null || tel.isEmpty()) return fail("请输入手机号");
            if (s.find("users", "xueyuanSjh", tel) == null) return fail("该手机号未注册");
            s.smsCodes.put(tel, String.format("%06d", new Random().nextInt(1000000)));
            return ok(null, "验证码已发送");
        });
        s.on("/user/forgetPassword", q -> {
            String tel = q.get("tel"), password = q.get("password");
            String code = tel == null ? null : s.smsCodes.get(tel);
            JSONObject u = tel == null ? null : s.find("users", "xueyuanSjh", tel);
            if (u == null || code == null || !code.equals(q.get("authCode"))) return fail("验证码错误");
            if (password == null || password.isEmpty()) return fail("请输入密码");
            u.put("password", password);
            s.smsCodes.remove(tel);
            return ok(null, "密码已重置");
        });
        s.onUser("/user/beforeUpdateUserInfo", (q, u) -> {
            JSONObject data = new JSONObject(true);
            data.put("headImgUrl", u.getString("userImg"));
            for (String k : new String[]{"xueyuanName", "xueyuanXbStr", "xueyuanXb", "xueyuanSfzhm", "xueyuanCsrq"}) {
                data.put(k, u.getString(k));
            }
            return ok(data);
        });
        s.onUser("/user/updateUserInfo", (q, u) -> {
            String type = q.get("dataType"), val = q.get("dataVal") == null ? "" : q.get("dataVal");
            if ("userName".equals(type)) {
                if (val.trim().isEmpty()) return fail("姓名不能为空");
                u.put("xueyuanName", val);
            } else if ("userXb".equals(type)) {
                if (!"1".equals(val) && !"2".equals(val)) return fail("性别不正确");
                u.put("xueyuanXb", val);
                u.put("xueyuanXbStr", SEX_NAMES[Integer.parseInt(val)]);
            } else if ("userCsrq".equals(type)) {
                if (!val.matches("\\d{4}-\\d{2}-\\d{2}")) return fail("请选择出生日期");
                u.put("xueyuanCsrq", val);
            } else if ("userSfz".equals(type)) {
                u.put("xueyuanSfzhm", val);
            } else {
                return fail("不支持的修改项");
            }
            return ok(null, "修改成功");
        });
        s.onUser("/user/updateUserHeaderImg", (q, u) -> {
            ApiServer.Upload f = q.files.get("mFile");
            if (f == null || f.bytes.length == 0) return fail("请选择头像");
            String path = "user/" + u.getString("id") + "_" + newId() + ".jpg";
            s.images.put("/img/" + path, f.bytes);
            u.put("userImg", s.img(path));
            return ok(null, "头像已更新");
        });
        s.onUser("/user/unRegister", (q, u) -> {
            s.table("users").remove(u);
            s.tokens.values().removeIf(u.getString("id")::equals);
            return ok(null, "账号已注销");
        });
        s.onUser("/cert/queryUserCertList", (q, u) -> {
            JSONObject data = new JSONObject(true);
            data.put("courseCertTitle", "课程证书");
            data.put("kcxlCertTitle", "系列课程证书");
            data.put("CourseCertVoList", certs(s, u, "course"));
            data.put("", certs(s, u, "kcxl"));
            return ok(data);
        });
        s.onUser("/cert/getCertSharePic", (q, u) -> {
            JSONObject c = s.find("certs", "id", q.get("certId"));
            if (c == null || !u.getString("id").equals(c.getString("userId"))) return fail("证书不存在");
            JSONObject data = new JSONObject();
            data.put("sharePic", c.getString("sharePic"));
            return ok(data);
        });
    }

    private static java.util.List<JSONObject> certs(ApiServer s, JSONObject u, String certType) {
        java.util.List<JSONObject> out = new java.util.ArrayList<>();
        for (JSONObject c : s.where("certs", r -> u.getString("id").equals(r.getString("userId")) && certType.equals(r.getString("certType")))) {
            out.add(copy(c, "userId", "certType", "sharePic"));
        }
        return out;
    }
}
