// Stand-in for the expandable list library's ExpandableLayout: a vertical list of sections whose parent row toggles its child rows.
package iammert.com.expandablelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The parent and child row layouts come from the XML attributes parentLayout and childLayout.
 * Each section is drawn as its parent row followed by one child row per child; tapping the parent
 * row shows or hides the child rows.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ExpandableLayout extends LinearLayout {

    public interface Renderer<P, C> {
        void renderParent(View view, P model, boolean isExpanded, int parentPosition);

        void renderChild(View view, C model, int parentPosition, int childPosition);
    }

    private int parentLayout;
    private int childLayout;
    private Renderer renderer;
    private ExpandCollapseListener.ExpandListener expandListener;
    private ExpandCollapseListener.CollapseListener collapseListener;
    private final List<Section> sections = new ArrayList<>();
    private final List<SectionViews> sectionViews = new ArrayList<>();

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            String name = attrs.getAttributeName(i);
            if ("parentLayout".equals(name)) {
                parentLayout = attrs.getAttributeResourceValue(i, 0);
            } else if ("childLayout".equals(name)) {
                childLayout = attrs.getAttributeResourceValue(i, 0);
            }
        }
    }

    /** Sets the renderer and renders every section already added with it. */
    public <P, C> void setRenderer(Renderer<P, C> renderer) {
        this.renderer = renderer;
        for (int i = 0; i < sections.size(); i++) {
            renderSection(i);
        }
    }

    public <P> void setExpandListener(ExpandCollapseListener.ExpandListener<P> expandListener) {
        this.expandListener = expandListener;
    }

    public <P> void setCollapseListener(ExpandCollapseListener.CollapseListener<P> collapseListener) {
        this.collapseListener = collapseListener;
    }

    /** Adds the section at the end, shown expanded or collapsed as its expanded field says. */
    public <P, C> void addSection(Section<P, C> section) {
        final int index = sections.size();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        SectionViews views = new SectionViews();
        views.parent = inflater.inflate(parentLayout, this, false);
        views.children = new LinearLayout(getContext());
        views.children.setOrientation(VERTICAL);
        views.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index);
            }
        });
        sections.add(section);
        sectionViews.add(views);
        addView(views.parent);
        addView(views.children, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        renderSection(index);
    }

    private void toggle(int index) {
        Section section = sections.get(index);
        SectionViews views = sectionViews.get(index);
        section.expanded = !section.expanded;
        views.children.setVisibility(section.expanded ? VISIBLE : GONE);
        if (renderer != null) {
            renderer.renderParent(views.parent, section.parent, section.expanded, index);
        }
        if (section.expanded && expandListener != null) {
            expandListener.onExpanded(index, section.parent, views.parent);
        } else if (!section.expanded && collapseListener != null) {
            collapseListener.onCollapsed(index, section.parent, views.parent);
        }
    }

    /** Matches the child rows to the section's children, then renders parent and children. */
    private void renderSection(int index) {
        Section section = sections.get(index);
        SectionViews views = sectionViews.get(index);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        while (views.children.getChildCount() > section.children.size()) {
            views.children.removeViewAt(views.children.getChildCount() - 1);
        }
        while (views.children.getChildCount() < section.children.size()) {
            views.children.addView(inflater.inflate(childLayout, views.children, false));
        }
        views.children.setVisibility(section.expanded ? VISIBLE : GONE);
        if (renderer == null) {
            return;
        }
        renderer.renderParent(views.parent, section.parent, section.expanded, index);
        for (int i = 0; i < section.children.size(); i++) {
            renderer.renderChild(views.children.getChildAt(i), section.children.get(i), index, i);
        }
    }

    private static class SectionViews {
        View parent;
        LinearLayout children;
    }
}
