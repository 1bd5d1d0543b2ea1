// Backend stand-in: home menus and channels, search, fan clubs: star info, notices, join and quit.
package backend;

final class ClubApi {

    static void routes() {
    }
}
