package com.zenteria.progressindicator;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f060025;

    public static final int circleProgressCompleteEndGradient = 0x7f060037;

    public static final int circleProgressCompleteStartGradient = 0x7f060038;

    public static final int circleProgressIncompleteEndGradient = 0x7f060039;

    public static final int circleProgressIncompleteStartGradient = 0x7f06003a;

    public static final int coral_blue = 0x7f060049;

    public static final int dark_blue = 0x7f06004d;

    public static final int light_gray = 0x7f06006e;

    public static final int text_gray = 0x7f0600b0;

    public static final int white = 0x7f0600b3;

    private color() {}
  }

  public static final class dimen {
    public static final int circleProgressRadius = 0x7f070053;

    public static final int circleProgressThickness = 0x7f070054;

    public static final int curvedTextPadding = 0x7f07005c;

    public static final int curvedTextRadius = 0x7f07005d;

    public static final int curvedTextViewTextSize = 0x7f07005e;

    private dimen() {}
  }

  public static final class drawable {
    public static final int cardinal_bird = 0x7f080075;

    public static final int circle_progress_background = 0x7f08007a;

    public static final int circle_progress_foreground = 0x7f08007b;

    private drawable() {}
  }

  public static final class id {
    public static final int circle_progress_bar = 0x7f0a0055;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0d001c;

    private layout() {}
  }

  public static final class string {
    public static final int app_name = 0x7f12003a;

    public static final int content_description = 0x7f120060;

    public static final int curved_text_value = 0x7f120061;

    public static final int home_screen_observations = 0x7f120092;

    public static final int home_screen_observed_compliance = 0x7f120093;

    public static final int percent_value = 0x7f1200c2;

    public static final int total_observations = 0x7f1200fc;

    private string() {}
  }

  public static final class style {
    public static final int AppTheme = 0x7f130006;

    private style() {}
  }
}
