/*
 * Holds the resource ids of three fast-scroll dimensions (default thickness, margin, minimum
 * range) for RecyclerView.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static final int fastscroll_default_thickness = 2131165286;
    public static final int fastscroll_margin = 2131165287;
    public static final int fastscroll_minimum_range = 2131165288;
}
