// Backend stand-in: tasks, guarding, votes with points, coins, gifts and props, stolen votes, sign-in fragments.
package backend;

final class VoteApi {

    static void routes() {
    }
}
