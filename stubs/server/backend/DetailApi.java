/* Part of the backend stand-in (see BackendServer): spot, line, guider and album pages (jobs C1-C10, G11). */
package backend;

final class DetailApi {
    private DetailApi() {
    }

    static void register(final BackendServer server) {
    }
}
