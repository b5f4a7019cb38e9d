// Stand-in for the expandable list library's ExpandCollapseListener: callbacks when a section is opened or closed.
package iammert.com.expandablelib;

import android.view.View;

public interface ExpandCollapseListener {

    interface ExpandListener<P> {
        /** Called after section parentIndex was expanded; view is its parent row. */
        void onExpanded(int parentIndex, P parent, View view);
    }

    interface CollapseListener<P> {
        /** Called after section parentIndex was collapsed; view is its parent row. */
        void onCollapsed(int parentIndex, P parent, View view);
    }
}
