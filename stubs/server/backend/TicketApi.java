/* Part of the backend stand-in (see BackendServer): tickets (jobs L1-L9). */
package backend;

final class TicketApi {
    private TicketApi() {
    }

    static void register(final BackendServer server) {
    }
}
