/* Part of the backend stand-in (see BackendServer): home page, destinations, search and web pages (jobs B1-B10, P1, A4). */
package backend;

final class HomeApi {
    private HomeApi() {
    }

    static void register(final BackendServer server) {
    }
}
