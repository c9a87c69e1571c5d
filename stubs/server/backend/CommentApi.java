/* Part of the backend stand-in (see BackendServer): comments and questions, with the Qiniu upload (jobs I1-I6). */
package backend;

final class CommentApi {
    private CommentApi() {
    }

    static void register(final BackendServer server) {
    }
}
