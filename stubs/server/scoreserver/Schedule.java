package scoreserver;

/** The Schedule paths of the score stand-in. */
final class Schedule {

    private Schedule() {
    }

    static void register(ScoreServer server) {
    }
}
