/*
 * Holds one integer resource id, named view_tree_lifecycle_owner, as a compile-time constant.
 */
package androidx.lifecycle.runtime;

public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131296798;
}
