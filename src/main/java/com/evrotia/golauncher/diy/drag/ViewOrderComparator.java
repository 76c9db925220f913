/*
 * Orders DropTargetViews by their position in the GL view tree. At equal depth, both views climb
 * in step until they share a GLViewGroup parent, and their child indices there decide the order.
 * At different depths, the deeper view is first lifted to the shallower one's depth. Every target
 * must also be a GLView, since the code casts it.
 */
package com.evrotia.golauncher.diy.drag;

import com.go.gl.view.GLView;
import com.go.gl.view.GLViewGroup;
import com.go.gl.view.GLViewParent;

import java.util.Comparator;

class ViewOrderComparator implements Comparator {
    final DragController owner;

    ViewOrderComparator(DragController ref) {
        owner = ref;
    }

    public int compareByLevel(DropTargetView lhs, DropTargetView rhs) {
        int ll = lhs.getViewLevel();
        int rl = rhs.getViewLevel();
        if (ll == rl) {
            return compareSiblingOrder((GLView) lhs, (GLView) rhs, lhs, rhs);
        } else {
            // Equal levels were handled above, so exactly one of these two picks lhs and the other
            // picks rhs.
            GLView deepChild = ll > rl ? (GLView) lhs : (GLView) rhs;
            GLView shallowChild = ll < rl ? (GLView) lhs : (GLView) rhs;
            int deltal = Math.abs(ll - rl);
            // Lifts the deeper view by the level difference; for example, levels 4 and 2 move it
            // up two parents.
            for (int i = 0; i < deltal; i++) {
                deepChild = (GLView) deepChild.getGLParent();
            }
            // If lhs was the shallow one, the swap keeps the lhs-side view as the first argument,
            // so the sign still means lhs against rhs. If the lifted view is the other target
            // itself, both indices match and the result is 0.
            if (shallowChild == (GLView) lhs) {
                GLView tmp = shallowChild;
                shallowChild = deepChild;
                deepChild = tmp;
            }
            return compareSiblingOrder(deepChild, shallowChild, lhs, rhs);
        }
    }

    private int compareSiblingOrder(final GLView gllhs, final GLView glrhs,
            final DropTargetView lhs,
            final DropTargetView rhs) {
        GLView lhs1 = gllhs;
        GLView rhs1 = glrhs;
        // Both chains climb one parent per pass until they meet in a common GLViewGroup or one of
        // them leaves the GLViewGroup tree.
        for (; ; ) {
            GLViewParent lhsParent = lhs1.getGLParent();
            if (lhsParent instanceof GLViewGroup) {
                GLViewParent rhsParent = rhs1.getGLParent();
                if (rhsParent instanceof GLViewGroup) {
                    if (lhsParent == rhsParent) {
                        // Same parent - compare index in parent
                        GLViewGroup parent = (GLViewGroup) lhsParent;
                        final int lhsIndex = parent.indexOfChild(lhs1);
                        final int rhsIndex = parent.indexOfChild(rhs1);
                        // For example, indices 3 and 1 give 1, so lhs sorts after rhs.
                        return lhsIndex > rhsIndex ? 1 : lhsIndex < rhsIndex ? -1 : 0;
                    } else {
                        // Up to the next level
                        rhs1 = (GLViewGroup) rhsParent;
                        lhs1 = (GLViewGroup) lhsParent;
                    }
                } else {
                    // When only rhs's parent is not a GLViewGroup, lhs sorts after rhs.
                    return 1;
                }
            } else {
                // When lhs's parent is not a GLViewGroup, lhs sorts before rhs; this is decided
                // before rhs's parent is checked.
                return -1;
            }
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so the elements must be DropTargetViews or the cast throws
        // ClassCastException.
        return compareByLevel((DropTargetView) lhs, (DropTargetView) rhs);
    }
}
