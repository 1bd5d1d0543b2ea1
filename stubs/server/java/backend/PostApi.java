// Backend stand-in: fan-club posts ("calls"), their comments, likes and moderation; topics and their posts.
package backend;

final class PostApi {

    static void routes() {
    }
}
