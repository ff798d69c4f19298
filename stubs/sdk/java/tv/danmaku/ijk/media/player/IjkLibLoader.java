// Stand-in for ijkplayer's IjkLibLoader interface.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
    void loadLibrary(String libName);
}
