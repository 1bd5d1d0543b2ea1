// Backend stand-in: home menus and channels, search, fan clubs: star info, notices, join and quit.
package backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

final class ClubApi {

    /** A tab of the home top menu: pageType 2 a channel (type 1001..1005), 1 a web page (url), 0 a sub-menu; status 1: title in the display font. */
    static final class Menu {
        String id, title, url;
        int pageType, type, status;
        List<Menu> childTopMenuVo;
    }

    /** A featured card of the recommend channel; position 1 the topics row, 2 the welfare row. */
    static final class Featured {
        String imgUrl, title, targetObj;
        int pageType, type, position;
    }

    /** A seeded line of the recommend channel's broadcast (after the lines of the votes). */
    static final class Broadcast {
        String starId, msgContent;
    }

    /** A notice of a fan club; jump and targetId: where a tap leads. */
    static final class Notice {
        long starId;
        String content, jump, targetId;
    }

    /** A star that a user asked to add. */
    static final class Submitted {
        String userUniId, starName, fansName;
    }

    static void routes() {
        Server.on("menu/findTopMenu", r -> Server.state.topMenus);
        Server.on("home/findHome", ClubApi::home);
        Server.on("search/searchRecommend", r -> {
            State.User u = r.user();
            Map<String, Object> out = new HashMap<>();
            out.put("myStarFansGroup", u.stars.stream().map(id -> StarApi.info(Server.state.star(id), u)).collect(Collectors.toList()));
            out.put("hot", byVotes().limit(10).map(s -> StarApi.info(s, u)).collect(Collectors.toList()));
            return out;
        });
        Server.on("search/searchFansGroup", r -> {
            State.User u = r.user();
            String key = r.param("keyWords") == null ? "" : r.param("keyWords").trim();
            return byVotes().filter(s -> !key.isEmpty() && (s.starName.contains(key) || s.fansName.contains(key)))
                    .map(s -> StarApi.info(s, u)).collect(Collectors.toList());
        });
        Server.on("search/submitStar", ClubApi::submit);
        Server.on("notice/findStarNotice", r -> Server.state.notices.stream().filter(n -> String.valueOf(n.starId).equals(r.param("starId")))
                .collect(Collectors.toList()));
    }

    private static Stream<State.Star> byVotes() {
        return Server.state.stars.stream().sorted(Comparator.comparingLong(s -> -s.voteCount));
    }

    /** The recommend channel: home banners, this week's and this month's star rankings, the broadcast and the featured rows. */
    private static Object home(Server.Req r) {
        Map<String, Object> out = new HashMap<>();
        out.put("bannerVos", Server.state.banners.stream().filter(b -> b.model.equals("home"))
                .sorted(Comparator.comparingInt(b -> b.orderNum)).collect(Collectors.toList()));
        out.put("weekRankVos", RankApi.starRank("Week", System.currentTimeMillis()));
        out.put("monthRankVos", RankApi.starRank("Month", System.currentTimeMillis()));
        List<Object> lines = new ArrayList<>(VoteApi.voteLines(null));   // the votes, newest first, then the seeded lines
        lines.addAll(Server.state.broadcasts);
        out.put("messageVos", lines);
        out.put("featuredFirstOneVos", Server.state.featured.stream().filter(f -> f.position == 1).collect(Collectors.toList()));
        out.put("featuredFirstTwoVos", Server.state.featured.stream().filter(f -> f.position == 2).collect(Collectors.toList()));
        return out;
    }

    /** {starName, fansName}: kept for review unless the star is here already or was asked for before. */
    private static Object submit(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        String star = r.param("starName"), fans = r.param("fansName");
        if (star == null || star.isBlank() || fans == null || fans.isBlank()) {
            throw new Server.Refused(Server.BAD_PARAM, "请填写明星姓名和粉丝名");
        }
        if (Server.state.stars.stream().anyMatch(s -> s.starName.equals(star.trim()))) {
            throw new Server.Refused(Server.BAD_PARAM, "该明星已有粉丝会，请直接搜索");
        }
        if (Server.state.submitted.stream().anyMatch(s -> s.starName.equals(star.trim()))) {
            throw new Server.Refused(Server.BAD_PARAM, "该明星已提交，请耐心等待审核");
        }
        Submitted s = new Submitted();
        s.userUniId = u.userUniId;
        s.starName = star.trim();
        s.fansName = fans.trim();
        Server.state.submitted.add(s);
        return null;
    }
}
