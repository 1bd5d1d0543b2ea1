// Backend stand-in: account: third-party sign-in, phone binding, sign-out, settings, push switches, reports.
package backend;

final class AccountApi {

    static void routes() {
    }
}
