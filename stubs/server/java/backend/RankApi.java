// Backend stand-in: star, fans and activity rankings; support campaigns; welfare, beans and addresses.
package backend;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

final class RankApi {

    static final long DAY = 86_400_000L, T0 = System.currentTimeMillis();
    static final int HELP_VALUE = 10, PAGE = 10;

    /** data.json's "rank". Seeded times are days from the server's start (negative: past), so that rankings and campaigns stay current. */
    static final class Records {
        List<Vote> votes = new ArrayList<>();           // votes cast before the server started; VoteApi's log holds the rest
        List<Activity> activities = new ArrayList<>();
        List<Support> supports = new ArrayList<>();
        List<Welfare> welfares = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Beans> beans = new ArrayList<>();
        Map<String, String> shareCodes = new HashMap<>();   // "<supportNumber>:<userUniId>" -> code
    }

    static final class Vote {
        String userUniId;
        long starId, votes;
        double day;
    }

    static final class Activity {
        String activityId, activityTitle, activityDescription, activityRuleImg, imgPath, time, typeName;
        int activeType;
        double startDay, endDay;
        Map<Long, Long> votes = new LinkedHashMap<>();   // starId -> votes
    }

    static final class Support {
        long supportNumber, starId;
        String prizeName, description, appImg, weChatImg, shareImg;
        List<String> detailsPrizeImg = new ArrayList<>();
        int helpCount, starSupportType;
        double startDay, endDay;
        List<Help> helps = new ArrayList<>();
        int shareCount;   // friends brought in by the campaign's share codes
    }

    static final class Help {
        String id, userUniId;
        int helpCount;
        long createTime;
    }

    static final class Welfare {
        String id, welfareNumber, prizeName, prizeImg, description, shareImg;
        List<String> detailsPrizeImg = new ArrayList<>();
        int beansCount, isEntity, prizeType;   // prizeType 3: the winner also gives an ID number
        double startDay, endDay;
        Map<String, Integer> feeds = new LinkedHashMap<>();   // userUniId -> beans fed
        List<String> winners = new ArrayList<>();
        Map<String, Address> sites = new HashMap<>();         // winner -> delivery address
    }

    static final class Address {
        String id, userUniId, consigneeName, phoneNumber, pcaCode, detailedAddress, personID;
    }

    static final class Beans {
        String id, userUniId, description, welfareNumber;
        int beansCount, isIncome, expendBeansType, gotBeansType;
        long createTime;
    }

    static void routes() {
        for (String t : new String[]{"Day", "Week", "Month"}) {
            Server.on("star/rank/findRunTime" + t + "StarRank", r -> starRank(t, System.currentTimeMillis()));
            Server.on("star/rank/findHistory" + t + "StarRank", r -> starRank(t, date(r)));
            Server.on("fans/rank/findRunTime" + t + "FansRank", r -> fansRank(r, t, System.currentTimeMillis()));
            Server.on("fans/rank/findHistory" + t + "FansRank", r -> fansRank(r, t, date(r)));
        }
        Server.on("star/rank/initRunTimeDayStarRank", r -> Map.of("bannerVoList", Server.state.banners.stream().filter(b -> b.model.equals("starRank"))
                .collect(Collectors.toList()), "starDayRankVoList", starRank("Day", System.currentTimeMillis())));
        Server.on("fans/rank/findRunTimeWeekFansRankByStarId", RankApi::starFans);
        Server.on("star/activeRank/findStarActiveRankDate", r -> rec().activities.stream().filter(a -> String.valueOf(a.activeType).equals(r.param("activeType")))
                .sorted(Comparator.comparingDouble(a -> -a.startDay)).map(a -> Map.of("time", a.time, "activityId", a.activityId)).collect(Collectors.toList()));
        Server.on("star/activeRank/findStarActiveRank", RankApi::activityRank);
        Server.on("star/support/findStarSupport", RankApi::supports);
        Server.on("star/support/findRunTimeDayFansRankByStarId", RankApi::support);
        Server.on("star/support/incNowSumCountBySupportNumber", RankApi::boost);
        Server.on("star/support/findStarSupportHelpBySupportNumber", RankApi::helpers);
        Server.on("star/support/getShareWord", RankApi::shareWord);
        // a share code that this server made: its campaign's link; other text: no link
        Server.on("star/support/codeToSupportNumber", r -> rec().shareCodes.entrySet().stream().filter(e -> e.getValue().equals(r.param("code")))
                .map(e -> "anrmghdklfsh://platformapi/11?JumpTypeId=" + e.getKey().split(":")[0]).findFirst().orElse(""));
        Server.on("star/support/incSupportShareCount", r -> {
            support(r.param("supportNumber")).shareCount++;
            return null;
        });
        Server.on("convert/findConvert", RankApi::welfares);
        Server.on("convert/findMyConvert", RankApi::myWelfares);
        Server.on("convert/findConvertDetails", RankApi::welfareDetail);
        Server.on("convert/userFeedBeans", RankApi::feed);
        Server.on("convert/findUserSite", RankApi::userSite);
        Server.on("convert/addUserSite", RankApi::addUserSite);
        Server.on("userAddress/findAddress", r -> addresses(r.user()));
        Server.on("userAddress/addAddress", r -> saveAddress(r, new Address()));
        Server.on("userAddress/editAddress", r -> saveAddress(r, address(r, r.param("id"))));
        Server.on("userAddress/deleteAddress", r -> {
            rec().addresses.remove(address(r, r.param("addressId")));
            return null;
        });
        Server.on("beanslog/findUserBeansLog", RankApi::beansLog);
    }

    static Records rec() {
        return Server.state.rank;
    }

    static long at(double day) {
        return T0 + (long) (day * DAY);
    }

    private static long date(Server.Req r) throws Server.Refused {
        String d = r.param("date");
        if (d == null || !d.matches("\\d+")) {
            throw new Server.Refused(Server.BAD_PARAM, "日期不正确");
        }
        return Long.parseLong(d);
    }

    /** The start of the day, week (from Monday) or month that holds this time. */
    static long periodStart(String type, long t) {
        LocalDate d = Instant.ofEpochMilli(t).atZone(ZoneId.systemDefault()).toLocalDate();
        d = type.equals("Week") ? d.with(DayOfWeek.MONDAY) : type.equals("Month") ? d.withDayOfMonth(1) : d;
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Every vote of the period that holds t: {userUniId, starId, votes}, the seeded ones and the live log. */
    static List<long[]> votesOf(String type, long t) {
        long from = periodStart(type, t), to = nextStart(type, from);
        List<long[]> out = new ArrayList<>();
        rec().votes.stream().filter(v -> at(v.day) >= from && at(v.day) < to).forEach(v -> out.add(new long[]{Long.parseLong(v.userUniId), v.starId, v.votes}));
        Server.state.vote.votes.stream().filter(v -> v.time >= from && v.time < to).forEach(v -> out.add(new long[]{Long.parseLong(v.userUniId), v.starId, v.votes}));
        return out;
    }

    private static long nextStart(String type, long from) {
        LocalDate d = Instant.ofEpochMilli(from).atZone(ZoneId.systemDefault()).toLocalDate();
        d = type.equals("Week") ? d.plusWeeks(1) : type.equals("Month") ? d.plusMonths(1) : d.plusDays(1);
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Every star by its votes in the period, most first, with its place in the period before. */
    static List<Map<String, Object>> starRank(String type, long t) {
        List<State.Star> now = rankStars(type, t), before = rankStars(type, periodStart(type, t) - 1);
        Map<Long, Long> votes = votesOf(type, t).stream().collect(Collectors.groupingBy(v -> v[1], Collectors.summingLong(v -> v[2])));
        List<Map<String, Object>> out = new ArrayList<>();
        for (State.Star s : now) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("starId", String.valueOf(s.starId));
            o.put("starName", s.starName);
            o.put("starImg", s.starImg);
            o.put("voteCount", String.valueOf(votes.getOrDefault(s.starId, 0L)));
            o.put("currentRank", out.size() + 1);
            o.put("lastRank", before.indexOf(s) + 1);
            o.put("rankTime", periodStart(type, t));
            out.add(o);
        }
        return out;
    }

    private static List<State.Star> rankStars(String type, long t) {
        Map<Long, Long> votes = votesOf(type, t).stream().collect(Collectors.groupingBy(v -> v[1], Collectors.summingLong(v -> v[2])));
        return Server.state.stars.stream().sorted(Comparator.comparingLong((State.Star s) -> -votes.getOrDefault(s.starId, 0L))
                .thenComparingLong(s -> s.starId)).collect(Collectors.toList());
    }

    /** Each fan's votes for each star in the period, most first; starId limits it to one star. */
    static List<Map<String, Object>> fans(String type, long t, Long starId) {
        Map<String, Long> sums = votesOf(type, t).stream().filter(v -> starId == null || v[1] == starId)
                .collect(Collectors.groupingBy(v -> v[0] + ":" + v[1], LinkedHashMap::new, Collectors.summingLong(v -> v[2])));
        List<Map<String, Object>> out = new ArrayList<>();
        sums.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).forEach(e -> {
            String[] k = e.getKey().split(":");
            State.User u = Server.state.users.stream().filter(x -> x.userUniId.equals(k[0])).findFirst().orElse(null);
            State.Star s = Server.state.star(Long.parseLong(k[1]));
            if (u != null && s != null) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("userUniId", u.userUniId);
                o.put("userNickName", u.nickName);
                o.put("userImg", u.faceImg);
                o.put("starId", String.valueOf(s.starId));
                o.put("starName", s.starName);
                o.put("starImg", s.starImg);
                o.put("fansContribute", String.valueOf(e.getValue()));
                o.put("voteCount", String.valueOf(e.getValue()));
                o.put("currentRank", String.valueOf(out.size() + 1));
                out.add(o);
            }
        });
        return out;
    }

    private static Object fansRank(Server.Req r, String type, long t) {
        List<Map<String, Object>> list = fans(type, t, null);
        State.User me = r.userOrNull();
        Map<String, Object> out = new HashMap<>();
        out.put("fansRankList", list);
        list.stream().filter(o -> me != null && me.userUniId.equals(o.get("userUniId"))).findFirst().ifPresent(o -> out.put("myMaxContribute", o));
        return out;
    }

    /** ?starId=&date=: the star's fans of that week, and the user's own place, votes and last week's votes. */
    private static Object starFans(Server.Req r) throws Server.Refused {
        State.User me = r.user();
        State.Star s = VoteApi.star(r);
        long t = date(r);
        List<Map<String, Object>> list = fans("Week", t, s.starId), last = fans("Week", periodStart("Week", t) - 1, s.starId);
        Function<List<Map<String, Object>>, Map<String, Object>> mine = l -> l.stream().filter(o -> me.userUniId.equals(o.get("userUniId"))).findFirst().orElse(Map.of());
        Map<String, Object> rank = new HashMap<>();
        rank.put("rank", list.indexOf(mine.apply(list)) + 1);
        rank.put("fansContribute", Long.parseLong((String) mine.apply(list).getOrDefault("fansContribute", "0")));
        rank.put("lastFansContribute", Long.parseLong((String) mine.apply(last).getOrDefault("fansContribute", "0")));
        rank.put("UserImgUrl", me.faceImg);
        rank.put("UserNickName", me.nickName);
        return Map.of("userRankVo", Server.GSON.toJson(rank), "fansRankList", Server.GSON.toJson(list));
    }

    /** ?activeType=[&activityId=]: the tabs (one per type), and the given activity (else the type's latest) with its stars by votes. */
    private static Object activityRank(Server.Req r) throws Server.Refused {
        String id = r.param("activityId"), type = r.param("activeType");
        Activity a = rec().activities.stream().filter(x -> id != null && !id.isEmpty() ? x.activityId.equals(id) : String.valueOf(x.activeType).equals(type))
                .max(Comparator.comparingDouble(x -> x.startDay)).orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "活动不存在"));
        long now = System.currentTimeMillis();
        int status = now >= at(a.startDay) && now < at(a.endDay) ? 1 : 0;
        List<Map<String, Object>> stars = a.votes.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder())).map(e -> {
            State.Star s = Server.state.star(e.getKey());
            return Map.<String, Object>of("starId", String.valueOf(s.starId), "starName", s.starName, "starImg", s.starImg,
                    "voteCount", String.valueOf(e.getValue()), "voteStatus", status, "activityId", a.activityId);
        }).collect(Collectors.toList());
        JsonObject vo = Server.GSON.toJsonTree(a).getAsJsonObject();
        vo.remove("votes");
        vo.addProperty("activityType", a.activeType);
        vo.add("activityStarVo", Server.GSON.toJsonTree(stars));
        List<Map<String, Object>> types = rec().activities.stream().map(x -> x.activeType).distinct().sorted().map(t -> Map.<String, Object>of("type", t,
                "message", rec().activities.stream().filter(x -> x.activeType == t).findFirst().get().typeName)).collect(Collectors.toList());
        return Map.of("starActiveRankType", types, "starActiveRankVo", vo);
    }

    /** Votes cast in a running activity (VoteApi's activity votes call this). */
    static void activityVote(String activityId, long starId, long votes) throws Server.Refused {
        long now = System.currentTimeMillis();
        Activity a = rec().activities.stream().filter(x -> x.activityId.equals(activityId)).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "活动不存在"));
        if (now < at(a.startDay) || now >= at(a.endDay) || !a.votes.containsKey(starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "活动未在进行中");
        }
        a.votes.merge(starId, votes, Long::sum);
    }

    private static Support support(String n) throws Server.Refused {
        return rec().supports.stream().filter(s -> String.valueOf(s.supportNumber).equals(n)).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "应援不存在"));
    }

    private static int total(Support s) {
        return s.helps.stream().mapToInt(h -> h.helpCount).sum();
    }

    /** Whether the user has boosted this campaign today. */
    private static boolean helped(Support s, State.User u) {
        long today = periodStart("Day", System.currentTimeMillis());
        return u != null && s.helps.stream().anyMatch(h -> h.userUniId.equals(u.userUniId) && h.createTime >= today);
    }

    /** As the app reads nowStatus: 0 running, 1 not started, 2 ended; and 3 running but boosted today. */
    private static int status(Support s, State.User u) {
        long now = System.currentTimeMillis();
        return now < at(s.startDay) ? 1 : now >= at(s.endDay) || total(s) >= s.helpCount ? 2 : helped(s, u) ? 3 : 0;
    }

    private static JsonObject supportVo(Support s, State.User u) {
        JsonObject o = Server.GSON.toJsonTree(s).getAsJsonObject();
        o.remove("helps");
        o.addProperty("startTime", at(s.startDay));
        o.addProperty("endTime", at(s.endDay));
        o.addProperty("onlineTime", at(s.startDay));
        o.addProperty("nowSumCount", total(s));
        o.addProperty("nowStatus", status(s, u) == 3 ? 0 : status(s, u));
        o.addProperty("isHelp", helped(s, u) ? 1 : 0);
        o.addProperty("isSuccess", total(s) >= s.helpCount ? 1 : 0);
        return o;
    }

    /** [?supportNumber=<cursor>]: a page of campaigns, newest first, and the next cursor. */
    private static Object supports(Server.Req r) {
        List<Support> all = rec().supports.stream().sorted(Comparator.comparingLong(s -> -s.supportNumber)).collect(Collectors.toList());
        String cursor = r.param("supportNumber");
        List<Support> page = all.stream().filter(s -> cursor == null || cursor.isEmpty() || s.supportNumber < Long.parseLong(cursor)).limit(PAGE).collect(Collectors.toList());
        Map<String, Object> out = new HashMap<>();
        out.put("starSupportVos", page.stream().map(s -> supportVo(s, r.userOrNull())).collect(Collectors.toList()));
        out.put("supportNumber", page.isEmpty() ? "" : String.valueOf(page.get(page.size() - 1).supportNumber));
        return out;
    }

    private static Object support(Server.Req r) throws Server.Refused {
        Support s = support(r.param("supportNumber"));
        return Map.of("starName", Server.state.star(s.starId).starName, "starSupportDetailsVo", supportVo(s, r.user()));
    }

    /** One boost a day for each fan of the campaign's star while it runs. */
    private static Object boost(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Support s = support(r.param("supportNumber"));
        int status = status(s, u);
        if (status != 0) {
            throw new Server.Refused(Server.BAD_PARAM, status == 1 ? "应援还未开始" : status == 2 ? "应援已结束" : "今天已经助力过了，明天再来吧");
        }
        if (!u.stars.contains(s.starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "请先加入" + Server.state.star(s.starId).starName + "的粉丝会");
        }
        Help h = new Help();
        h.id = String.valueOf(s.helps.size() + 1);
        h.userUniId = u.userUniId;
        h.helpCount = HELP_VALUE;
        h.createTime = System.currentTimeMillis();
        s.helps.add(h);
        return Map.of("helpValue", String.valueOf(HELP_VALUE), "totalHelpValue", String.valueOf(total(s)));
    }

    /** ?supportNumber=[&helpId=<cursor>]: who boosted, newest first. */
    private static Object helpers(Server.Req r) throws Server.Refused {
        Support s = support(r.param("supportNumber"));
        String cursor = r.param("helpId");
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = s.helps.size() - 1; i >= 0 && list.size() < PAGE; i--) {
            Help h = s.helps.get(i);
            State.User u = Server.state.users.stream().filter(x -> x.userUniId.equals(h.userUniId)).findFirst().orElse(null);
            if (u != null && (cursor == null || cursor.isEmpty() || Integer.parseInt(h.id) < Integer.parseInt(cursor))) {
                list.add(Map.of("id", h.id, "userImg", u.faceImg, "userNickName", u.nickName, "helpCount", h.helpCount, "createTime", h.createTime));
            }
        }
        return Map.of("helpCount", String.valueOf(total(s)), "helpVos", list);
    }

    /** The user's share code for a campaign (made once) and the campaign's share page. */
    private static Object shareWord(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Support s = support(r.param("supportNumber"));
        String code = rec().shareCodes.computeIfAbsent(s.supportNumber + ":" + u.userUniId, k -> "ZL" + UUID.randomUUID().toString().substring(0, 6).toUpperCase());
        return Map.of("code", code, "url", "http://share-site.example/share/klfsh/starSupport/?supportNumber=" + s.supportNumber);
    }

    private static Welfare welfare(String n) throws Server.Refused {
        return rec().welfares.stream().filter(w -> w.welfareNumber.equals(n)).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "福利不存在"));
    }

    private static int fed(Welfare w) {
        return w.feeds.values().stream().mapToInt(Integer::intValue).sum();
    }

    /**
     * 5 not started, 1 running, 0 ended with nobody in, else 3 for its winner and 4 for the others. A welfare that is full
     * or past its end gets its winner: the fan who fed the most beans.
     */
    static int status(Welfare w, State.User u) {
        long now = System.currentTimeMillis();
        if (now < at(w.startDay)) {
            return 5;
        }
        if (now < at(w.endDay) && fed(w) < w.beansCount) {
            return 1;
        }
        if (w.feeds.isEmpty()) {
            return 0;
        }
        if (w.winners.isEmpty()) {
            w.winners.add(w.feeds.entrySet().stream().max(Map.Entry.comparingByValue()).get().getKey());
        }
        return u != null && w.winners.contains(u.userUniId) ? 3 : 4;
    }

    private static JsonObject welfareVo(Welfare w, State.User u) {
        JsonObject o = Server.GSON.toJsonTree(w).getAsJsonObject();
        o.remove("feeds");
        o.remove("sites");
        o.remove("winners");
        o.addProperty("prizeImgUrl", w.prizeImg);
        o.addProperty("nowBeansCount", fed(w));
        o.addProperty("prizeStatus", status(w, u));
        o.addProperty("startTime", String.valueOf(at(w.startDay)));
        o.addProperty("endTime", String.valueOf(at(w.endDay)));
        return o;
    }

    private static List<Map<String, Object>> faces(List<String> ids) {
        return ids.stream().map(id -> Server.state.users.stream().filter(x -> x.userUniId.equals(id)).findFirst().orElse(null))
                .filter(x -> x != null).map(x -> Map.<String, Object>of("id", x.userUniId, "img", x.faceImg)).collect(Collectors.toList());
    }

    /** ?pageNo=: the welfares, latest start first, and the user's beans. */
    private static Object welfares(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        String p = r.param("pageNo");
        int page = p != null && p.matches("\\d+") ? Math.max(1, Integer.parseInt(p)) : 1;
        List<JsonObject> list = rec().welfares.stream().sorted(Comparator.comparingDouble(w -> -w.startDay)).skip((page - 1L) * PAGE).limit(PAGE)
                .map(w -> welfareVo(w, u)).collect(Collectors.toList());
        return Map.of("list", Server.GSON.toJson(list), "userBeans", String.valueOf(u.beansCount));
    }

    /** [?id=<cursor>]: the welfares the user fed beans into, in the list's order, after the cursor. */
    private static Object myWelfares(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        List<Welfare> mine = rec().welfares.stream().filter(w -> w.feeds.containsKey(u.userUniId)).sorted(Comparator.comparingDouble(w -> -w.startDay)).collect(Collectors.toList());
        String cursor = r.param("id");
        int from = 0;
        for (int i = 0; cursor != null && i < mine.size(); i++) {
            from = mine.get(i).id.equals(cursor) ? i + 1 : from;
        }
        return Map.of("list", Server.GSON.toJson(mine.stream().skip(from).limit(PAGE).map(w -> welfareVo(w, u)).collect(Collectors.toList())));
    }

    private static Object welfareDetail(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Welfare w = welfare(r.param("welfareNumber"));
        JsonObject o = welfareVo(w, u);
        o.add("userImg", Server.GSON.toJsonTree(faces(new ArrayList<>(w.feeds.keySet()))));
        o.add("successUserUniId", Server.GSON.toJsonTree(faces(w.winners)));
        return Map.of("convertSitePrizeDetails", Server.GSON.toJson(o), "userBeans", String.valueOf(u.beansCount));
    }

    /** ?welfareNumber=&beansCount=: beans fed into a running welfare, at most what is left of it and what the user has. */
    private static Object feed(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Welfare w = welfare(r.param("welfareNumber"));
        String n = r.param("beansCount");
        int count = n != null && n.matches("\\d{1,9}") ? Integer.parseInt(n) : 0;
        if (count < 1) {
            throw new Server.Refused(Server.BAD_PARAM, "竞投数量不能为0！");
        }
        if (status(w, u) != 1) {
            throw new Server.Refused(Server.BAD_PARAM, "该福利不在竞投中");
        }
        if (count > u.beansCount) {
            throw new Server.Refused(Server.BAD_PARAM, "豆豆不足");
        }
        if (count > w.beansCount - fed(w)) {
            throw new Server.Refused(Server.BAD_PARAM, "超过剩余可投数量");
        }
        u.beansCount -= count;
        w.feeds.merge(u.userUniId, count, Integer::sum);
        log(u, -count, "竞投" + w.prizeName, w.welfareNumber);
        status(w, u);
        return Map.of();
    }

    /** Beans in (count > 0) or out, in the user's beans records. */
    static void log(State.User u, int count, String description, String welfareNumber) {
        Beans b = new Beans();
        b.id = String.valueOf(rec().beans.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(0) + 1);
        b.userUniId = u.userUniId;
        b.beansCount = Math.abs(count);
        b.isIncome = count > 0 ? 1 : 0;
        b.gotBeansType = count > 0 ? 54 : 0;   // the app's kinds (BeansAdapter, 52-55): 54 a gift's beans, the only ones given here
        b.expendBeansType = count > 0 ? 0 : 1;
        b.description = description;
        b.welfareNumber = welfareNumber;
        b.createTime = System.currentTimeMillis();
        rec().beans.add(b);
    }

    /** Beans a user earns (a gift bought with coins earns one for each coin). */
    static void earn(State.User u, int count, String description) {
        u.beansCount += count;
        log(u, count, description, null);
    }

    /** The winner of a welfare; others are refused. */
    private static Welfare won(Server.Req r) throws Server.Refused {
        Welfare w = welfare(r.param("welfareNumber"));
        if (status(w, r.user()) != 3) {
            throw new Server.Refused(Server.BAD_PARAM, "您没有中奖");
        }
        return w;
    }

    private static Object userSite(Server.Req r) throws Server.Refused {
        Address a = won(r).sites.get(r.user().userUniId);
        return a == null ? Map.of("isFill", "0") : Map.of("isFill", "1", "userSite", Server.GSON.toJson(a));
    }

    /** The winner's delivery address, given once; an ID number of 18 characters where the prize needs one. */
    private static Object addUserSite(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Welfare w = won(r);
        if (w.sites.containsKey(u.userUniId)) {
            throw new Server.Refused(Server.BAD_PARAM, "已经填写过收货地址");
        }
        Address a = filled(r, new Address());
        a.personID = r.param("personID");
        if (w.prizeType == 3 && (a.personID == null || a.personID.length() != 18)) {
            throw new Server.Refused(Server.BAD_PARAM, "请填写正确的身份证号码");
        }
        w.sites.put(u.userUniId, a);
        return null;
    }

    private static List<Address> addresses(State.User u) {
        return rec().addresses.stream().filter(a -> a.userUniId.equals(u.userUniId)).collect(Collectors.toList());
    }

    private static Address address(Server.Req r, String id) throws Server.Refused {
        return addresses(r.user()).stream().filter(a -> a.id.equals(id)).findFirst().orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "地址不存在"));
    }

    private static Address filled(Server.Req r, Address a) throws Server.Refused {
        a.consigneeName = r.param("consigneeName");
        a.phoneNumber = r.param("phoneNumber");
        a.pcaCode = r.param("pcaCode");
        a.detailedAddress = r.param("detailedAddress");
        for (String v : new String[]{a.consigneeName, a.phoneNumber, a.pcaCode, a.detailedAddress}) {
            if (v == null || v.isBlank()) {
                throw new Server.Refused(Server.BAD_PARAM, "请填写完整的收货信息");
            }
        }
        if (!a.phoneNumber.matches("1\\d{10}")) {
            throw new Server.Refused(Server.BAD_PARAM, "手机号码不合法");
        }
        if (a.pcaCode.split(",").length != 3) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择所在地区");
        }
        return a;
    }

    private static Object saveAddress(Server.Req r, Address a) throws Server.Refused {
        filled(r, a);
        if (a.id == null) {
            a.id = String.valueOf(rec().addresses.stream().mapToLong(x -> Long.parseLong(x.id)).max().orElse(0) + 1);
            a.userUniId = r.user().userUniId;
            rec().addresses.add(a);
        }
        return null;
    }

    /** ?isIncome=0|1[&id=<cursor>]: the user's beans records of that kind, newest first. */
    private static Object beansLog(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        String income = r.param("isIncome"), cursor = r.param("id");
        return rec().beans.stream().filter(b -> b.userUniId.equals(u.userUniId) && String.valueOf(b.isIncome).equals(income))
                .sorted(Comparator.comparingLong(b -> -Long.parseLong(b.id)))
                .filter(b -> cursor == null || cursor.isEmpty() || Long.parseLong(b.id) < Long.parseLong(cursor)).limit(PAGE).collect(Collectors.toList());
    }
}
