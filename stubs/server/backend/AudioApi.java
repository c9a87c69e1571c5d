/* Part of the backend stand-in (see BackendServer): audio playback and downloads (jobs D1-D5, E1-E2). */
package backend;

final class AudioApi {
    private AudioApi() {
    }

    static void register(final BackendServer server) {
    }
}
