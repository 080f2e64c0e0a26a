// Stand-in for the TextDrawable library (jahirfiquitiva.libs.textdrawable), which is not served.
// Used by timeline/ui/viewholder/CardStartOfCappuccinoViewHolder and
// HistoryCardStartOfCappuccinoViewHolder: buildRound(text, color) gives a round badge such as "+3".
package jahirfiquitiva.libs.textdrawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A filled circle of one colour with a centred text, white or black, whichever reads better. */
public class TextDrawable extends Drawable {
  private final String text;
  private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private TextDrawable(String text, int color) {
    this.text = text;
    shapePaint.setColor(color);
    textPaint.setColor(isLight(color) ? 0xFF000000 : 0xFFFFFFFF);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setFakeBoldText(true);
  }

  public static TextDrawable buildRound(String text, int color) {
    return new TextDrawable(text, color);
  }

  private static boolean isLight(int color) {
    int r = (color >> 16) & 0xFF;
    int g = (color >> 8) & 0xFF;
    int b = color & 0xFF;
    return (r * 299 + g * 587 + b * 114) / 1000 > 160;
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    float radius = Math.min(bounds.width(), bounds.height()) / 2f;
    canvas.drawCircle(bounds.exactCenterX(), bounds.exactCenterY(), radius, shapePaint);
    textPaint.setTextSize(radius * 0.8f);
    float baseline = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
    canvas.drawText(text, bounds.exactCenterX(), baseline, textPaint);
  }

  @Override
  public void setAlpha(int alpha) {
    shapePaint.setAlpha(alpha);
    textPaint.setAlpha(alpha);
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
    shapePaint.setColorFilter(colorFilter);
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
