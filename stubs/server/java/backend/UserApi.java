// Backend stand-in: a user's pages: personal page and menu, profile edits, follows and fans, level, points and coin logs.
package backend;

final class UserApi {

    static void routes() {
    }
}
