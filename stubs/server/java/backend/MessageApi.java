// Backend stand-in: message lists, pay orders, shares and the other cross-cutting endpoints.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class MessageApi {

    static void routes() {
        Server.on("message/findCommentBySendUserId", r -> list(r, "comment"));
        Server.on("message/findLikeBySendUserId", r -> list(r, "like"));
        Server.on("message/findSysBySendUserId", r -> list(r, "sys"));
        Server.on("message/addUserMessageRelation", r -> {
            String me = r.user().userUniId;
            Server.state.messages.stream().filter(m -> m.userUniId.equals(me) && m.id.equals(r.param("messageId"))).forEach(m -> m.read = true);
            return null;
        });
        Server.on("wechat/preOrderByWechatPay", r -> {
            Order o = order(r);
            // The sign here is the order object's identity hash in hex. WeChat Pay's app payment
            // instead needs a signature computed over the other fields with the merchant key.
            return Map.of("appid", "YOUR_WECHAT_APP_ID", "partnerid", "1900000109", "prepayid", o.id, "package", "Sign%3DWXPay",
                    "noncestr", Long.toHexString(o.createTime), "timestamp", String.valueOf(o.createTime / 1000), "sign", Integer.toHexString(o.hashCode()));
        });
        Server.on("ali/preOrderByAliPay", r -> {
            Order o = order(r);
            // This returns an unsigned string of three fields. A real Alipay app order string also
            // carries app_id, method, biz_content and sign.
            return "out_trade_no=" + o.id + "&total_amount=" + o.fen / 100.0 + "&subject=" + (o.memberId == null ? "coins" : "member" + o.memberId);
        });
    }

    /** A pay order: stays unpaid until the pay service says otherwise (it never calls back here). */
    static final class Order {
        String id, userUniId, memberId;
        long fen, createTime;
    }

    static final List<Order> ORDERS = new ArrayList<>();

    /** A new unpaid order of "orderNumber" fen (coins, or the membership "memberId") for the user. */
    private static Order order(Server.Req r) throws Server.Refused {
        Order o = new Order();
        o.userUniId = r.user().userUniId;
        String fen = r.param("orderNumber");
        if (fen == null || !fen.matches("\\d+") || Long.parseLong(fen) <= 0) {
            throw new Server.Refused(Server.BAD_PARAM, "充值金额有误");
        }
        o.fen = Long.parseLong(fen);
        o.memberId = r.param("memberId");
        o.createTime = System.currentTimeMillis();
        o.id = "P" + o.createTime + ORDERS.size();
        ORDERS.add(o);
        return o;
    }

    /** The user's messages of one kind, newest first, ten after the message "id" (the last one shown). */
    private static Object list(Server.Req r, String kind) throws Server.Refused {
        String me = r.user().userUniId, after = r.param("id");
        List<State.Message> mine = Server.state.messages.stream().filter(m -> m.userUniId.equals(me) && m.kind.equals(kind))
                .sorted(Comparator.comparingLong(m -> -m.createTime)).collect(Collectors.toList());
        int from = 0;
        for (int i = 0; after != null && i < mine.size(); i++) {
            from = mine.get(i).id.equals(after) ? i + 1 : from;
        }
        List<Map<String, Object>> page = mine.subList(Math.min(from, mine.size()), Math.min(from + 10, mine.size())).stream().map(m -> {
            Map<String, Object> vo = new HashMap<>(Map.of("id", m.id, "messageId", m.id, "messageType", m.messageType, "title", m.title,
                    "content", m.content, "createTime", String.valueOf(m.createTime), "state", m.read ? "0" : "1", "toUrl", m.toUrl,
                    "imgUrl", m.imgUrl, "expandJson", Server.GSON.toJson(m.expandJson)));
            if (m.createUserId != null) {
                vo.put("createUserId", m.createUserId);
            }
            return vo;
        }).collect(Collectors.toList());
        return Map.of("userMessageVoList", page);
    }
}
