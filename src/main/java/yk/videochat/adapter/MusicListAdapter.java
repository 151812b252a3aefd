package yk.videochat.adapter;

/**
 * The music list adapter, as written in MusicAdapter.
 */
public class MusicListAdapter extends MusicAdapter {

    /** MusicAdapter's item marker under this adapter's name. */
    public interface MusicItemMarker extends MusicAdapter.MusicItemMarker {
    }
}
