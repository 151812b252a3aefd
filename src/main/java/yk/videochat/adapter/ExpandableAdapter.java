/*
 * Adds only an empty OnScrollToListener interface to MusicAdapter.
 */
package yk.videochat.adapter;

/**
 * The expandable music list (a song row opens a child row under it), as written in MusicAdapter.
 */
public class ExpandableAdapter extends MusicAdapter {

    public interface OnScrollToListener {
    }
}
