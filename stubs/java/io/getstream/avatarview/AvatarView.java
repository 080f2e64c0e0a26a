// Stand-in for Stream's AvatarView (io.getstream:avatarview, not served here), used by the
// contact rows of phonebook/ui/adapter/ContactsAdapter and InviteFriendsAdapter. Only what they
// call: a View that draws the given initials in a filled circle; setAvatarInitials(String).
package io.getstream.avatarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class AvatarView extends View {
  private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private String avatarInitials;

  public AvatarView(Context context) {
    this(context, null);
  }

  public AvatarView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    circlePaint.setColor(Color.rgb(0x5C, 0x6B, 0xC0));
    textPaint.setColor(Color.WHITE);
    textPaint.setTextAlign(Paint.Align.CENTER);
  }

  public String getAvatarInitials() {
    return avatarInitials;
  }

  public void setAvatarInitials(String avatarInitials) {
    this.avatarInitials = avatarInitials;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float width = getWidth() - getPaddingLeft() - getPaddingRight();
    float height = getHeight() - getPaddingTop() - getPaddingBottom();
    float radius = Math.min(width, height) / 2f;
    float cx = getPaddingLeft() + width / 2f;
    float cy = getPaddingTop() + height / 2f;
    canvas.drawCircle(cx, cy, radius, circlePaint);
    if (avatarInitials != null && !avatarInitials.isEmpty()) {
      textPaint.setTextSize(radius);
      // Centres the text vertically on the circle's centre.
      float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
      canvas.drawText(avatarInitials.toUpperCase(), cx, baseline, textPaint);
    }
  }
}
