package androidx.cardview;

public final class R {

    public static final class attr {
        public static final int cardBackgroundColor = 2130772341;
        public static final int cardCornerRadius = 2130772342;
        public static final int cardElevation = 2130772343;
        public static final int cardMaxElevation = 2130772344;
        public static final int cardPreventCornerOverlap = 2130772346;
        public static final int cardUseCompatPadding = 2130772345;
        public static final int cardViewStyle = 2130771976;
        public static final int contentPadding = 2130772347;
        public static final int contentPaddingBottom = 2130772351;
        public static final int contentPaddingLeft = 2130772348;
        public static final int contentPaddingRight = 2130772349;
        public static final int contentPaddingTop = 2130772350;
    }

    public static final class color {
        public static final int cardview_dark_background = 2131689506;
        public static final int cardview_light_background = 2131689507;
        public static final int cardview_shadow_end_color = 2131689508;
        public static final int cardview_shadow_start_color = 2131689509;
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow = 2131427463;
        public static final int cardview_default_elevation = 2131427464;
        public static final int cardview_default_radius = 2131427465;
    }

    public static final class style {
        public static final int Base_CardView = 2131493089;
        public static final int CardView = 2131493063;
        public static final int CardView_Dark = 2131493180;
        public static final int CardView_Light = 2131493181;
    }

    public static final class styleable {
        public static final int CardView_android_minHeight = 1;
        public static final int CardView_android_minWidth = 0;
        public static final int CardView_cardBackgroundColor = 2;
        public static final int CardView_cardCornerRadius = 3;
        public static final int CardView_cardElevation = 4;
        public static final int CardView_cardMaxElevation = 5;
        public static final int CardView_cardPreventCornerOverlap = 7;
        public static final int CardView_cardUseCompatPadding = 6;
        public static final int CardView_contentPadding = 8;
        public static final int CardView_contentPaddingBottom = 12;
        public static final int CardView_contentPaddingLeft = 9;
        public static final int CardView_contentPaddingRight = 10;
        public static final int CardView_contentPaddingTop = 11;
        public static final int[] CardView = {
                16843071, 16843072, 2130772341, 2130772342, 2130772343,
                2130772344, 2130772345, 2130772346, 2130772347, 2130772348,
                2130772349, 2130772350, 2130772351
        };
    }
}
