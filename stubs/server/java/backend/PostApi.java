// Backend stand-in: fan-club posts ("calls"), their comments, likes and moderation; topics and their posts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class PostApi {

    /** A post: to a fan club (starId) or to a topic (topicId). */
    static final class Post {
        String id, userUniId, content, topicId, appeal, deleteReason;
        long starId, createTime, isTop, quintessence;
        int isStarSaid, shareCount, isDelete;   // isDelete 1: taken down by the fan club's ambassador
        List<String> contentImgList = new ArrayList<>(), likes = new ArrayList<>();
    }

    /** A comment on a post; parentId: the top comment a reply stands under (topic posts). */
    static final class Comment {
        String id, postId, parentId, userUniId, content, repliesUserId, repliesNickName;
        long createTime;
        List<String> contentImgList = new ArrayList<>(), likes = new ArrayList<>();
    }

    static final class Topic {
        String id, title, titleImgUrl, content;
        long createTime;
        boolean recommend;
    }

    static final int SIZE = 10;
    private static long lastId;
    static final String COMMENT_EMPTY = "16100102", GONE = "16100104";

    static void routes() {
        String calls = "star/starFansCircle/";
        Server.on(calls + "findStarFansCircle", r -> feed(r, p -> p.starId == num(r.param("starId")), true));
        Server.on(calls + "findStarSaid", r -> feed(r, p -> p.starId == num(r.param("starId")) && (p.quintessence > 0 || p.isStarSaid == 1), true));
        Server.on("findHomeStarFansCircle", r -> {
            State.User u = r.user();
            return feed(r, p -> u.stars.contains(p.starId) || u.follows.contains(p.userUniId), false);
        });
        Server.on(calls + "findUserCall", PostApi::userCalls);
        Server.on(calls + "findDetailCall", PostApi::detail);
        Server.on(calls + "addCallContent", r -> {
            State.User u = r.user();
            if (Server.state.star(num(r.param("starId"))) == null) {
                throw new Server.Refused(Server.BAD_PARAM, "粉丝团不存在");
            }
            if (!u.stars.contains(num(r.param("starId")))) {
                throw new Server.Refused(Server.BAD_PARAM, "请先加入粉丝会再发帖");
            }
            Post p = newPost(u, r);
            p.starId = num(r.param("starId"));
            return null;
        });
        Server.on(calls + "deleteCall", r -> {
            Post p = call(r.param("callId"));
            if (!p.userUniId.equals(r.user().userUniId)) {
                throw new Server.Refused(Server.BAD_PARAM, "只能删除自己的动态");
            }
            Server.state.posts.remove(p);
            Server.state.comments.removeIf(c -> c.postId.equals(p.id));
            return "已删除";   // the user's page takes data as the sign of success
        });
        Server.on(calls + "deleteCallByAmbassador", r -> {
            Post p = moderated(r);
            if (r.param("reason") == null || r.param("reason").isBlank()) {
                throw new Server.Refused(Server.BAD_PARAM, "请填写删除原因");
            }
            p.isDelete = 1;
            p.deleteReason = r.param("reason");
            return "已删除";
        });
        Server.on(calls + "setTop", r -> {
            moderated(r).isTop = System.currentTimeMillis();
            return null;
        });
        Server.on(calls + "removeTop", r -> {
            moderated(r).isTop = 0;
            return null;
        });
        Server.on(calls + "addQuintessenceCall", r -> {
            moderated(r).quintessence = System.currentTimeMillis();
            return null;
        });
        Server.on(calls + "removeQuintessenceCall", r -> {
            moderated(r).quintessence = 0;
            return null;
        });
        Server.on(calls + "appealCall", r -> {
            Post p = Server.state.posts.stream().filter(x -> x.id.equals(r.param("callId"))).findFirst().orElseThrow(() -> gone());
            if (!p.userUniId.equals(r.user().userUniId)) {
                throw new Server.Refused(Server.BAD_PARAM, "只能申诉自己的动态");
            }
            if (p.appeal != null) {
                throw new Server.Refused(Server.BAD_PARAM, "已提交过申诉，请耐心等待");
            }
            p.appeal = r.param("content");
            return null;
        });
        Server.on("star/like/addlike", r -> like(call(r.param("targetId")).likes, r.user(), true));
        Server.on("star/like/removeLike", r -> like(call(r.param("targetId")).likes, r.user(), false));
        Server.on("comment/insertUserComment", PostApi::comment);
        Server.on("comment/deleteComment", r -> deleteComment(r, r.param("id")));
        Server.on("resources/uploadImg", r -> {
            r.user();
            // The uploaded bytes are never read or kept here. Only a URL built from a fresh id and
            // the filename's word characters and dots comes back, whereas an upload endpoint
            // stores the image it receives.
            return "http://cdn.example/upload/" + nextId() + "-" + r.param("filename").replaceAll("[^\\w.]", "");
        });

        Server.on("topic/findTopicPlaza", PostApi::plaza);
        Server.on("topic/findTopicDetail", PostApi::topicDetail);
        Server.on("topicPost/findTopicPostDetails", PostApi::topicPostDetail);
        Server.on("topicPost/findUserTopicPost", r -> {
            State.User me = r.userOrNull();
            List<Post> all = posts(p -> p.topicId != null && p.userUniId.equals(r.param("userUniId")), false);
            return page(all, p -> p.id, r.param("postId") == null || r.param("postId").isEmpty() ? "1" : "2", r.param("postId"))
                    .stream().map(p -> {
                        JsonObject o = new JsonObject();
                        o.add("topicPostVo", topicPost(p, me));
                        o.add("topicCommentVos", topicComments(p.id, null, me));
                        return o;
                    }).collect(Collectors.toList());
        });
        Server.on("topicPost/addLike", r -> like(topicPostOf(r.param("postId")).likes, r.user(), true));
        Server.on("topicPost/removeLike", r -> like(topicPostOf(r.param("postId")).likes, r.user(), false));
        Server.on("topicPost/addShare", r -> {
            Post p = Server.state.posts.stream().filter(x -> x.id.equals(r.param("postId")) && x.topicId != null).findFirst().orElse(null);
            if (p != null) {   // the topic page sends the topic's id here
                p.shareCount++;
            }
            return null;
        });
        Server.on("topicPost/saveTopicPost", r -> {
            Topic t = topic(r.param("topicId"));
            newPost(r.user(), r).topicId = t.id;
            return null;
        });
        Server.on("topicPost/delTopicPost", r -> {
            Post p = topicPostOf(r.param("topicPostId"));
            if (!p.userUniId.equals(r.user().userUniId)) {
                throw new Server.Refused(Server.BAD_PARAM, "只能删除自己的帖子");
            }
            Server.state.posts.remove(p);
            Server.state.comments.removeIf(c -> c.postId.equals(p.id));
            return null;
        });
        Server.on("topicComment/findTopicCommentDetail", r -> {
            Comment c = commentOf(r.param("commentId"));
            JsonObject vo = topicComment(c, r.userOrNull());
            vo.addProperty("memberType", user(c.userUniId).memberType);
            List<JsonElement> replies = new ArrayList<>();
            vo.getAsJsonArray("topicCommentVo").forEach(replies::add);
            String cursor = r.param("id");
            vo.add("topicCommentVo", Server.GSON.toJsonTree(page(replies, e -> e.getAsJsonObject().get("id").getAsString(),
                    cursor == null || cursor.isEmpty() ? "1" : "2", cursor)));
            return Map.of("topicCommentVos", vo);
        });
        Server.on("topicComment/addLike", r -> like(commentOf(r.param("commentId")).likes, r.user(), true));
        Server.on("topicComment/removeLike", r -> like(commentOf(r.param("commentId")).likes, r.user(), false));
        Server.on("topicComment/saveTopicComment", r -> {
            State.User u = r.user();
            Post p = topicPostOf(r.param("postId"));
            Comment reply = r.param("replyCommentId") == null ? null : commentOf(r.param("replyCommentId"));
            Comment c = newComment(u, p.id, r.param("content"), reply);
            if (r.body.get("contentImgList") != null && r.body.get("contentImgList").isJsonArray()) {
                r.body.getAsJsonArray("contentImgList").forEach(e -> c.contentImgList.add(e.getAsString()));
            }
            return null;
        });
        Server.on("topicComment/delTopicComment", r -> deleteComment(r, r.param("topicCommentId")));
    }

    // ---- fan-club posts ----

    private static Object feed(Server.Req r, Predicate<Post> which, boolean pinnedFirst) throws Server.Refused {
        State.User me = r.userOrNull();
        List<JsonObject> out = page(posts(p -> p.topicId == null && p.isDelete == 0 && which.test(p), pinnedFirst), p -> p.id,
                r.param("pageNo"), r.param("id")).stream().map(p -> callVo(p, me)).collect(Collectors.toList());
        return out.isEmpty() ? null : out;   // no data: the app's "no more posts"
    }

    /** The user's page: their header and their posts. */
    private static Object userCalls(Server.Req r) throws Server.Refused {
        State.User me = r.userOrNull(), u = user(r.param("userUniId"));
        JsonObject head = new JsonObject();
        head.addProperty("userNickName", u.nickName);
        head.addProperty("userImgUrl", u.faceImg);
        head.addProperty("memberType", u.memberType);
        head.addProperty("personalSignature", u.personalAutograph);
        head.addProperty("isFollow", me != null && me.follows.contains(u.userUniId) ? 1 : 0);
        List<JsonObject> calls = page(posts(p -> p.topicId == null && p.isDelete == 0 && p.userUniId.equals(u.userUniId), false),
                p -> p.id, r.param("pageNo"), r.param("id")).stream().map(p -> callVo(p, me)).collect(Collectors.toList());
        return Map.of("userInfoVo", head, "callContent", calls);
    }

    /** A post with its comments (after the comment ?id= when given). */
    private static Object detail(Server.Req r) throws Server.Refused {
        State.User me = r.userOrNull();
        Post p = Server.state.posts.stream().filter(x -> x.id.equals(r.param("callId")) && x.topicId == null).findFirst().orElseThrow(() -> gone());
        List<Comment> all = Server.state.comments.stream().filter(c -> c.postId.equals(p.id))
                .sorted(Comparator.comparingLong(c -> -c.createTime)).collect(Collectors.toList());
        JsonArray comments = new JsonArray();
        page(all, c -> c.id, r.param("id") == null ? "1" : "2", r.param("id")).forEach(c -> comments.add(commentVo(c)));
        State.User poster = user(p.userUniId);
        JsonObject info = new JsonObject();
        info.addProperty("isFollow", me != null && me.follows.contains(p.userUniId) ? 1 : 0);
        info.addProperty("userNickName", poster.nickName);
        info.addProperty("userImgUrl", poster.faceImg);
        JsonObject out = new JsonObject();
        out.add("callContent", callVo(p, me));
        out.add("comment", comments);
        out.add("info", info);
        return out;
    }

    /** A fan-club post as the app's feed and detail value objects read it. */
    static JsonObject callVo(Post p, State.User me) {
        JsonObject o = base(p.id, p.userUniId, p.content, p.contentImgList, p.likes, p.createTime, me);
        o.addProperty("callId", p.id);
        o.addProperty("starId", p.starId);
        o.addProperty("commentCount", Server.state.comments.stream().filter(c -> c.postId.equals(p.id)).count());
        o.addProperty("goodCount", p.likes.size());
        JsonArray good = new JsonArray();
        for (int i = p.likes.size() - 1; i >= 0; i--) {
            State.User u = user(p.likes.get(i));
            JsonObject g = new JsonObject();
            g.addProperty("id", Integer.parseInt(u.id));
            g.addProperty("nickName", u.nickName);
            g.addProperty("personImgUrlMin", u.faceImg);
            good.add(g);
        }
        o.add("goodNickName", good);
        o.addProperty("isTop", p.isTop);
        o.addProperty("quintessence", p.quintessence);
        o.addProperty("isStarSaid", p.isStarSaid);
        o.addProperty("isDelete", p.isDelete);
        o.addProperty("isFollow", me != null && me.follows.contains(p.userUniId) ? 1 : 0);
        State.Star s = Server.state.star(p.starId);
        if (s != null) {
            o.add("starFansGroupVo", StarApi.info(s, me));
            o.addProperty("starName", s.starName);
            o.addProperty("starHeadUrl", s.starImg);
        }
        return o;
    }

    private static JsonObject commentVo(Comment c) {
        JsonObject o = base(c.id, c.userUniId, c.content, c.contentImgList, c.likes, c.createTime, null);
        o.addProperty("repliesUserId", c.repliesUserId);
        o.addProperty("repliesNickName", c.repliesNickName);
        return o;
    }

    /** {targetId (a post), content, repliesUserId, [repliesNickName, repliesId (a comment)]}; topic screens send repliesId or targetId. */
    private static Object comment(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Comment reply = r.param("repliesId") == null || r.param("repliesId").isEmpty() ? null : commentOf(r.param("repliesId"));
        String postId = reply != null ? reply.postId : r.param("targetId");
        Post p = Server.state.posts.stream().filter(x -> x.id.equals(postId) && x.isDelete == 0).findFirst().orElseThrow(() -> gone());
        newComment(u, p.id, r.param("content"), reply);
        return null;
    }

    private static Comment newComment(State.User u, String postId, String content, Comment reply) throws Server.Refused {
        if (content == null || content.isBlank()) {
            throw new Server.Refused(COMMENT_EMPTY, "评论内容不能为空");
        }
        Comment c = new Comment();
        c.id = nextId();
        c.postId = postId;
        c.userUniId = u.userUniId;
        c.content = content;
        c.createTime = System.currentTimeMillis();
        if (reply != null) {
            c.parentId = reply.parentId != null ? reply.parentId : reply.id;
            c.repliesUserId = reply.userUniId;
            c.repliesNickName = user(reply.userUniId).nickName;
        } else {
            c.repliesUserId = Server.state.posts.stream().filter(x -> x.id.equals(postId)).findFirst().get().userUniId;
        }
        Server.state.comments.add(c);
        return c;
    }

    /** One's own comment, or any comment under one's own post; replies under a removed comment go with it. */
    private static Object deleteComment(Server.Req r, String id) throws Server.Refused {
        State.User u = r.user();
        Comment c = commentOf(id);
        Post p = Server.state.posts.stream().filter(x -> x.id.equals(c.postId)).findFirst().orElse(null);
        if (!c.userUniId.equals(u.userUniId) && (p == null || !p.userUniId.equals(u.userUniId))) {
            throw new Server.Refused(Server.BAD_PARAM, "只能删除自己的评论");
        }
        Server.state.comments.removeIf(x -> x == c || c.id.equals(x.parentId));
        return null;
    }

    /** A post that the fan club's ambassador (permissionType 30) may moderate. */
    private static Post moderated(Server.Req r) throws Server.Refused {
        State.User u = r.user();
        Post p = call(r.param("callId"));
        if (!u.guards.contains(p.starId)) {
            throw new Server.Refused(Server.BAD_PARAM, "只有守护大使可以操作");
        }
        return p;
    }

    // ---- topics ----

    private static Object plaza(Server.Req r) {
        List<Topic> past = Server.state.topics.stream().filter(t -> !t.recommend)
                .sorted(Comparator.comparingLong(t -> -t.createTime)).collect(Collectors.toList());
        JsonObject out = new JsonObject();
        if ("1".equals(r.param("pageNo")) || r.param("pageNo") == null) {
            JsonArray rec = new JsonArray();
            Server.state.topics.stream().filter(t -> t.recommend).forEach(t -> rec.add(topicVo(t)));
            out.add("recommenTopic", rec);
        }
        JsonArray old = new JsonArray();
        page(past, t -> t.id, r.param("pageNo"), null).forEach(t -> old.add(topicVo(t)));
        out.add("pastTopic", old);
        return out;
    }

    private static JsonObject topicVo(Topic t) {
        JsonObject o = Server.GSON.toJsonTree(t).getAsJsonObject();
        o.remove("recommend");
        o.addProperty("topicId", t.id);
        List<Post> posts = Server.state.posts.stream().filter(p -> t.id.equals(p.topicId)).collect(Collectors.toList());
        o.addProperty("postCount", posts.size());
        o.addProperty("likeCount", posts.stream().mapToInt(p -> p.likes.size()).sum());
        o.addProperty("commentCount", posts.size());
        return o;
    }

    /** A topic and a page of its posts: ?isHot=1 most liked and commented first, else newest; cursor ?postId=. */
    private static Object topicDetail(Server.Req r) throws Server.Refused {
        State.User me = r.userOrNull();
        Topic t = topic(r.param("topicId"));
        List<Post> all = posts(p -> t.id.equals(p.topicId), false);
        if ("1".equals(r.param("isHot"))) {
            all.sort(Comparator.comparingLong(p -> -hot(p)));
        }
        JsonArray posts = new JsonArray();
        for (Post p : page(all, p -> p.id, r.param("pageNo"), r.param("postId"))) {
            JsonObject o = new JsonObject();
            o.add("topicPostVo", topicPost(p, me));
            o.add("topicCommentVos", topicComments(p.id, null, me));
            posts.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("topic", topicVo(t));
        out.add("topicPost", posts);
        return out;
    }

    /** A topic post with its top comments (?isLike=1 most liked first, else newest; ?pageNo=, cursor ?id=), each with its replies. */
    private static Object topicPostDetail(Server.Req r) throws Server.Refused {
        State.User me = r.userOrNull();
        Post p = topicPostOf(r.param("topicPostId"));
        JsonArray all = topicComments(p.id, null, me), out = new JsonArray();
        List<JsonObject> list = new ArrayList<>();
        all.forEach(e -> list.add(e.getAsJsonObject()));
        if ("1".equals(r.param("isLike"))) {
            list.sort(Comparator.comparingInt(o -> -o.get("likeCount").getAsInt()));
        }
        page(list, o -> o.get("id").getAsString(), r.param("pageNo"), r.param("id")).forEach(out::add);
        JsonObject o = new JsonObject();
        o.add("topicPostVo", topicPost(p, me));
        o.add("topicCommentVosList", out);
        return o;
    }

    private static JsonObject topicPost(Post p, State.User me) {
        JsonObject o = base(p.id, p.userUniId, p.content, p.contentImgList, p.likes, p.createTime, me);
        o.addProperty("postId", p.id);
        o.addProperty("topicId", p.topicId);
        Topic t = Server.state.topics.stream().filter(x -> x.id.equals(p.topicId)).findFirst().orElse(null);
        o.addProperty("title", t == null ? "" : t.title);
        o.addProperty("topicName", t == null ? "" : t.title);
        o.addProperty("commentCount", Server.state.comments.stream().filter(c -> c.postId.equals(p.id)).count());
        o.addProperty("shareCount", p.shareCount);
        o.addProperty("hotCount", hot(p));
        o.addProperty("isDelete", 0);
        o.addProperty("isFollow", me != null && me.follows.contains(p.userUniId) ? 1 : 0);
        return o;
    }

    /** Top comments of a post (parent null), or the replies under one, oldest first: the app pages on after the last one. */
    private static JsonArray topicComments(String postId, String parentId, State.User me) {
        JsonArray out = new JsonArray();
        Server.state.comments.stream().filter(c -> c.postId.equals(postId) && java.util.Objects.equals(parentId, c.parentId))
                .sorted(Comparator.comparingLong(c -> c.createTime)).forEach(c -> out.add(parentId == null ? topicComment(c, me) : reply(c, me)));
        return out;
    }

    private static JsonObject topicComment(Comment c, State.User me) {
        JsonObject o = reply(c, me);
        JsonArray replies = topicComments(c.postId, c.id, me);
        o.addProperty("commentCount", replies.size());
        o.add("topicCommentVo", replies);
        return o;
    }

    private static JsonObject reply(Comment c, State.User me) {
        JsonObject o = base(c.id, c.userUniId, c.content, c.contentImgList, c.likes, c.createTime, me);
        o.addProperty("commentId", c.id);
        o.addProperty("postId", c.postId);
        o.addProperty("replyCommentId", c.parentId);
        o.addProperty("repliesUserId", c.repliesUserId);
        o.addProperty("repliesNickName", c.repliesNickName);
        return o;
    }

    // ---- shared ----

    private static JsonObject base(String id, String uni, String content, List<String> imgs, List<String> likes, long time, State.User me) {
        State.User u = user(uni);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("content", content);
        o.add("contentImgList", Server.GSON.toJsonTree(imgs));
        o.addProperty("likeCount", likes.size());
        o.addProperty("isLike", me != null && likes.contains(me.userUniId) ? 1 : 0);
        o.addProperty("createTime", time);
        o.addProperty("userUniId", uni);
        o.addProperty("userNickName", u.nickName);
        o.addProperty("userImg", u.faceImg);
        o.addProperty("memberType", u.memberType);
        return o;
    }

    /** A like by the user, or its removal; the new count. */
    private static Object like(List<String> likes, State.User u, boolean add) throws Server.Refused {
        if (add == likes.contains(u.userUniId)) {
            throw new Server.Refused(Server.BAD_PARAM, add ? "已经点过赞了" : "还没有点赞");
        }
        if (add) {
            likes.add(u.userUniId);
        } else {
            likes.remove(u.userUniId);
        }
        return Map.of("likeCount", likes.size());
    }

    /** A new post from {content, contentImgList} (a fan club's or a topic's, set by the caller). */
    private static Post newPost(State.User u, Server.Req r) throws Server.Refused {
        if (r.param("content") == null || r.param("content").isBlank()) {
            throw new Server.Refused(Server.BAD_PARAM, "内容不能为空");
        }
        Post p = new Post();
        p.id = nextId();
        p.userUniId = u.userUniId;
        p.content = r.param("content");
        p.createTime = System.currentTimeMillis();
        JsonElement imgs = r.body.get("contentImgList");
        if (imgs != null && imgs.isJsonArray()) {
            imgs.getAsJsonArray().forEach(e -> p.contentImgList.add(e.getAsString()));
        }
        Server.state.posts.add(p);
        return p;
    }

    /** Posts that match, pinned ones first (when asked), then newest first. */
    private static List<Post> posts(Predicate<Post> which, boolean pinnedFirst) {
        Comparator<Post> order = Comparator.comparingLong(p -> -p.createTime);
        if (pinnedFirst) {
            order = Comparator.<Post>comparingLong(p -> -p.isTop).thenComparing(order);
        }
        return Server.state.posts.stream().filter(which).sorted(order).collect(Collectors.toList());
    }

    /** Page 1 from the start; a later page after the cursor item (or by page number when it is gone). */
    static <T> List<T> page(List<T> all, Function<T, String> id, String pageNo, String cursor) {
        int p = pageNo != null && pageNo.matches("\\d+") ? Math.max(1, Integer.parseInt(pageNo)) : 1, from = (p - 1) * SIZE;
        for (int i = 0; p > 1 && i < all.size(); i++) {
            if (id.apply(all.get(i)).equals(cursor)) {
                from = i + 1;
            }
        }
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + SIZE, all.size())));
    }

    private static long hot(Post p) {
        return p.likes.size() + Server.state.comments.stream().filter(c -> c.postId.equals(p.id)).count();
    }

    private static Post call(String id) throws Server.Refused {
        return Server.state.posts.stream().filter(x -> x.id.equals(id) && x.topicId == null && x.isDelete == 0).findFirst().orElseThrow(() -> gone());
    }

    private static Post topicPostOf(String id) throws Server.Refused {
        return Server.state.posts.stream().filter(x -> x.id.equals(id) && x.topicId != null).findFirst().orElseThrow(() -> gone());
    }

    private static Comment commentOf(String id) throws Server.Refused {
        return Server.state.comments.stream().filter(x -> x.id.equals(id)).findFirst().orElseThrow(() -> gone());
    }

    private static Topic topic(String id) throws Server.Refused {
        return Server.state.topics.stream().filter(x -> x.id.equals(id)).findFirst()
                .orElseThrow(() -> new Server.Refused(Server.BAD_PARAM, "话题不存在"));
    }

    private static Server.Refused gone() {
        return new Server.Refused(GONE, "该内容已删除");
    }

    static State.User user(String userUniId) {
        return Server.state.users.stream().filter(u -> u.userUniId.equals(userUniId)).findFirst().orElse(Server.state.newUser);
    }

    private static long num(String s) {
        return s != null && s.matches("\\d+") ? Long.parseLong(s) : -1;
    }

    /** One number for every new post, comment and upload. */
    private static String nextId() {
        if (lastId == 0) {
            lastId = Math.max(1000, Math.max(Server.state.posts.stream().mapToLong(p -> num(p.id)).max().orElse(0),
                    Server.state.comments.stream().mapToLong(c -> num(c.id)).max().orElse(0)));
        }
        return String.valueOf(++lastId);
    }
}
