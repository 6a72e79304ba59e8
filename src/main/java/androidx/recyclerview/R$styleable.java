/*
 * Holds arrays of attribute ids for styled XML attributes and, for RecyclerView, the position of
 * each attribute within its array. Each index constant must match its array position. For example,
 * RecyclerView_spanCount is 9, so it selects the tenth entry of RecyclerView when values are read
 * from a styled attribute set built from that array.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] ColorStateListItem = {16843173, 16843551, 2130968621};
    public static final int[] CoordinatorLayout;
    public static final int[] CoordinatorLayout_Layout = {16842931, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785};
    public static final int[] FontFamily = {2130968743, 2130968744, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749};
    public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968741, 2130968750, 2130968751, 2130968752, 2130968954};
    public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = {16843173, 16844052};
    public static final int[] RecyclerView = {16842948, 16842993, 2130968733, 2130968734, 2130968735, 2130968736, 2130968737, 2130968779, 2130968855, 2130968879, 2130968890};
    /**
     * These are positions in the RecyclerView array above. Reordering that array without updating
     * them would make each constant read a different attribute.
     */
    public static final int RecyclerView_android_descendantFocusability = 1;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 2;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 3;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 4;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 6;
    public static final int RecyclerView_layoutManager = 7;
    public static final int RecyclerView_reverseLayout = 8;
    public static final int RecyclerView_spanCount = 9;
    public static final int RecyclerView_stackFromEnd = 10;

    static {
        // CoordinatorLayout is final but is assigned here instead of inline, so the static
        // initializer sets it exactly once, when the class loads.
        int[] coordinatorLayoutAttrs = {2130968776, 2130968892};
        CoordinatorLayout = coordinatorLayoutAttrs;
    }
}
