/* Part of the backend stand-in (see BackendServer): coupons, wallet, messages and paying (jobs J1-J7, K1-K6). */
package backend;

final class PayApi {
    private PayApi() {
    }

    static void register(final BackendServer server) {
    }
}
