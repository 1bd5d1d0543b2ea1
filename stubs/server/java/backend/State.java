// Backend stand-in: the server's state in memory, seeded from stubs/server/data.json.
package backend;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Field names are those of the app's value objects, so that a record serialises as the app reads it. */
final class State {

    static final class User {
        String id, userUniId, nickName, phoneNumPerson, faceImg, personalAutograph = "";
        long coniCount, integralCount, rejoiceCoinCount, beansCount, empiricalCount;
        int memberType;
        List<Long> stars = new ArrayList<>();       // fan clubs joined, in joining order
        List<String> follows = new ArrayList<>();   // userUniIds followed
        List<String> readDots = new ArrayList<>();  // "<menu type>:<id>" red dots seen
        List<Long> guards = new ArrayList<>();      // fan clubs where the user is the ambassador (permissionType 30)
    }

    static final class Star {
        long starId, voteCount;
        String starName, starImg, fansName, starDescription;
        boolean recommend;
        long guardCount;                                 // times fans guarded it
    }

    static final class Banner {
        String id, model, img, imgUrl, httpUrl, adDesc;
        int orderNum;
    }

    static final class Message {
        String id, userUniId, kind, title, content;   // kind: sys, like, comment
        String createUserId, toUrl = "", imgUrl = "";
        int messageType;   // comment 30/31/32, like 20/21/22 (post, topic post, topic comment)
        Map<String, String> expandJson = new HashMap<>();   // targetId, userNickName, jump (notices) ...
        long createTime;
        boolean read;
    }

    static final class Version {
        String versionId, url, remark, description, maintainState;   // remark: what is new; description: maintenance notice
        int serialNumber, forceBelow;   // version codes: latest, and the lowest that needs no forced update
    }

    List<User> users = new ArrayList<>();
    User newUser;   // template for a phone number signing in the first time
    List<Star> stars = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    List<Message> messages = new ArrayList<>();
    List<PostApi.Post> posts = new ArrayList<>();        // fan-club and topic posts
    List<PostApi.Comment> comments = new ArrayList<>();
    List<PostApi.Topic> topics = new ArrayList<>();
    List<UserApi.Menu> menus = new ArrayList<>();          // the personal page's menu
    List<UserApi.Points> points = new ArrayList<>();       // points logs
    List<UserApi.Bill> bills = new ArrayList<>();          // coin bills
    List<ClubApi.Menu> topMenus = new ArrayList<>();          // the home top menu
    List<ClubApi.Featured> featured = new ArrayList<>();      // the recommend channel's featured rows
    List<ClubApi.Broadcast> broadcasts = new ArrayList<>();
    List<ClubApi.Notice> notices = new ArrayList<>();         // fan clubs' notices
    List<ClubApi.Submitted> submitted = new ArrayList<>();    // stars users asked to add
    Map<String, List<String>> redDots = new HashMap<>();   // menu type (top_menu, user_menu) -> ids
    Version version;
    VoteApi.Records vote = new VoteApi.Records();   // tasks, votes, props, sign-ins (VoteApi)
    RankApi.Records rank = new RankApi.Records();   // rankings, support campaigns, welfare, addresses, beans (RankApi)
    AccountApi.Records account = new AccountApi.Records();   // push switches, report types and reports (AccountApi)
    final transient Map<String, User> tokens = new ConcurrentHashMap<>();
    final transient Map<String, String> sms = new ConcurrentHashMap<>();

    static State load(Path file) throws Exception {
        return Server.GSON.fromJson(Files.readString(file), State.class);
    }

    User userByPhone(String phone) {
        return users.stream().filter(u -> phone.equals(u.phoneNumPerson)).findFirst().orElse(null);
    }

    User register(String phone) {
        User u = Server.GSON.fromJson(Server.GSON.toJson(newUser), User.class);
        long n = users.stream().mapToLong(x -> Long.parseLong(x.userUniId)).max().orElse(80000) + 1;
        u.id = String.valueOf(n + 1000);
        u.userUniId = String.valueOf(n);
        u.phoneNumPerson = phone;
        u.nickName = u.nickName + phone.substring(7);
        users.add(u);
        return u;
    }

    String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    Star star(long id) {
        return stars.stream().filter(s -> s.starId == id).findFirst().orElse(null);
    }
}
