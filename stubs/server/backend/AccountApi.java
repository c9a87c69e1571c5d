/* Part of the backend stand-in (see BackendServer): account and collections (jobs G1-G10, H1-H2). */
package backend;

final class AccountApi {
    private AccountApi() {
    }

    static void register(final BackendServer server) {
    }
}
