/*
 * Touch handler for an AnimatedBanner that reacts only to taps: it finds the node under the tap,
 * and for the middle or back sprite it plays a sound on the banner's BoardScreen host, schedules a
 * screen task and a listener task 100 ms later on separate Timer threads, and starts the matching
 * fade. Press, drag, update and release do nothing.
 */
package app.game.board;

import app.game.touch.TouchListener;
import app.property.Node;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Handles banner touches. Only taps on the middle or back sprite do anything.
 */
public class BannerTouchListener implements TouchListener {
   public final AnimatedBanner banner;

   @Override
   public void onPress(float x, float y) {
   }

   @Override
   public void onTap(float x, float y) {
      // Hit-testing goes through the banner's world, so only nodes in that world can match either
      // sprite below.
      Node touched = this.banner.world.findNodeAt(x, y);
      AnimatedBanner banner = this.banner;
      Timer timer;
      TimerTask task;
      // The middle sprite plays the start sound, fades out and schedules the screen action. The
      // back sprite does the same with its own sound, fade and task.
      if (touched == banner.middleSprite) {
         BoardScreen screen = (BoardScreen) banner.host;
         screen.clickSound.play(1.0F, false);
         // Each new Timer runs on its own thread. The action task and the tick unsubscribe both
         // fire after 100 ms, with no guaranteed order between them.
         new Timer().schedule(new MenuActionTask(screen), 100L);
         this.banner.fadeOutMiddle();
         timer = new Timer();
         task = new ShowMenuTask(this);
      } else {
         // A touch on any other node is ignored.
         if (touched != banner.backSprite) {
            return;
         }
         BoardScreen screen = (BoardScreen) banner.host;
         screen.declineSound.play(1.0F, false);
         new Timer().schedule(new ReopenMenuTask(screen), 100L);
         this.banner.fadeOutBack();
         timer = new Timer();
         task = new HideMenuTask(this);
      }
      // Both branches reach this line, so the second task is always scheduled after its fade has
      // been started.
      timer.schedule(task, 100L);
   }

   @Override
   public void onDrag(float startX, float startY, float endX, float endY, long duration) {
   }

   @Override
   public void onUpdate(float delta) {
   }

   @Override
   public void onRelease(float x, float y) {
   }

   public BannerTouchListener(AnimatedBanner banner) {
      this.banner = banner;
   }
}
