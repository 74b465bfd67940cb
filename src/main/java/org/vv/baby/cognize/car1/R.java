package org.vv.baby.cognize.car1;

/** Application resource ids. */

public final class R {
  public static final class attr {}
  public static final class drawable {
    /** Drawable resource */
    public static final int btn_ch = 0x7f020000;
    /** Drawable resource */
    public static final int btn_en = 0x7f020001;
    /** Drawable resource */
    public static final int button = 0x7f020002;
    /** Drawable resource */
    public static final int button1 = 0x7f020003;
    /** Drawable resource */
    public static final int button1_press = 0x7f020004;
    /** Drawable resource */
    public static final int button2 = 0x7f020005;
    /** Drawable resource */
    public static final int button2_press = 0x7f020006;
    /** Drawable resource */
    public static final int ic_close = 0x7f020007;
    /** Drawable resource */
    public static final int ic_launcher = 0x7f020008;
    /** Drawable resource */
    public static final int ic_open = 0x7f020009;
    /** Drawable resource */
    public static final int icon_next_normal = 0x7f02000a;
    /** Drawable resource */
    public static final int icon_next_press = 0x7f02000b;
    /** Drawable resource */
    public static final int icon_result_normal = 0x7f02000c;
    /** Drawable resource */
    public static final int icon_result_press = 0x7f02000d;
    /** Drawable resource */
    public static final int toolbar = 0x7f02000e;
    /** Drawable resource */
    public static final int welcome = 0x7f02000f;
  }
  public static final class id {
    public static final int admogo_layout = 0x7f060000;
    public static final int linearLayout1 = 0x7f060001;
    public static final int ll_ad = 0x7f060005;
    public static final int pager = 0x7f060004;
    public static final int tv_app_title = 0x7f060002;
    public static final int tv_help = 0x7f060003;
  }
  public static final class layout {
    public static final int ad = 0x7f030000;
    /** Main Activity显示layout */
    public static final int main = 0x7f030001;
    public static final int welcome = 0x7f030002;
  }
  public static final class string {
    public static final int app_name = 0x7f040000;
  }
  public static final class style {
    public static final int black_bold = 0x7f050000;
    public static final int black_normal = 0x7f050001;
    public static final int white_bold = 0x7f050002;
    public static final int white_noraml = 0x7f050003;
  }
}
