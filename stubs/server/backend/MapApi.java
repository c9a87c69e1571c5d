/* Part of the backend stand-in (see BackendServer): maps and the Google Directions stand-in (jobs F1-F4). */
package backend;

final class MapApi {
    private MapApi() {
    }

    static void register(final BackendServer server) {
    }
}
