package scoreserver;

/** The Players paths of the score stand-in. */
final class Players {

    private Players() {
    }

    static void register(ScoreServer server) {
    }
}
