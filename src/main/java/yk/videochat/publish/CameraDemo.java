/*
 * Specialises CameraDemo1 only by answering false to isDuet, so the shared recorder runs solo. The
 * two constants give a take's length range in milliseconds.
 */
package yk.videochat.publish;

/**
 * The solo recorder: the camera screen of CameraDemo1 without a source video beside it. Music
 * comes from the "publish_musicBean" extra, or from "mucenter_verticalsic_path" with
 * "music_start_time"; a take lasts from MIN_DURATION up to MAX_DURATION ms, then PublishActivity
 * opens with it.
 */
public class CameraDemo extends CameraDemo1 {
    /** 20 s: the length of the music clips MusicActivity uploads, and its default record limit. */
    static final int MAX_DURATION = 20 * 1000;
    /** 3 s, the shortest video the import crop accepts ("min_crop_duration" in VideoListAdapter). */
    static final int MIN_DURATION = 3 * 1000;

    @Override
    protected boolean isDuet() {
        return false;
    }
}
