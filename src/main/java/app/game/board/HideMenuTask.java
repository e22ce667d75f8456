/*
 * Timer task that, when it fires, unsubscribes the menu's banner from tick updates.
 */
package app.game.board;

import java.util.TimerTask;

public class HideMenuTask extends TimerTask {
   public final BannerTouchListener menu;

   public HideMenuTask(BannerTouchListener menu) {
      this.menu = menu;
   }

   @Override
   public void run() {
      this.menu.banner.unsubscribeTick();
   }
}
