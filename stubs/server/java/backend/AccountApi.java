// Backend stand-in: account: third-party sign-in, phone binding, sign-out, settings, push switches, reports.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

final class AccountApi {

    /** data.json's "account": push categories and report types; the switches and reports grow as users act. */
    static final class Records {
        List<String> pushTypes = new ArrayList<>();              // switchType = position + 1
        Map<String, List<Integer>> pushOff = new HashMap<>();   // userUniId -> switchTypes turned off
        List<ReportType> reportTypes = new ArrayList<>();
        List<Report> reports = new ArrayList<>();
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
