// Backend stand-in: account: third-party sign-in (and the sign-in services' own hosts), phone binding, sign-out, settings, push switches, reports.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class AccountApi {

    /** data.json's "account": push categories and report types; the switches and reports grow as users act. */
    static final class Records {
        List<String> pushTypes = new ArrayList<>();              // switchType = position + 1
        Map<String, List<Integer>> pushOff = new HashMap<>();   // userUniId -> switchTypes turned off
        List<ReportType> reportTypes = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
        Map<String, String> signIns = new HashMap<>();        // "<service>:<openid>" -> userUniId of its account
        Map<String, String> wechatTokens = new HashMap<>();   // access token made for a WeChat code -> openid
    }

    static final class ReportType {
        String type, description;
    }

    static final class Report {
        String userUniId, objId, type, contentText, phone, qq;
        long createTime;
    }

    static void routes() {
        Server.on("menu/push/findPushNotifications", AccountApi::pushSwitches);
        Server.on("menu/push/updateJPushSwitchByType", AccountApi::setPush);
        Server.on("userFeedback/findUserFeedbackType", r -> Server.state.account.reportTypes);
        Server.on("userFeedback/insertUserReport", AccountApi::report);
        Server.on("sign/qqLogin", r -> signIn("qq", r.param("openId"), r.param("nickname"), r.param("figureurl_qq_2")));
        Server.on("sign/sinaWeiBoLogin", r -> signIn("weibo", r.param("weiboOpenId"), r.param("nickName"), r.param("userImgUrl")));
        Server.on("sign/wechatLogin", r -> signIn("wechat", r.param("weixinOpenId"), r.param("nickName"), r.param("userImgUrl")));
        // the services' own hosts (api.weixin.qq.com, graph.qq.com, api.weibo.com), whose replies the server sends bare
        Server.on("sns/oauth2/access_token", AccountApi::wechatToken);
        Server.on("sns/userinfo", r -> {
            String openId = r.param("openid"), name = nickName(r, "微信", openId);
            if (!Server.state.account.wechatTokens.getOrDefault(r.param("access_token"), "").equals(openId)) {
                throw new Server.Refused("40001", "invalid credential, access_token is invalid");
            }
            return Map.of("openid", openId, "unionid", "u" + openId, "nickname", name, "headimgurl", avatar(openId));
        });
        Server.on("user/get_user_info", r -> {
            String openId = r.param("openid"), name = nickName(r, "QQ", openId);
            return Map.of("ret", 0, "nickname", name, "figureurl_2", avatar(openId), "figureurl_qq_2", avatar(openId));
        });
        Server.on("2/users/show.json", r -> {
            String uid = r.param("uid"), name = nickName(r, "微博", uid);
            return Map.of("idstr", uid, "name", name, "avatar_hd", avatar(uid));
        });
    }

    /**
     * {openid, nickname, avatar} as each service's post names them: a known openid signs its account in; a new one makes an
     * account with the service's profile and no phone. isBindPhone 1 once a phone is bound.
     */
    private static Object signIn(String service, String openId, String nickName, String avatar) throws Server.Refused {
        if (openId == null || openId.isEmpty()) {
            throw new Server.Refused(Server.BAD_PARAM, "授权信息有误");
        }
        String key = service + ":" + openId, known = Server.state.account.signIns.get(key);
        State.User u = Server.state.users.stream().filter(x -> x.userUniId.equals(known)).findFirst().orElse(null);
        if (u == null) {
            u = Server.state.register(openId);   // numbered as a phone's new account, then without a phone
            u.phoneNumPerson = null;
            u.nickName = nickName;
            u.faceImg = avatar;
            Server.state.account.signIns.put(key, u.userUniId);
        }
        return Map.of("token", Server.state.login(u), "isNewUser", known == null ? 1 : 0, "isBindPhone", u.phoneNumPerson == null ? 0 : 1);
    }

    /** ?appid=&secret=&code=: the phone's WeChat user (one openid per app) and an access token for it. */
    private static Object wechatToken(Server.Req r) throws Server.Refused {
        String appId = r.param("appid"), code = r.param("code");
        if (appId == null || code == null || code.isEmpty()) {
            throw new Server.Refused("40029", "invalid code");
        }
        String openId = "o" + UUID.nameUUIDFromBytes(appId.getBytes()).toString().replace("-", ""), token = UUID.randomUUID().toString();
        Server.state.account.wechatTokens.put(token, openId);
        return Map.of("access_token", token, "expires_in", 7200, "openid", openId, "scope", "snsapi_userinfo");
    }

    /** A service's profile for an access token: a nickname made from the openid or uid that it asks for. */
    private static String nickName(Server.Req r, String service, String id) throws Server.Refused {
        if (r.param("access_token") == null || id == null || id.length() < 4) {
            throw new Server.Refused("40003", "invalid openid");
        }
        return service + "用户" + id.substring(id.length() - 4);
    }

    private static String avatar(String id) {
        return "http://cdn.example/face/" + id + ".png";
    }

    /** The user's switches as NoticeSettingVo {title, state}: state 1 on (the default), 0 off. */
    private static Object pushSwitches(Server.Req r) throws Server.Refused {
        List<Integer> off = Server.state.account.pushOff.getOrDefault(r.user().userUniId, List.of());
        List<String> types = Server.state.account.pushTypes;
        return IntStream.range(0, types.size()).mapToObj(i -> Map.of("title", types.get(i), "state", off.contains(i + 1) ? 0 : 1))
                .collect(Collectors.toList());
    }

    /** ?switchType=<1..n>&switchValue=<0|1>: turns one category off or on for the user. */
    private static Object setPush(Server.Req r) throws Server.Refused {
        String type = r.param("switchType"), value = r.param("switchValue");
        if (type == null || !type.matches("\\d+") || Integer.parseInt(type) < 1 || Integer.parseInt(type) > Server.state.account.pushTypes.size()
                || !"0".equals(value) && !"1".equals(value)) {
            throw new Server.Refused(Server.BAD_PARAM, "参数错误");
        }
        List<Integer> off = Server.state.account.pushOff.computeIfAbsent(r.user().userUniId, k -> new ArrayList<>());
        off.remove(Integer.valueOf(type));
        if (value.equals("0")) {
            off.add(Integer.valueOf(type));
        }
        return null;
    }

    /** ?objId=<userUniId>&integralType=<type>, body {contentText, phone, qq}: the report is kept; data is the text the app shows. */
    private static Object report(Server.Req r) throws Server.Refused {
        State.User me = r.user();
        Report p = new Report();
        p.userUniId = me.userUniId;
        p.objId = r.param("objId");
        p.type = r.param("integralType");
        p.contentText = r.param("contentText");
        p.phone = r.param("phone");
        p.qq = r.param("qq");
        if (Server.state.users.stream().noneMatch(u -> u.userUniId.equals(p.objId))) {
            throw new Server.Refused(Server.BAD_PARAM, "举报的用户不存在");
        }
        if (p.objId.equals(me.userUniId)) {
            throw new Server.Refused(Server.BAD_PARAM, "不能举报自己");
        }
        if (Server.state.account.reportTypes.stream().noneMatch(t -> t.type.equals(p.type))) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择举报类型");
        }
        if (p.contentText == null || p.contentText.isBlank()) {
            throw new Server.Refused(Server.BAD_PARAM, "请输入举报理由");
        }
        p.createTime = System.currentTimeMillis();
        Server.state.account.reports.add(p);
        return "举报成功，我们会尽快处理";
    }
}
