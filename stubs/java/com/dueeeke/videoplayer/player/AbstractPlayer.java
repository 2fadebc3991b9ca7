/*
 * Stand-in for DKVideoPlayer (a video renderer; not served by the registry under com.dueeeke): only
 * the members this app calls.
 */
package com.dueeeke.videoplayer.player;

/**
 * 播放内核
 */
public abstract class AbstractPlayer {
}
