package com.aldalia.cric.live.score.Model;

/**
 * Entry type of the browse-player list. The search screen declares a list of it but never fills
 * or reads one, so it carries no data yet.
 */
public class BrowsePlayerData {
}
