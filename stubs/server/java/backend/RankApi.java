// Backend stand-in: star, fans and activity rankings; support campaigns; welfare, beans and addresses.
package backend;

final class RankApi {

    static void routes() {
    }
}
