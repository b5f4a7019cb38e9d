package scoreserver;

/** The News paths of the score stand-in. */
final class News {

    private News() {
    }

    static void register(ScoreServer server) {
    }
}
