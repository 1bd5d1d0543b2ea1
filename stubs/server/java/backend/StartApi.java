// Backend stand-in: what start-up and the main shell ask for: banners, server time, version, red dots, unread count.
package backend;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StartApi {

    static void routes() {
        Server.on("star/banner/findBannerInfo", r -> Server.state.banners.stream().filter(b -> b.model.equals(r.param("model")))
                .sorted(Comparator.comparingInt(b -> b.orderNum)).collect(Collectors.toList()));
        Server.on("time/getServerTime", r -> String.valueOf(System.currentTimeMillis()));
        Server.on("systemM/findVersionAndMaintainStateTwo", StartApi::version);
        Server.on("dot/findRedDot", StartApi::redDots);
        Server.on("dot/readRedDot", r -> {
            String dot = r.param("redDotType") + ":" + r.param("id");
            if (!r.user().readDots.contains(dot)) {
                r.user().readDots.add(dot);
            }
            return null;
        });
        Server.on("message/findAllMsg", StartApi::messages);
    }

    /** The caller's versionNumber against the latest: renewalType "0" up to date (or not told), "1" update offered, "2" forced. */
    private static Object version(Server.Req r) {
        State.Version v = Server.state.version;
        String have = r.param("versionNumber");
        int code = have != null && have.matches("\\d+") ? Integer.parseInt(have) : v.serialNumber;
        String type = code >= v.serialNumber ? "0" : code < v.forceBelow ? "2" : "1";
        Map<String, Object> vo = Map.of("versionId", v.versionId, "versionMilestone", v.versionId, "serialNumber", v.serialNumber, "url", v.url,
                "appType", "android", "renewalType", type, "maintainState", v.maintainState, "remark", v.remark);
        return Map.of("versionVo", vo, "renewalType", type, "description", v.description, "maintainState", v.maintainState);
    }

    /** Dots of the home menu and the personal menu that the user has not opened yet. */
    private static Object redDots(Server.Req r) {
        State.User u = r.userOrNull();
        Map<String, Object> out = new HashMap<>();
        Server.state.redDots.forEach((type, ids) -> out.put(type, ids.stream().filter(id -> u == null || !u.readDots.contains(type + ":" + id))
                .map(id -> Map.of("id", id)).collect(Collectors.toList())));
        return out;
    }

    /** Unread messages of the user: total, per kind, and the newest of each kind. */
    private static Object messages(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        List<State.Message> mine = Server.state.messages.stream().filter(m -> m.userUniId.equals(u.userUniId))
                .sorted(Comparator.comparingLong(m -> -m.createTime)).collect(Collectors.toList());
        Map<String, Object> out = new HashMap<>();
        out.put("count", mine.stream().filter(m -> !m.read).count());
        for (String kind : new String[]{"sys", "like", "comment"}) {
            out.put(kind + "Count", mine.stream().filter(m -> !m.read && m.kind.equals(kind)).count());
            mine.stream().filter(m -> m.kind.equals(kind)).findFirst().ifPresent(m -> out.put(kind + "Msg", Map.of("id", m.id,
                    "messageId", m.id, "title", m.title, "content", m.content, "createTime", m.createTime)));
        }
        return out;
    }
}
