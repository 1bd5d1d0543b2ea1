// Backend stand-in: stars and fan-club membership endpoints.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

final class StarApi {

    static void routes() {
        Server.on("star/findListStarFansGroup", r -> {
            State.User u = r.user();
            return u.stars.stream().map(id -> club(Server.state.star(id), u)).collect(Collectors.toList());
        });
        Server.on("star/findRecommendStar", StarApi::recommend);
        Server.on("star/batchAddStarFansGroup", StarApi::batchAdd);
        Server.on("star/findStarFansGroup", r -> club(star(r), r.userOrNull()));
        Server.on("star/addStarFansGroup", r -> {
            State.User u = r.user();
            State.Star s = star(r);
            if (u.stars.contains(s.starId)) {
                throw new Server.Refused(Server.BAD_PARAM, "您已加入该粉丝会");
            }
            u.stars.add(s.starId);
            return club(s, u);
        });
        Server.on("star/exitFansGroup", r -> {
            State.User u = r.user();
            if (!u.stars.remove((Long) star(r).starId)) {
                throw new Server.Refused(Server.BAD_PARAM, "您还未加入该粉丝会");
            }
            return null;
        });
    }

    /** ?starId= of a star that exists. */
    private static State.Star star(Server.Req r) throws Server.Refused {
        String id = r.param("starId");
        State.Star s = id != null && id.matches("\\d+") ? Server.state.star(Long.parseLong(id)) : null;
        if (s == null) {
            throw new Server.Refused(Server.BAD_PARAM, "明星不存在");
        }
        return s;
    }

    /** A fan club's header: the star, the user's role (30 ambassador, 20 member, 10 not joined) and the first five members' avatars. */
    static JsonObject club(State.Star s, State.User u) {
        JsonObject o = info(s, u);
        o.addProperty("permissionType", u != null && u.guards.contains(s.starId) ? 30 : u != null && u.stars.contains(s.starId) ? 20 : 10);
        int[] sign = u == null ? new int[2] : VoteApi.signState(VoteApi.mine(u), s.starId);   // days signed in a row, today
        o.addProperty("isSignIn", sign[1]);
        o.addProperty("signInCount", String.valueOf(sign[0]));
        List<State.User> fans = Server.state.users.stream().filter(x -> x.stars.contains(s.starId)).collect(Collectors.toList());
        o.add("starFansRankVo", Server.GSON.toJsonTree(fans.stream().limit(5).map(x -> Map.of("userImg", x.faceImg)).collect(Collectors.toList())));
        return o;
    }

    /** A star as the app's FollowStarInfo, with the user's membership and its rank by votes. */
    static JsonObject info(State.Star s, State.User u) {
        JsonObject o = Server.GSON.toJsonTree(s).getAsJsonObject();
        o.remove("recommend");
        o.addProperty("isRelation", u != null && u.stars.contains(s.starId) ? 1 : 0);
        o.addProperty("weekRank", 1 + Server.state.stars.stream().filter(x -> x.voteCount > s.voteCount).count());
        o.addProperty("currentRank", o.get("weekRank").getAsString());   // the vote popup's and the steal list's name for it
        return o;
    }

    /** Recommended stars the user has not joined, most votes first. */
    private static Object recommend(Server.Req r) {
        State.User u = r.userOrNull();
        return Server.state.stars.stream().filter(s -> s.recommend && (u == null || !u.stars.contains(s.starId)))
                .sorted(Comparator.comparingLong(s -> -s.voteCount)).map(s -> info(s, u)).collect(Collectors.toList());
    }

    /** ?starIds=..&starIds=..: joins each of these fan clubs. */
    private static Object batchAdd(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        List<Long> ids = new ArrayList<>();
        for (String id : r.params("starIds")) {
            if (!id.matches("\\d+") || Server.state.star(Long.parseLong(id)) == null) {
                throw new Server.Refused(Server.BAD_PARAM, "明星不存在");
            }
            ids.add(Long.parseLong(id));
        }
        if (ids.isEmpty()) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择明星");
        }
        ids.stream().distinct().filter(id -> !u.stars.contains(id)).forEach(u.stars::add);
        return null;
    }
}
