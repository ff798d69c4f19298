// Stand-in for ijkplayer's IjkMediaPlayer static set-up calls (no native library is loaded).
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {
    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }
}
