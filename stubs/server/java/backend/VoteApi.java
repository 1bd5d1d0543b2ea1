// Backend stand-in: tasks, guarding, votes with points, coins, gifts and props, stolen votes, sign-in fragments.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Serves daily tasks, guarding, voting, gifts and props, vote stealing, sign-ins and fragment
 * exchanges from the in-memory state, keeping each user's records in Records.mine. mine() clears a
 * user's task progress, guards and member claims whenever the local date changes. done() and
 * task() advance task progress, and claim() turns finished but unclaimed steps into points. Votes,
 * gifts and sign-ins all go through count(), which appends a Vote and raises the star's voteCount;
 * statistics, hints and voteLines read those records back. Point and coin changes go through
 * UserApi so that each leaves a log line, while happy coins change the balance directly.
 */
final class VoteApi {

    /** data.json's "vote": task kinds, props, fragment prizes, member tasks; the rest grows as users act. */
    static final class Records {
        List<Task> tasks = new ArrayList<>();
        List<Prop> props = new ArrayList<>();
        List<Prize> prizes = new ArrayList<>();
        List<Map<String, Object>> vipTasks = new ArrayList<>();   // VipTaskInfo, plus "reward" happy coins
        Map<String, Mine> mine = new HashMap<>();                // by userUniId
        List<Vote> votes = new ArrayList<>();
        List<Map<String, Object>> steals = new ArrayList<>(), applies = new ArrayList<>(), impeachments = new ArrayList<>();
    }

    static final class Task {
        int taskType, taskIntegral, countTask;
        String taskDescription, taskImg;
    }

    static final class Prop {
        String propCode, propName, propImgUrl, propIconUrl, propEffectImgUrl, propMoney;
        int costType, propVoteCount, propTimes = 100;   // costType: 1 coins, 2 points, 3 happy coins
    }

    static final class Prize {
        String fragmentId, fragmentName;
        int fragmentCount, stockCount, exchangeType, reward;   // reward per fragment for types 4-6
    }

    static final class Vote {
        String userUniId;
        long starId, votes, time;
    }

    /** One user's records: today's task progress, backpack, fragments, sign-ins, guards, steal cooling, exchanges. */
    static final class Mine {
        String day;
        Map<Integer, int[]> tasks = new HashMap<>();   // taskType -> {finished, claimed}, today
        List<Long> guarded = new ArrayList<>();
        List<Integer> vipClaimed = new ArrayList<>();
        Map<String, Integer> backpack = new HashMap<>();   // propCode -> count
        int fragments;
        Map<Long, String[]> signs = new HashMap<>();     // starId -> {days in a row, last date, video date}
        Map<Long, Long> cooling = new HashMap<>();       // stolen starId -> time the next steal is allowed
        List<Map<String, Object>> exchanges = new ArrayList<>();
    }

    static final long STEAL_COOLING = 600_000, PROTECTED = 5000;
    static final int LOGIN = 1, PHONE = 2, GUARD = 3, HEART = 4, POINTS = 5, SUMMON = 6;

    static void routes() {
        Server.on("user/userTask/findAppUserTask", VoteApi::tasks);
        Server.on("user/userTask/findUserTask", VoteApi::tasks);
        Server.on("user/userTask/getAppIntegral", VoteApi::claim);
        Server.on("normalityTask/userTaskGetApprentice", VoteApi::claim);
        Server.on("member/findUserMemberList", VoteApi::vipTasks);
        Server.on("member/getUserMemberTask", VoteApi::vipClaim);
        Server.on("star/guard/updateGuardCount", VoteApi::guard);
        Server.on("star/summon/summonTask", r -> {
            done(r.user(), SUMMON);
            return null;
        });
        Server.on("star/findStarFansStatistics", VoteApi::statistics);
        Server.on("star/findStarIntegralDifferByStarId", r -> hints(star(r)));
        Server.on("message/findVoteMsgByStarId", VoteApi::voteMessages);
        for (String in : new String[]{"star/vote/", "star/activity/vote/"}) {   // the second: also counted in an activity (RankApi)
            boolean activity = in.contains("activity");
            Server.on(in + "integralVote", r -> vote(r, "integralNum", 1, POINTS, activity));
            Server.on(in + "coinVote", r -> vote(r, "coinNum", 100, HEART, activity));
            Server.on(in + "happyCoinVote", r -> vote(r, "coinNum", 100, 0, activity));
            Server.on(in + "buyPropVote", r -> propVote(r, true, activity));
            Server.on(in + "propVote", r -> propVote(r, false, activity));
        }
        Server.on("star/vote/findPayProps", VoteApi::payProps);
        Server.on("knapsack/findMyProp", VoteApi::backpack);
        Server.on("FansStealVoteController/findStealStar", VoteApi::stealStars);
        Server.on("FansStealVoteController/fansStealVote", VoteApi::steal);
        Server.on("star/addUserApplyReplace", VoteApi::applyAvatar);
        Server.on("userSuesInfo/addImpeachByUserUinId", VoteApi::impeach);
        Server.on("user/singIn/findSingInCountByStarId", VoteApi::signDays);
        Server.on("user/singIn/updateSingInCount", VoteApi::signIn);
        Server.on("user/singIn/reportVideo", VoteApi::signVideo);
        Server.on("user/fragment/findFragmentInfo", VoteApi::prizes);
        Server.on("user/fragment/fragmentExchange", VoteApi::exchange);
        Server.on("user/fragment/findExchangeLong", VoteApi::exchanges);
    }

    static Records rec() {
        return Server.state.vote;
    }

    /** The user's records, today's task progress cleared on a new day. */
    static Mine mine(State.User u) {
        Mine m = rec().mine.computeIfAbsent(u.userUniId, k -> new Mine());
        String today = LocalDate.now().toString();
        if (!today.equals(m.day)) {
            m.day = today;
            m.tasks.clear();
            m.guarded.clear();
            m.vipClaimed.clear();
        }
        return m;
    }

    /** One more of today's task of this type done, up to its count. */
    static void done(State.User u, int type) {
        rec().tasks.stream().filter(t -> t.taskType == type).findFirst().ifPresent(t -> {
            int[] p = mine(u).tasks.computeIfAbsent(type, k -> new int[2]);
            p[0] = Math.min(t.countTask, p[0] + 1);
        });
    }

    /** A task as the app's FindAppUserTask, with the user's progress; signing in and a bound phone count as done. */
    static Map<String, Object> task(State.User u, Task t) {
        if (t.taskType == LOGIN || t.taskType == PHONE && u.phoneNumPerson != null && !u.phoneNumPerson.isEmpty()) {
            int[] p = mine(u).tasks.computeIfAbsent(t.taskType, k -> new int[2]);
            p[0] = t.countTask;
        }
        int[] p = mine(u).tasks.getOrDefault(t.taskType, new int[2]);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("taskType", t.taskType);
        o.put("taskDescription", t.taskDescription);
        o.put("taskIntegral", t.taskIntegral);
        o.put("taskImg", t.taskImg);
        o.put("countTask", t.countTask);
        o.put("finished", p[0]);
        o.put("noGetted", p[0] - p[1]);
        o.put("button", p[0] > p[1] ? "领取" : p[0] == t.countTask ? "已完成" : "去完成");
        o.put("taskIntroduceVo", Map.of("introduce", "+" + t.taskIntegral + "积分", "img", ""));
        return o;
    }

    private static Object tasks(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        return rec().tasks.stream().map(t -> task(u, t)).collect(Collectors.toList());
    }

    /** ?type=: the points of what is done and not yet claimed go to the user. */
    private static Object claim(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Task t = rec().tasks.stream().filter(x -> String.valueOf(x.taskType).equals(r.param("type"))).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "任务不存在"));
        task(u, t);   // the login and phone tasks count as done from here
        int[] p = mine(u).tasks.get(t.taskType);
        if (p == null || p[0] <= p[1]) {
            throw new Server.Refused(Server.BAD_PARAM, "任务未完成，不能领取");
        }
        UserApi.points(u, (long) t.taskIntegral * (p[0] - p[1]), t.taskDescription);
        p[1] = p[0];
        return task(u, t);
    }

    private static Object vipTasks(Server.Req r) throws Server.Refused {
        Mine m = mine(r.user());
        return rec().vipTasks.stream().map(t -> {
            Map<String, Object> o = new LinkedHashMap<>(t);
            o.put("task", ((Number) t.get("task")).intValue());
            o.put("button", m.vipClaimed.contains(((Number) t.get("task")).intValue()) ? "已领取" : "领取");
            return o;
        }).collect(Collectors.toList());
    }

    /** ?task=: a member's daily gift of happy coins. */
    private static Object vipClaim(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Map<String, Object> t = rec().vipTasks.stream().filter(x -> String.valueOf(((Number) x.get("task")).intValue()).equals(r.param("task")))
                .findFirst().orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "任务不存在"));
        int id = ((Number) t.get("task")).intValue();
        if (u.memberType <= 0) {
            throw new Server.Refused(Server.BAD_PARAM, "开通会员后才能领取");
        }
        if (mine(u).vipClaimed.contains(id)) {
            throw new Server.Refused(Server.BAD_PARAM, "今天已经领取过了");
        }
        mine(u).vipClaimed.add(id);
        u.rejoiceCoinCount += ((Number) t.get("reward")).longValue();
        return null;
    }

    /** ?starId= of a star whose fan club the user has joined. */
    static State.Star joined(Server.Req r) throws Server.Refused {
        State.Star s = star(r);
        if (!r.user().stars.contains(s.starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "请先加入" + s.starName + "的粉丝会");
        }
        return s;
    }

    static State.Star star(Server.Req r) throws Server.Refused {
        String id = r.param("starId");
        State.Star s = id != null && id.matches("\\d+") ? Server.state.star(Long.parseLong(id)) : null;
        if (s == null) {
            throw new Server.Refused(Server.BAD_PARAM, "明星不存在");
        }
        return s;
    }

    /** Once a day per star. */
    private static Object guard(Server.Req r) throws Server.Refused {
        State.Star s = joined(r);
        Mine m = mine(r.user());
        if (m.guarded.contains(s.starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "今天已经守护过" + s.starName + "了");
        }
        m.guarded.add(s.starId);
        s.guardCount++;
        done(r.user(), GUARD);
        return null;
    }

    /** The user's votes for the star in all and today, the days on which the user voted for it, and the star's total. */
    private static Object statistics(Server.Req r) throws Server.Refused {
        State.Star s = joined(r);
        long dayStart = LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        List<Vote> forStar = rec().votes.stream().filter(v -> v.starId == s.starId).collect(Collectors.toList());
        String me = r.user().userUniId;
        return Map.of("starId", s.starId, "starVoteCount", s.voteCount,
                "fansContribute", forStar.stream().filter(v -> v.userUniId.equals(me)).mapToLong(v -> v.votes).sum(),
                "voteDayCount", forStar.stream().filter(v -> v.userUniId.equals(me)).map(v -> RankApi.periodStart("Day", v.time)).distinct().count(),
                "fansVoteCount", forStar.stream().filter(v -> v.time >= dayStart && v.userUniId.equals(me)).mapToLong(v -> v.votes).sum());
    }

    /** How much each currency needs to pass the star ranked just above (200 votes a coin). */
    static Map<String, String> hints(State.Star s) {
        long gap = Server.state.stars.stream().filter(x -> x.voteCount > s.voteCount).mapToLong(x -> x.voteCount - s.voteCount + 1).min().orElse(0);
        if (gap == 0) {
            return Map.of("integral", s.starName + "已经是第一名啦", "coin", s.starName + "已经是第一名啦", "happy", s.starName + "已经是第一名啦");
        }
        return Map.of("integral", "距离上一名还差" + gap + "积分", "coin", "距离上一名还差" + (gap + 199) / 200 + "快乐币",
                "happy", "距离上一名还差" + (gap + 199) / 200 + "开心币");
    }

    private static Object voteMessages(Server.Req r) throws Server.Refused {
        return voteLines(star(r).starId);
    }

    /** The latest votes for the star (null: for every star), newest first, as lines of the star's danmaku and the home broadcast. */
    static List<Map<String, Object>> voteLines(Long starId) {
        List<Vote> votes = rec().votes.stream().filter(v -> starId == null || v.starId == starId).collect(Collectors.toList());
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = votes.size() - 1; i >= 0 && out.size() < 20; i--) {
            Vote v = votes.get(i);
            State.Star s = Server.state.star(v.starId);
            State.User u = Server.state.users.stream().filter(x -> x.userUniId.equals(v.userUniId)).findFirst().orElse(null);
            if (u != null) {
                out.add(Map.of("imgUrl", u.faceImg, "msgContent", u.nickName + "为" + s.starName + "打榜" + v.votes + "票", "starId", s.starId));
            }
        }
        return out;
    }

    static void count(State.User u, State.Star s, long votes) {
        Vote v = new Vote();
        v.userUniId = u.userUniId;
        v.starId = s.starId;
        v.votes = votes;
        v.time = System.currentTimeMillis();
        rec().votes.add(v);
        s.voteCount += votes;
    }

    /**
     * {starId, <field>, [all:"1"]}: points give a vote each, coins and happy coins (sent in hundredths) 200 votes each.
     * The reply is HankCount or HeartCount: the new balance (coins in hundredths) and the hints.
     */
    private static Object vote(Server.Req r, String field, int unit, int task, boolean activity) throws Server.Refused {
        State.User u = r.user();
        State.Star s = joined(r);
        boolean points = unit == 1, happy = task == 0;
        long have = points ? u.integralCount : happy ? u.rejoiceCoinCount : u.coniCount;
        String n = r.param(field);
        long spend = "1".equals(r.param("all")) ? have : n != null && n.matches("\\d+") ? Long.parseLong(n) / unit : 0;
        if (spend < 1) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择数量");
        }
        if (spend > have) {
            throw new Server.Refused(Server.BAD_PARAM, (points ? "积分" : happy ? "开心币" : "快乐币") + "不足");
        }
        long votes = points ? spend : spend * 200;
        if (activity) {
            RankApi.activityVote(r.param("activityId"), s.starId, votes);
        }
        if (points) {
            UserApi.points(u, -spend, "为" + s.starName + "打榜");
        } else if (happy) {
            u.rejoiceCoinCount -= spend;
        } else {
            UserApi.coins(u, -spend, "为" + s.starName + "打榜");
        }
        count(u, s, votes);
        if (task > 0) {
            done(u, task);
        }
        Map<String, String> h = hints(s);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("voteCount", String.valueOf(votes));
        o.put(points ? "nowIntegralCount" : "nowCoinCount", String.valueOf(points ? have - spend : (have - spend) * 100));
        o.put("nowBeansCount", u.beansCount);
        o.put("integralMsg", h.get("integral"));
        o.put("coinMsg", h.get("coin"));
        o.put("happyMsg", h.get("happy"));
        return o;
    }

    /** The gift list with the user's three balances (each as the app reads it: a JSON text). */
    private static Object payProps(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        return Map.of("props", Server.GSON.toJson(rec().props), "coinCount", String.valueOf(u.coniCount),
                "integralCount", String.valueOf(u.integralCount), "rejoiceCoinCount", String.valueOf(u.rejoiceCoinCount));
    }

    private static Object backpack(Server.Req r) throws Server.Refused {
        Mine m = mine(r.user());
        List<Map<String, Object>> forever = new ArrayList<>();
        for (Prop p : rec().props) {
            int n = m.backpack.getOrDefault(p.propCode, 0);
            if (n > 0) {
                Map<String, Object> o = Server.GSON.fromJson(Server.GSON.toJson(p), Map.class);
                o.put("propNum", String.valueOf(n));
                o.put("expirationTime", "99999999999999");   // the app's "never expires"
                forever.add(o);
            }
        }
        return Map.of("foreverPropList", Server.GSON.toJson(forever), "expirationPropList", "[]");
    }

    /** {propCode, starId}: a gift bought with its currency, or a prop of the backpack used; the star gets its votes. */
    private static Object propVote(Server.Req r, boolean buy, boolean activity) throws Server.Refused {
        State.User u = r.user();
        State.Star s = joined(r);
        Prop p = rec().props.stream().filter(x -> x.propCode.equals(r.param("propCode"))).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "请选择赠送的礼物"));
        long price = Long.parseLong(p.propMoney);
        if (buy) {
            long have = p.costType == 1 ? u.coniCount : p.costType == 2 ? u.integralCount : u.rejoiceCoinCount;
            if (price > have) {
                throw new Server.Refused(Server.BAD_PARAM, (p.costType == 1 ? "快乐币" : p.costType == 2 ? "积分" : "开心币") + "不足");
            }
        } else if (mine(u).backpack.getOrDefault(p.propCode, 0) < 1) {
            throw new Server.Refused(Server.BAD_PARAM, "背包里没有" + p.propName);
        }
        if (activity) {
            RankApi.activityVote(r.param("activityId"), s.starId, p.propVoteCount);
        }
        if (buy) {
            if (p.costType == 1) {
                UserApi.coins(u, -price, "送" + s.starName + p.propName);
                RankApi.earn(u, (int) price, "送礼物打榜获得豆豆");
            } else if (p.costType == 2) {
                UserApi.points(u, -price, "送" + s.starName + p.propName);
            } else {
                u.rejoiceCoinCount -= price;
            }
        } else {
            mine(u).backpack.merge(p.propCode, -1, Integer::sum);
        }
        count(u, s, p.propVoteCount);
        return Map.of("voteCount", p.propVoteCount);
    }

    /** The stars ranked around the user's star, what a steal takes from each and the user's cooling; recent steals. */
    private static Object stealStars(Server.Req r) throws Server.Refused {
        State.Star mineStar = joined(r);
        Mine m = mine(r.user());
        List<State.Star> ranked = Server.state.stars.stream().sorted((a, b) -> Long.compare(b.voteCount, a.voteCount)).collect(Collectors.toList());
        int at = ranked.indexOf(mineStar);
        List<Map<String, Object>> targets = new ArrayList<>();
        for (int i = Math.max(0, at - 2); i < Math.min(ranked.size(), at + 3); i++) {
            if (i != at) {
                targets.add(target(ranked.get(i), m, ""));
            }
        }
        List<Map<String, Object>> msgs = rec().steals.stream().filter(x -> x.get("starId").equals(mineStar.starId) || x.get("stolenId").equals(mineStar.starId))
                .map(x -> Map.<String, Object>of("msgContent", x.get("msg"), "personImgUrlMin", x.get("img"), "createTime", x.get("time"),
                        "isStolen", x.get("starId").equals(mineStar.starId) ? 1 : 0)).collect(Collectors.toList());
        return Map.of("stealStar", targets, "stealMsg", msgs);
    }

    static Map<String, Object> target(State.Star s, Mine m, String msg) {
        long left = Math.max(0, m.cooling.getOrDefault(s.starId, 0L) - System.currentTimeMillis());
        return Map.of("starId", String.valueOf(s.starId), "starName", s.starName, "starImg", s.starImg, "voteCount", String.valueOf(s.voteCount),
                "stealVote", String.valueOf(Math.max(1, s.voteCount / 100)), "cooling", String.valueOf(left / 1000),
                "clickTime", String.valueOf(System.currentTimeMillis()), "msg", msg);
    }

    /** ?starId=&stolenId=: a hundredth of the other star's votes go to the user's star, then a cooling time. */
    private static Object steal(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        State.Star mineStar = joined(r);
        String id = r.param("stolenId");
        State.Star other = id != null && id.matches("\\d+") ? Server.state.star(Long.parseLong(id)) : null;
        if (other == null || other == mineStar) {
            throw new Server.Refused(Server.BAD_PARAM, "明星不存在");
        }
        Mine m = mine(u);
        if (m.cooling.getOrDefault(other.starId, 0L) > System.currentTimeMillis()) {
            throw new Server.Refused(Server.BAD_PARAM, "冷却中，请稍后再来");
        }
        if (other.voteCount < PROTECTED) {
            throw new Server.Refused(Server.BAD_PARAM, other.starName + "正在保护中");
        }
        long n = Math.max(1, other.voteCount / 100);
        other.voteCount -= n;
        mineStar.voteCount += n;
        m.cooling.put(other.starId, System.currentTimeMillis() + STEAL_COOLING);
        String msg = u.nickName + "为" + mineStar.starName + "从" + other.starName + "偷得" + n + "票";
        rec().steals.add(new HashMap<>(Map.of("starId", mineStar.starId, "stolenId", other.starId, "msg", msg, "img", u.faceImg,
                "time", System.currentTimeMillis())));
        return target(other, m, "成功偷得" + n + "票");
    }

    /** {starId, starImg}: an ambassador's request to change the star's avatar, kept for review. */
    private static Object applyAvatar(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        State.Star s = star(r);
        String img = r.param("starImg");
        if (img == null || img.isEmpty()) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择图片更换头像");
        }
        if (!u.guards.contains(s.starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "只有守护大使才能更换头像");
        }
        rec().applies.add(new HashMap<>(Map.of("starId", s.starId, "starImg", img, "userUniId", u.userUniId)));
        return "已提交，审核通过后更换头像";
    }

    /** {prosecutedText, guardId, startId, imgUrl[]}: a complaint about a star's guardian, kept for review. */
    private static Object impeach(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        String text = r.param("prosecutedText"), starId = r.param("startId");
        if (text == null || text.isBlank()) {
            throw new Server.Refused(Server.BAD_PARAM, "检举内容不能为空");
        }
        State.Star s = starId != null && starId.matches("\\d+") ? Server.state.star(Long.parseLong(starId)) : null;
        if (s == null) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择粉丝会");
        }
        rec().impeachments.add(new HashMap<>(Map.of("starId", s.starId, "text", text, "userUniId", u.userUniId,
                "imgUrl", r.body.has("imgUrl") ? r.body.get("imgUrl").toString() : "[]")));
        return "举报已提交";
    }

    static final int[] SIGN_VOTES = {10, 20, 30, 40, 50, 60, 100}, SIGN_FRAGMENTS = {1, 1, 2, 2, 3, 3, 5};

    /** {days in a row, whether today is signed}: a run broken by a missed day counts as none. */
    static int[] signState(Mine m, long starId) {
        String[] s = m.signs.get(starId);
        LocalDate today = LocalDate.now();
        if (s == null || !(s[1].equals(today.toString()) || s[1].equals(today.minusDays(1).toString()))) {
            return new int[]{0, 0};
        }
        return new int[]{Integer.parseInt(s[0]), s[1].equals(today.toString()) ? 1 : 0};
    }

    /** The seven days of the sign-in cycle of this star. */
    private static Object signDays(Server.Req r) throws Server.Refused {
        State.Star s = star(r);
        int[] st = signState(mine(r.user()), s.starId);
        int inCycle = st[1] == 1 ? (st[0] - 1) % 7 + 1 : st[0] % 7, todayAt = st[1] == 1 ? inCycle - 1 : inCycle;
        List<Map<String, Object>> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(Map.of("consecutiveCount", String.valueOf(st[0]), "isSignIn", i < inCycle ? 1 : 0, "isCurrentSignIn", i == todayAt ? 1 : 0,
                    "popularityCount", "+" + SIGN_VOTES[i], "fragmentCount", String.valueOf(SIGN_FRAGMENTS[i]), "rejoiceCount", 0, "starName", s.starName));
        }
        return days;
    }

    /** Today's sign-in: the day's votes to the star and fragments to the user. */
    private static Object signIn(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        State.Star s = joined(r);
        Mine m = mine(u);
        int[] st = signState(m, s.starId);
        if (st[1] == 1) {
            throw new Server.Refused(Server.BAD_PARAM, "今天已经签到过了");
        }
        int days = st[0] + 1, i = (days - 1) % 7;
        m.signs.put(s.starId, new String[]{String.valueOf(days), LocalDate.now().toString(), ""});
        count(u, s, SIGN_VOTES[i]);
        m.fragments += SIGN_FRAGMENTS[i];
        return Map.of("consecutiveCount", String.valueOf(days), "popularity", SIGN_VOTES[i], "fragmentCount", SIGN_FRAGMENTS[i],
                "rejoiceCount", 0, "starName", s.starName);
    }

    /** After today's sign-in, one video a day doubles the day's fragments. */
    private static Object signVideo(Server.Req r) throws Server.Refused {
        State.Star s = star(r);
        Mine m = mine(r.user());
        int[] st = signState(m, s.starId);
        String[] rec = m.signs.get(s.starId);
        if (st[1] == 0) {
            throw new Server.Refused(Server.BAD_PARAM, "请先签到");
        }
        if (LocalDate.now().toString().equals(rec[2])) {
            throw new Server.Refused(Server.BAD_PARAM, "今天的视频奖励已领取");
        }
        rec[2] = LocalDate.now().toString();
        m.fragments += SIGN_FRAGMENTS[(st[0] - 1) % 7];
        return null;
    }

    /** The user's exchanges, newest first; ?id= the last one shown: those after it. */
    private static Object exchanges(Server.Req r) throws Server.Refused {
        List<Map<String, Object>> all = mine(r.user()).exchanges;
        int from = 0;
        for (int i = 0; i < all.size(); i++) {
            from = all.get(i).get("id").equals(r.param("id")) ? i + 1 : from;
        }
        return new ArrayList<>(all.subList(from, all.size()));
    }

    private static Object prizes(Server.Req r) throws Server.Refused {
        Mine m = mine(r.user());
        return rec().prizes.stream().map(p -> Map.of("fragmentId", p.fragmentId, "fragmentName", p.fragmentName, "fragmentCount", String.valueOf(p.fragmentCount),
                "stockCount", String.valueOf(p.stockCount), "userFragmentCount", String.valueOf(m.fragments), "exchangeType", p.exchangeType)).collect(Collectors.toList());
    }

    /**
     * {fragmentId, fragmentCount[, address]}: a prize (types 1-3, an address needed) takes its price in fragments once;
     * types 4-6 turn that many fragments into coins, happy coins or points.
     */
    private static Object exchange(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Mine m = mine(u);
        Prize p = rec().prizes.stream().filter(x -> x.fragmentId.equals(r.param("fragmentId"))).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "兑换项不存在"));
        String n = r.param("fragmentCount");
        int num = n != null && n.matches("\\d+") ? Integer.parseInt(n) : 0;
        boolean entity = p.exchangeType <= 3;
        int cost = entity ? p.fragmentCount : num;
        if (num < 1) {
            throw new Server.Refused(Server.BAD_PARAM, "请选择兑换数量");
        }
        if (entity && (r.param("consigneeName") == null || r.param("detailedAddress") == null)) {
            throw new Server.Refused(Server.BAD_PARAM, "请填写收货地址");
        }
        if (cost > m.fragments) {
            throw new Server.Refused(Server.BAD_PARAM, "碎片不足");
        }
        if ((entity ? 1 : num) > p.stockCount) {
            throw new Server.Refused(Server.BAD_PARAM, "兑换失败，库存不足！");
        }
        m.fragments -= cost;
        p.stockCount -= entity ? 1 : num;
        int got = entity ? 1 : num * p.reward;
        if (p.exchangeType == 6) {
            UserApi.points(u, got, "碎片兑换" + p.fragmentName);
        } else if (p.exchangeType == 5) {
            u.rejoiceCoinCount += got;
        } else if (!entity) {
            UserApi.coins(u, got, "碎片兑换" + p.fragmentName);
        }
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", String.valueOf(m.exchanges.size() + 1));
        e.put("prizeName", p.fragmentName);
        e.put("prizeNumber", got);
        e.put("prizeStatus", entity ? 0 : 1);
        e.put("prizeType", p.exchangeType);
        e.put("isEntity", entity ? 1 : 0);
        e.put("createTime", String.valueOf(System.currentTimeMillis()));
        m.exchanges.add(0, e);
        return null;
    }
}
