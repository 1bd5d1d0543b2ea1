// Backend stand-in: sign-in endpoints (SMS code, phone login, token refresh) and the signed-in user's info.
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

final class SignApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes() {
        Server.on("sign/sendMobileVerificationCode", SignApi::sendCode);
        Server.on("sign/mobileVerifyCodeLogin", SignApi::login);
        Server.on("sign/refreshToken", r -> Map.of("token", Server.state.login(r.user())));
        Server.on("user/findLoginUserInfo", r -> info(r.user()));
    }

    /** path /{phone}: makes a 6-digit code for the number and "sends" it: one line in the server's log. */
    private static Object sendCode(Server.Req r) throws Server.Refused {
        String phone = r.rest, form = r.param("phoneNum");
        if (!phone.matches("1\\d{10}") || form != null && !form.equals(phone)) {
            throw new Server.Refused(Server.BAD_PARAM, "请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Server.state.sms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return null;
    }

    /** {mobile, verifyCode}: the number's last code, used once; a new number becomes a new user. */
    private static Object login(Server.Req r) throws Server.Refused {
        String phone = r.param("mobile"), code = r.param("verifyCode");
        if (phone == null || code == null || !code.equals(Server.state.sms.get(phone))) {
            throw new Server.Refused(Server.WRONG_CODE, "验证码错误");
        }
        Server.state.sms.remove(phone);
        State.User u = Server.state.userByPhone(phone);
        boolean isNew = u == null;
        if (isNew) {
            u = Server.state.register(phone);
        }
        return Map.of("token", Server.state.login(u), "isNewUser", isNew ? 1 : 0, "isBindPhone", 1);
    }

    /** The user as the app's CommonUserInfoToTwo: stored fields, level (a grade per 1000 experience), follow counts, members' page. */
    static JsonObject info(State.User u) {
        JsonObject o = Server.GSON.toJsonTree(u).getAsJsonObject();
        o.remove("stars");
        o.remove("follows");
        o.remove("readDots");
        o.remove("guards");
        long exp = u.empiricalCount;
        o.addProperty("grade", exp / 1000 + 1);
        o.addProperty("requirementEmpirical", 1000 - exp % 1000);
        o.addProperty("gradePercentage", exp % 1000 / 1000.0);
        o.addProperty("followCount", u.follows.size());
        o.addProperty("fansCount", Server.state.users.stream().filter(x -> x.follows.contains(u.userUniId)).count());
        o.addProperty("memberUrl", "member/index.html");   // the members' page, under the app's https host
        return o;
    }
}
