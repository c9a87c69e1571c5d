/* Part of the backend stand-in (see BackendServer): forex, translate, settings, feedback, push and share (jobs M1-M2, N1-N2, O1-O5, A5-A6, P2-P3). */
package backend;

final class MiscApi {
    private MiscApi() {
    }

    static void register(final BackendServer server) {
    }
}
