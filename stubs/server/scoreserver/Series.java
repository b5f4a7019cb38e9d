package scoreserver;

/** The Series paths of the score stand-in. */
final class Series {

    private Series() {
    }

    static void register(ScoreServer server) {
    }
}
