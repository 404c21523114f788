/*
 * Keeps one process-wide MyPlayer and a VideoPlayerBar slot so that the same inflated player view
 * can move between parent layouts. getPlayer inflates lazily, addTo detaches the player from its
 * old parent and fills the new one, and destroy detaches and releases everything and clears the
 * fields so the next getPlayer inflates a fresh view.
 */
package com.fendarex.galleryvault.lockphoto.hidevideo.applock.videoPlayer.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fendarex.galleryvault.lockphoto.hidevideo.applock.R;
import com.fendarex.galleryvault.lockphoto.hidevideo.fingerprint.BaseApplication;

public class PlayerHolder {

  public static class Holder {
    /**
     * Created when Holder is first loaded; JVM class initialization guarantees a single instance.
     */
    public static PlayerHolder holder = new PlayerHolder();
  }

  public static PlayerHolder getInstance() {
    return Holder.holder;
  }

  public MyPlayer _player = null;
  public boolean isPlaying = false;

  private PlayerHolder() {
  }

  public MyPlayer getPlayer(Context context) {
    if (_player == null) {
      // Inflated with a null root, so it has no layout params until addTo supplies MATCH_PARENT
      // ones.
      _player = (MyPlayer) LayoutInflater.from(context).inflate(R.layout.vp_custom_player, null);
    }
    return _player;
  }

  public void addTo(ViewGroup parent) {
    // Inflates, if needed, with the application context rather than the parent's context.
    _player = getPlayer(BaseApplication.getInstance());
    // removeAllViews empties the whole old parent, so any sibling views there are removed too.
    if (_player.getParent() != null)
      ((ViewGroup) _player.getParent()).removeAllViews();
    parent.addView(_player, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    isPlaying = true;
  }

  public VideoPlayerBar _playerBar = null;

  public void destroy() {
    if (_player != null) {
      if (_player.getParent() != null)
        ((ViewGroup) _player.getParent()).removeAllViews();
      _player.destroy();
    }
    if (_playerBar != null) {
      if (_playerBar.getParent() != null)
        ((ViewGroup) _playerBar.getParent()).removeAllViews();
    }
    _player = null;
    _playerBar = null;
    isPlaying = false;
  }

  /**
   * Throws NullPointerException if called before getPlayer or after destroy, since _player is then
   * null.
   */
  public void pause() {
    _player.pause();
  }
}
