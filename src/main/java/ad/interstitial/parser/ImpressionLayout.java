/*
 * Wraps a ScrollRecyclerView with a snap helper and a custom layout manager, and reports show
 * statistics for items once scrolling stops. onMoveStop takes the positions returned by the layout
 * manager's h and j as the ends of a range and drops either end that is under 50 percent visible.
 * For each remaining position not yet flagged in the listener's shownPositions, it sets the flag
 * and sends that item's stat events. The flags are kept in the listener, so each item is reported
 * once for as long as that array lasts.
 */
package ad.interstitial.parser;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ImpressionLayout extends FrameLayout implements ScrollRecyclerView.MoveStopListener {

    public final ItemSnapHelper snapHelper;
    public final com.my.target.z0_2 layoutManager;
    public final ScrollRecyclerView recyclerView;
    public SearchNode listener;

    public ImpressionLayout(Context context) {
        super(context);

        recyclerView = new ScrollRecyclerView(context);
        com.my.target.z0_2 scrollLayoutManager = new com.my.target.z0_2(0);
        // The layout manager keeps a reference back to this layout in its p field.
        scrollLayoutManager.p = this;

        recyclerView.setLayoutManager(scrollLayoutManager);
        layoutManager = scrollLayoutManager;
        snapHelper = new ItemSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.setHasFixedSize(true);
        // Registers onMoveStop as the callback that runs when the list stops moving.
        recyclerView.setMoveStopListener(this);
        addView(recyclerView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
    }

    public void setListener(SearchNode listener) {
        this.listener = listener;
    }

    public void setAdapter(ItemAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    // Reports a "show" event once for every item that is at least half visible.
    @Override
    public final void onMoveStop() {
        if (listener == null) {
            return;
        }

        LinearLayoutManager layoutManager = this.layoutManager;

        int start = layoutManager.h();
        int end = layoutManager.j();

        int[] positions;
        // A negative end means no position was reported, so nothing is tracked.
        if (start < 0 || end < 0) {
            return;
        }

        // Only the two ends are checked for visibility; items between them count as shown. For
        // example, range 3..6 with item 3 at 40 percent and item 6 at 80 percent leaves 4..6.
        View viewHead = layoutManager.findViewByPosition(start);
        if (ViewVisibility.getVisiblePercent(viewHead) < 50) {
            start += 1;
        }
        View viewTail = layoutManager.findViewByPosition(end);
        if (ViewVisibility.getVisiblePercent(viewTail) < 50) {
            end -= 1;
        }

        // The range becomes empty when a single partly visible item is trimmed from both sides:
        // 5..5 at 30 percent becomes 6..4.
        if (start > end) {
            return;
        }
        if (start == end) {
            positions = new int[]{start};
        } else {
            positions = new int[end - start + 1];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = start;
                start += 1;
            }
        }
        // The listener is cast to SearchNodeImpl, so any other SearchNode implementation fails
        // here with ClassCastException.
        SearchNodeImpl node = (SearchNodeImpl) listener;
        for (int position : positions) {
            if (position >= 0) {
                boolean[] shown = node.shownPositions;
                // Positions past the end of shownPositions are skipped, and a flag that is already
                // set stops a second report for the same item.
                if (position < shown.length && !shown[position]) {
                    shown[position] = true;
                    ViewHolder holder = node.viewHolder;
                    LinkTarget item = (LinkTarget) node.items.get(position);
                    Context itemContext = holder.view.getContext();
                    // If the context yields a string, it is tracked for the item before the show
                    // event.
                    String value = ContextData.readString(itemContext);
                    if (value != null) {
                        StatTracker.trackWithValue(item.statHolder, value, itemContext);
                    }
                    StatTracker.trackEvent(item.statHolder, "show", 1, itemContext);
                }
            }
        }
    }
}
