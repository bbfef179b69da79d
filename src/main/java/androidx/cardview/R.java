package androidx.cardview;

public final class R {
    private R() {
    }

    /**
     * Attribute declarations.
     */
    public static final class attr {
        private attr() {
        }

        /**
         * Specifies the background color for the card. This color will not affect the elevation
         * shadow.
         */
        public static final int cardBackgroundColor = 0x7f040083;

        /**
         * Specifies the corner radius for each of the card's corners on SDK 20 and above.
         */
        public static final int cardCornerRadius = 0x7f040084;

        /**
         * The base elevation of the cardView, this is actually the shadow elevation. The
         * change in this value will be reflected on the z-axis only on API 21 and above.
         * <p>
         * For margin and padding changes required to emulate elevation on API 20 and
         * before, please see {@link R.attr#cardUseCompatPadding}.
         */
        public static final int cardElevation = 0x7f040085;

        /**
         * Similar to {@link R.attr#cardUseCompatPadding}, defines if CardView
         * should add padding to have the same bounding box on Lollipop as in the previous
         * platforms. Default value is false.
         * <p>
         * It is important to note that, contrary to the previous implementations of CardView,
         * padding values added as a result of this flag are not prevent CardView from calling
         * {@link android.view.View#setClipToOutline(boolean)}. That being said, due to a
         * bug in the platform, if you put views which render on top of the CardView (e.g. a
         * {@link android.widget.ProgressBar} in a {@link android.widget.FrameLayout} along with
         * a CardView, they will get clipped if the CardView has rounded corners. So, it is
         * <b>your</b> responsibility to add extra padding when putting views on top of your
         * CardView.
         * <p>
         * Since setting {@link R.attr#cardMaxElevation} to 0 won't have any effect on
         * the elevation of the CardView on Lollipop, if user wants to disable elevation,
         * CardView will automatically disable clipToOutline on Lollipop.
         */
        public static final int cardMaxElevation = 0x7f040087;

        /**
         * When set to false, CardView does not add padding to the CardView on API 20 and
         * before to account for the shadow due to shadow extending beyond the card's bounds.
         * <p>
         * You may want to set this attribute to false if you are using CardView as a
         * list item.
         */
        public static final int cardPreventCornerOverlap = 0x7f040088;

        /**
         * Defines if CardView should add additional padding around itself to prevent overlaps
         * on devices before API version 21.
         */
        public static final int cardUseCompatPadding = 0x7f040089;

        /**
         * Default CardView style.
         */
        public static final int cardViewStyle = 0x7f04008a;

        /**
         * Inner padding between the edges of the Card and children of the
         * CardView.
         */
        public static final int contentPadding = 0x7f0400fa;

        /**
         * Bottom padding to be used inside the card.
         */
        public static final int contentPaddingBottom = 0x7f0400fb;

        /**
         * Start padding to be used inside the card.
         */
        public static final int contentPaddingLeft = 0x7f0400fd;

        /**
         * End padding to be used inside the card.
         */
        public static final int contentPaddingRight = 0x7f0400fe;

        /**
         * Top padding to be used inside the card.
         */
        public static final int contentPaddingTop = 0x7f040100;
    }

    /**
     * Color declarations.
     */
    public static final class color {
        private color() {
        }

        public static final int cardview_dark_background = 0x7f060035;

        public static final int cardview_light_background = 0x7f060036;

        public static final int cardview_shadow_end_color = 0x7f060037;

        public static final int cardview_shadow_start_color = 0x7f060038;
    }

    /**
     * Dimension declarations.
     */
    public static final class dimen {
        private dimen() {
        }

        /**
         * The width of the inset shadow that CardView draws when set to support both rounded
         * corners and shadows prior to API 21. This is usually 1/4 of the card corner radius with a minimum of 1px.
         * This value is automatically updated by CardView accordingly.
         */
        public static final int cardview_compat_inset_shadow = 0x7f070057;

        /**
         * Default CardView elevation.
         */
        public static final int cardview_default_elevation = 0x7f070058;

        /**
         * Default CardView corner radius.
         */
        public static final int cardview_default_radius = 0x7f070059;
    }

    /**
     * Style declarations.
     */
    public static final class style {
        private style() {
        }

        /**
         * Base CardView style, does not apply the clipToOutline fix for rounded corners.
         */
        public static final int Base_CardView = 0x7f13000e;

        /**
         * Default style for CardView
         */
        public static final int CardView = 0x7f1300e5;

        /**
         * Default Dark CardView style, contains default {@link Base_CardView#cardBackgroundColor}
         * that does not comply with the default contrast ratios.
         */
        public static final int CardView_Dark = 0x7f1300e6;

        /**
         * Default Light CardView style, contains default {@link Base_CardView#cardBackgroundColor}
         * that does not comply with the default contrast ratios.
         */
        public static final int CardView_Light = 0x7f1300e7;
    }

    /**
     * Attributes that can be used with a CardView.
     *
     * @see #CardView_android_minWidth
     * @see #CardView_android_minHeight
     * @see #CardView_cardCornerRadius
     * @see #CardView_cardElevation
     * @see #CardView_cardMaxElevation
     * @see #CardView_cardUseCompatPadding
     * @see #CardView_cardPreventCornerOverlap
     * @see #CardView_contentPadding
     * @see #CardView_contentPaddingLeft
     * @see #CardView_contentPaddingTop
     * @see #CardView_contentPaddingRight
     * @see #CardView_contentPaddingBottom
     */
    public static final class styleable {
        private styleable() {
        }

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minWidth}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minWidth
         */
        public static final int CardView_android_minWidth = 0;

        /**
         * <p>This symbol is the offset where the {@link android.R.attr#minHeight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * @attr name android:minHeight
         */
        public static final int CardView_android_minHeight = 1;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardBackgroundColor}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Specifies the background color for the card. This color will not affect the elevation
         * shadow.
         *
         * @attr description
         * @attr name in.ttrc.pgdca:cardBackgroundColor
         */
        public static final int CardView_cardBackgroundColor = 2;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardCornerRadius}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Specifies the corner radius for each of the card's corners on SDK 20 and above.
         *
         * @attr name in.ttrc.pgdca:cardCornerRadius
         */
        public static final int CardView_cardCornerRadius = 3;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>The base elevation of the cardView, this is actually the shadow elevation. The
         * change in this value will be reflected on the z-axis only on API 21 and above.
         * <p>
         * For margin and padding changes required to emulate elevation on API 20 and
         * before, please see {@link R.attr#cardUseCompatPadding}.
         *
         * @attr name in.ttrc.pgdca:cardElevation
         */
        public static final int CardView_cardElevation = 4;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardMaxElevation}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Similar to {@link R.attr#cardUseCompatPadding}, defines if CardView
         * should add padding to have the same bounding box on Lollipop as in the previous
         * platforms. Default value is false.
         * <p>
         * It is important to note that, contrary to the previous implementations of CardView,
         * padding values added as a result of this flag are not prevent CardView from calling
         * {@link android.view.View#setClipToOutline(boolean)}. That being said, due to a
         * bug in the platform, if you put views which render on top of the CardView (e.g. a
         * {@link android.widget.ProgressBar} in a {@link android.widget.FrameLayout} along with
         * a CardView, they will get clipped if the CardView has rounded corners. So, it is
         * <b>your</b> responsibility to add extra padding when putting views on top of your
         * CardView.
         * <p>
         * Since setting {@link R.attr#cardMaxElevation} to 0 won't have any effect on
         * the elevation of the CardView on Lollipop, if user wants to disable elevation,
         * CardView will automatically disable clipToOutline on Lollipop.
         *
         * @attr name in.ttrc.pgdca:cardMaxElevation
         */
        public static final int CardView_cardMaxElevation = 5;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardPreventCornerOverlap}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>When set to false, CardView does not add padding to the CardView on API 20 and
         * before to account for the shadow due to shadow extending beyond the card's bounds.
         * <p>
         * You may want to set this attribute to false if you are using CardView as a
         * list item.
         *
         * @attr name in.ttrc.pgdca:cardPreventCornerOverlap
         */
        public static final int CardView_cardPreventCornerOverlap = 6;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#cardUseCompatPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Defines if CardView should add additional padding around itself to prevent overlaps
         * on devices before API version 21.
         *
         * @attr name in.ttrc.pgdca:cardUseCompatPadding
         */
        public static final int CardView_cardUseCompatPadding = 7;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#contentPadding}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Inner padding between the edges of the Card and children of the
         * CardView.
         *
         * @attr name in.ttrc.pgdca:contentPadding
         */
        public static final int CardView_contentPadding = 8;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#contentPaddingBottom}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Bottom padding to be used inside the card.
         *
         * @attr name in.ttrc.pgdca:contentPaddingBottom
         */
        public static final int CardView_contentPaddingBottom = 9;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#contentPaddingLeft}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Start padding to be used inside the card.
         *
         * @attr name in.ttrc.pgdca:contentPaddingLeft
         */
        public static final int CardView_contentPaddingLeft = 10;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#contentPaddingRight}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>End padding to be used inside the card.
         *
         * @attr name in.ttrc.pgdca:contentPaddingRight
         */
        public static final int CardView_contentPaddingRight = 11;

        /**
         * <p>This symbol is the offset where the {@link in.peldatra.pgdca.R.attr#contentPaddingTop}
         * attribute's value can be found in the {@link #CardView} array.
         *
         * <p>Top padding to be used inside the card.
         *
         * @attr name in.ttrc.pgdca:contentPaddingTop
         */
        public static final int CardView_contentPaddingTop = 12;

        public static final int[] CardView = {
                0x0101013f, 0x01010140, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040087,
                0x7f040088, 0x7f040089, 0x7f0400fa, 0x7f0400fb, 0x7f0400fd, 0x7f0400fe,
                0x7f040100
        };
    }
}
