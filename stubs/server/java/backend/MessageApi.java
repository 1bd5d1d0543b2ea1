// Backend stand-in: message lists, pay orders, shares and the other cross-cutting endpoints.
package backend;

final class MessageApi {

    static void routes() {
    }
}
