package scoreserver;

/** The MatchCentre paths of the score stand-in. */
final class MatchCentre {

    private MatchCentre() {
    }

    static void register(ScoreServer server) {
    }
}
