package app.map.route.audio;

import android.media.MediaPlayer;

/**
 * android voice error handler resetting the media player
 */
public class ErrorHandler implements MediaPlayer.OnErrorListener {

   /**
    * Creates a new instance of ErrorHandler.
    * @param parent
    */

   public ErrorHandler(AudioClip parent) {
   }

   /**
    * reset returns the player to the idle state. Returning true stops MediaPlayer from also
    * calling the completion listener.
    */
   @Override
   public boolean onError(MediaPlayer player, int what, int extra) {
      // runs a reset
      player.reset();
      // we have handled the error
      return true;
   }

}
