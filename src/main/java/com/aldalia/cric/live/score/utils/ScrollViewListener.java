package com.aldalia.cric.live.score.utils;

/**
 * Receives the scroll changes of a ScrollViewExt.
 */
public interface ScrollViewListener {

    void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldx, int oldy);
}
