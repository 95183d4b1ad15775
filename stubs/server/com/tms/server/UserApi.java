// Replacement server endpoints: login, register with SMS code, user info (and the user area's others).
package com.tms.server;

import static com.tms.server.ApiServer.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

class UserApi {
    static void register(ApiServer s) {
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
    }
}
