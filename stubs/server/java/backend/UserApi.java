// Backend stand-in: a user's pages: personal page and menu, profile edits, follows and fans, level, points and coin logs.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class UserApi {

    /** An entry of the personal page's menu (isAndroidHide "y": not shown on Android). */
    static final class Menu {
        int id, orderNumber;
        String title, imgUrl, toType, toUrl, isAndroidHide;
    }

    /** A line of a user's points log: isPay 0 earned, 1 spent. */
    static final class Points {
        String id, userUniId, description, integral;
        int isPay;
        long createTime;
    }

    /** A line of a user's coin bill (coinCount in cents): isPay 0 added, 1 spent. */
    static final class Bill {
        String id, userUniId, coinCount, payReasonDescription;
        int isPay, payType;
        long createTime;
    }

    static void routes() {
        Server.on("menu/getUserMenuInfo", r -> Server.state.menus.stream().sorted(Comparator.comparingInt(m -> m.orderNumber)).collect(Collectors.toList()));
        Server.on("user/updateUserNickName", r -> {
            r.user().nickName = text(r.param("nickName"), "请输入正确的昵称!", "昵称不能超过20个字符!");
            return null;
        });
        Server.on("user/updateUserPersonalAutograph", r -> {
            r.user().personalAutograph = text(r.param("personalAutograph"), "请输入个性签名!", "签名不能超过20个字符!");
            return null;
        });
        Server.on("user/updateMobileVerifyCode", UserApi::phoneCode);
        Server.on("user/updateUserPhoneNum", UserApi::changePhone);
        Server.on("follow/addFollow", r -> follow(r, true));
        Server.on("follow/cancelFollow", r -> follow(r, false));
        Server.on("follow/findFollowCount", UserApi::follows);
        Server.on("user/findUserIntegralLog", r -> PostApi.page(log(Server.state.points, r, p -> p.userUniId, p -> p.isPay, p -> p.createTime),
                p -> p.id, r.param("id") == null ? "1" : "2", r.param("id")));
        Server.on("user/happyCoinBill/findHappyCoinBillInfo", r ->
                PostApi.page(log(Server.state.bills, r, b -> b.userUniId, b -> b.isPay, b -> b.createTime), b -> b.id, r.param("pageNo"), null));
    }

    /** A profile text: not blank, at most 20 characters. */
    private static String text(String value, String empty, String tooLong) throws Server.Refused {
        if (value == null || value.trim().isEmpty()) {
            throw new Server.Refused(Server.BAD_PARAM, empty);
        }
        if (value.trim().length() > 20) {
            throw new Server.Refused(Server.BAD_PARAM, tooLong);
        }
        return value.trim();
    }

    /** path /{phone}, form {userId}: a code for a number that no other account uses, "sent" as a line of the log. */
    private static Object phoneCode(Server.Req r) throws Server.Refused {
        String phone = r.rest;
        if (!phone.matches("1\\d{10}")) {
            throw new Server.Refused(Server.BAD_PARAM, "请输入正确的手机号码");
        }
        State.User other = Server.state.userByPhone(phone);
        if (other != null && !other.userUniId.equals(r.param("userId"))) {
            throw new Server.Refused(Server.BAD_PARAM, "该手机号已绑定其他账号");
        }
        String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
        Server.state.sms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return null;
    }

    /** ?phoneNum=&verifyCode=: the number's last code, used once; the number becomes the user's. */
    private static Object changePhone(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        String phone = r.param("phoneNum"), code = r.param("verifyCode");
        if (phone == null || code == null || !code.equals(Server.state.sms.get(phone))) {
            throw new Server.Refused(Server.WRONG_CODE, "验证码错误");
        }
        State.User other = Server.state.userByPhone(phone);
        if (other != null && other != u) {
            throw new Server.Refused(Server.BAD_PARAM, "该手机号已绑定其他账号");
        }
        Server.state.sms.remove(phone);
        u.phoneNumPerson = phone;
        return Map.of("describe", "手机号绑定成功");
    }

    /** {followType "20", followUserId}: the user follows another user, or stops. */
    private static Object follow(Server.Req r, boolean add) throws Server.Refused {
        State.User me = r.user();
        String id = r.param("followUserId");
        if (Server.state.users.stream().noneMatch(u -> u.userUniId.equals(id)) || me.userUniId.equals(id)) {
            throw new Server.Refused(Server.BAD_PARAM, "用户不存在");
        }
        if (add == me.follows.contains(id)) {
            throw new Server.Refused(Server.BAD_PARAM, add ? "已关注该用户" : "还没有关注该用户");
        }
        if (add) {
            me.follows.add(id);
        } else {
            me.follows.remove(id);
        }
        return null;
    }

    /** followVos: the user's fan clubs (roleType 10) and the users followed (20); fansVos: users following them. state 1: mutual. */
    private static Object follows(Server.Req r) throws Server.Refused {
        State.User me = r.user();
        List<Map<String, Object>> follows = new ArrayList<>();
        for (Long id : me.stars) {
            State.Star s = Server.state.star(id);
            follows.add(vo(s.starId, s.starImg, s.starName, s.starDescription, 10, true, 0));
        }
        Server.state.users.stream().filter(u -> me.follows.contains(u.userUniId))
                .forEach(u -> follows.add(vo(Long.parseLong(u.userUniId), u.faceImg, u.nickName, u.personalAutograph, 20, true, u.follows.contains(me.userUniId) ? 1 : 0)));
        List<Map<String, Object>> fans = Server.state.users.stream().filter(u -> u.follows.contains(me.userUniId)).map(u -> {
            boolean mine = me.follows.contains(u.userUniId);
            return vo(Long.parseLong(u.userUniId), u.faceImg, u.nickName, u.personalAutograph, 20, mine, mine ? 1 : 0);
        }).collect(Collectors.toList());
        return Map.of("followVos", follows, "fansVos", fans);
    }

    /** A star or a user as the app's UserInfoVo. */
    private static Map<String, Object> vo(long id, String img, String name, String description, int role, boolean mine, int state) {
        Map<String, Object> o = new HashMap<>();
        o.put("starIdOrUniId", id);
        o.put("imgUrl", img);
        o.put("nikeName", name);
        o.put("description", description);
        o.put("roleType", role);
        o.put("isMyfollow", mine);
        o.put("state", state);
        return o;
    }

    /** Adds to the user's points (or takes from them), with the line of the points log that says why. */
    static void points(State.User u, long delta, String description) {
        u.integralCount += delta;
        Points p = new Points();
        p.id = String.valueOf(Server.state.points.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(0) + 1);
        p.userUniId = u.userUniId;
        p.description = description;
        p.integral = String.valueOf(Math.abs(delta));
        p.isPay = delta < 0 ? 1 : 0;
        p.createTime = System.currentTimeMillis();
        Server.state.points.add(p);
    }

    /** Adds to the user's coins (or takes from them), with the line of the coin bill (in cents) that says why. */
    static void coins(State.User u, long delta, String description) {
        u.coniCount += delta;
        Bill b = new Bill();
        b.id = String.valueOf(Server.state.bills.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(0) + 1);
        b.userUniId = u.userUniId;
        b.coinCount = String.valueOf(Math.abs(delta) * 100);
        b.payReasonDescription = description;
        b.isPay = delta < 0 ? 1 : 0;
        b.payType = b.isPay;
        b.createTime = System.currentTimeMillis();
        Server.state.bills.add(b);
    }

    /** The signed-in user's lines of a log with ?isPay=, newest first. */
    private static <T> List<T> log(List<T> all, Server.Req r, Function<T, String> user, Function<T, Integer> pay, Function<T, Long> time) throws Server.Refused {
        String me = r.user().userUniId, isPay = r.param("isPay");
        return all.stream().filter(x -> user.apply(x).equals(me) && String.valueOf(pay.apply(x)).equals(isPay))
                .sorted(Comparator.comparingLong(x -> -time.apply(x))).collect(Collectors.toList());
    }
}
