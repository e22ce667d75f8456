/*
 * Static layout helpers and shared layout state. negativeHalfOffset gives position − size/2, and
 * halfOffset gives size/2 − position. For example, halfOffset(0.25, 1) is 0.25.
 */
package app.util.layout;

public class LayoutMath {
  public static float negativeHalfOffset( float position, float size ) {
    return ( -( size ) / ( 2 ) ) + ( position );
  }

  public static int layoutHeight = -1;
  public static Object lockHandle = null;
  public static int layoutWidth = -1;

  public static float halfOffset( float position, float size ) {
    return size / 2 - position;
  }
}
