/*
 * Part of the app server stand-in (see AppServer): the members (Login/API/ApiService), the phone check and the
 * DiDi orders (Api/ApplicationApi IGetCode, IRegister, PushDiDiMsg, USBInterface.QueryDiOrder) and the feedback.
 * Codes go "by SMS", that is to the server's log. The app names a member by its value/key pair, which is
 * turned back into the phone with the rule of Utils/Des: value = hex(DES/ECB/PKCS5Padding(phone, key)).
 */
package appserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class Members {
    private static final class Member {
        String password;
        String nickname = "";
        String imgpath = "";
        String channelId = "";
    }

    private final Map<String, Member> members = new HashMap<>();
    /** "register:", "forget:" or "phone:" plus the phone → the code sent for it. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, List<Map<String, String>>> orders = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Random random = new Random();

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    Map<String, String> lastOrder(String phone) {
        List<Map<String, String>> list = orders.get(phone);
        return list == null ? null : list.get(list.size() - 1);
    }

    Map<String, Object> getCode(AppServer.Request r) {
        String phone = r.p("username");
        if (members.containsKey(phone)) {
            return AppServer.message("error", "该手机号已注册");
        }
        return send("register:", phone);
    }

    Map<String, Object> getForgetCode(AppServer.Request r) {
        String phone = r.p("username");
        if (!members.containsKey(phone)) {
            return AppServer.message("error", "该用户不存在");
        }
        return send("forget:", phone);
    }

    Map<String, Object> submit(AppServer.Request r) {
        String phone = r.p("username");
        if (members.containsKey(phone)) {
            return AppServer.message("error", "该手机号已注册");
        }
        if (!takeCode("register:", phone, r.p("captcha"))) {
            return AppServer.message("error", "验证码错误");
        }
        Member member = new Member();
        member.password = r.p("password");
        member.nickname = r.p("nickname");
        member.channelId = r.p("channelId");
        members.put(phone, member);
        AppServer.log("registered " + phone);
        return AppServer.message("success", "注册成功");
    }

    Map<String, Object> login(AppServer.Request r) {
        Member member = members.get(r.p("username"));
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        if (member.password == null || !member.password.equals(r.p("password"))) {
            return AppServer.message("error", "密码错误");
        }
        member.channelId = r.p("channelId");
        return AppServer.message("success", "登录成功");
    }

    Map<String, Object> find(AppServer.Request r) {
        String phone = r.p("username");
        Member member = members.get(phone);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        if (!r.p("password").equals(r.p("currentPassword"))) {
            return AppServer.message("error", "两次输入的密码不一致");
        }
        if (!takeCode("forget:", phone, r.p("captcha"))) {
            return AppServer.message("error", "验证码错误");
        }
        member.password = r.p("password");
        return AppServer.message("success", "密码已重置");
    }

    Map<String, Object> changePass(AppServer.Request r) {
        Member member = member(r);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        if (member.password == null || !member.password.equals(r.p("oldPass"))) {
            return AppServer.message("error", "原密码不正确");
        }
        member.password = r.p("newPass");
        return AppServer.message("success", "密码修改成功");
    }

    Map<String, Object> update(AppServer.Request r) {
        Member member = member(r);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        if (r.p("nickname").trim().isEmpty()) {
            return AppServer.message("error", "请输入昵称");
        }
        member.nickname = r.p("nickname");
        return AppServer.message("success", "昵称修改成功");
    }

    Map<String, Object> modifyImage(AppServer.Request r) {
        Member member = member(r);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        member.imgpath = r.p("url");
        return AppServer.message("success", "头像修改成功");
    }

    Map<String, Object> index(AppServer.Request r) {
        String phone = phone(r);
        Member member = phone == null ? null : members.get(phone);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("username", phone);
        result.put("nickname", member.nickname);
        result.put("imgpath", member.imgpath);
        Map<String, Object> answer = AppServer.message("success", "");
        answer.put("result", result);
        return answer;
    }

    Map<String, Object> logOff(AppServer.Request r) {
        Member member = member(r);
        if (member == null) {
            return AppServer.message("error", "该用户不存在");
        }
        member.channelId = "";
        return AppServer.message("success", "已退出登录");
    }

    /** Stores a feedback; the app sends it without a member (value and key empty). */
    Map<String, Object> save(AppServer.Request r) {
        if (r.p("content").trim().isEmpty()) {
            return AppServer.message("error", "请输入意见");
        }
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("member", String.valueOf(phone(r)));
        entry.put("content", r.p("content"));
        entry.put("phone", r.p("phone"));
        entry.put("time", String.valueOf(System.currentTimeMillis()));
        feedback.add(entry);
        AppServer.log("feedback " + entry);
        return AppServer.message("success", "提交成功");
    }

    /** IGetCode: a code for any phone, to prove it is the user's. */
    Map<String, Object> phoneCode(AppServer.Request r) {
        if (r.p("username").isEmpty()) {
            return AppServer.message("error", "电话号码为空");
        }
        return send("phone:", r.p("username"));
    }

    /** IRegister: a matching code makes the phone a member (without a password) if it is not one yet. */
    Map<String, Object> phoneRegister(AppServer.Request r) {
        String phone = r.p("username");
        if (!takeCode("phone:", phone, r.p("code"))) {
            return AppServer.message("error", "验证码错误");
        }
        if (!members.containsKey(phone)) {
            members.put(phone, new Member());
            AppServer.log("registered " + phone + " by its code");
        }
        return AppServer.message("success", "验证成功");
    }

    /** PushDiDiMsg: stores a member's text or voice order and answers its timestamp. */
    Map<String, Object> pushOrder(AppServer.Request r) {
        String phone = r.p("username");
        if (!members.containsKey(phone)) {
            return AppServer.message("error", "该用户不存在");
        }
        if (r.p("content").trim().isEmpty()) {
            return AppServer.message("error", "内容不能为空");
        }
        if (!r.p("type").equals("text") && !r.p("type").equals("voice")) {
            return AppServer.message("error", "消息类型错误");
        }
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> order = new LinkedHashMap<>(r.params);
        order.put("serverTimestamp", timestamp);
        orders.computeIfAbsent(phone, k -> new ArrayList<>()).add(order);
        AppServer.log("order " + order);
        Map<String, Object> answer = AppServer.message("success", "发送成功");
        answer.put("timestamp", timestamp);
        return answer;
    }

    /** QueryDiOrder: the number of the member's open orders and their page. */
    Map<String, Object> queryOrder(AppServer.Request r) {
        String phone = phone(r);
        if (phone == null || !members.containsKey(phone)) {
            Map<String, Object> answer = AppServer.message("error", "该用户不存在");
            answer.put("num", "0");
            return answer;
        }
        List<Map<String, String>> open = orders.get(phone);
        Map<String, Object> answer = AppServer.message("success", "");
        answer.put("num", String.valueOf(open == null ? 0 : open.size()));
        answer.put("url", r.base + "app/member/didi/list.jhtml");
        return answer;
    }

    private Map<String, Object> send(String purpose, String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(purpose + phone, code);
        lastCodes.put(phone, code);
        AppServer.log("SMS to " + phone + ": code " + code);
        return AppServer.message("success", "验证码已发送");
    }

    private boolean takeCode(String purpose, String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(purpose + phone))) {
            return false;
        }
        codes.remove(purpose + phone);
        return true;
    }

    private Member member(AppServer.Request r) {
        String phone = phone(r);
        return phone == null ? null : members.get(phone);
    }

    /** The phone that the request's value/key pair stands for, or null. */
    private static String phone(AppServer.Request r) {
        String value = r.p("value");
        String key = r.p("key");
        if (value.isEmpty() || value.length() % 2 != 0 || key.length() < 8) {
            return null;
        }
        try {
            byte[] data = new byte[value.length() / 2];
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) Integer.parseInt(value.substring(2 * i, 2 * i + 2), 16);
            }
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
