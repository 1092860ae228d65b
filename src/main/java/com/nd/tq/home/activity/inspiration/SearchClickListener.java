/*
 * Click handler for the search fragment's header and filter controls, dispatching on the view id.
 * It shows the filter dialog, collapses or toggles the space and style panels, and applies or
 * clears the filter.
 */
package com.nd.tq.home.activity.inspiration;

import android.view.View;
import android.widget.ImageView;

import com.nd.tq.home.R;
import com.nd.tq.home.analytics.Analytics;

class SearchClickListener implements View.OnClickListener {
    final InspirationSearchFragment fragment;

    SearchClickListener(InspirationSearchFragment inspirationSearchFragment) {
        this.fragment = inspirationSearchFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_filter:
                // The click is logged even when the dialog does not exist yet, in which case
                // nothing opens.
                Analytics.logAction("12400002000", "");
                if (fragment.filterDialog != null) {
                    fragment.filterDialog.show();
                    return;
                }
                return;
            case R.id.filter_panel:
                // These panel actions only act while spaceFilterPanel is visible, and they play
                // panelAnimation on it rather than changing its visibility.
                if (fragment.spaceFilterPanel.getVisibility() == View.VISIBLE) {
                    fragment.spaceFilterPanel.startAnimation(fragment.panelAnimation);
                    return;
                }
                return;
            case R.id.space_layout:
                if (fragment.spaceFilterPanel.getVisibility() == View.VISIBLE) {
                    // Resets both filters: texts and selections are cleared before applyFilter, so
                    // the refresh runs with empty space and style strings.
                    fragment.spaceTextView.setText(null);
                    fragment.styleTextView.setText(null);

                    fragment.styleFilterView.clearSelection();
                    fragment.spaceFilterView.clearSelection();

                    fragment.spaceFilterPanel.startAnimation(fragment.panelAnimation);

                    fragment.applyFilter();
                    return;
                }
                return;
            case R.id.space_panel:
                // Toggles the space panel and swaps the arrow between the xiala and shangla
                // drawables; the style case below works the same way.
                if (fragment.spacePanel.getVisibility() == View.VISIBLE) {
                    fragment.spacePanel.setVisibility(View.GONE);
                    ((ImageView) fragment.rootView.findViewById(R.id.space_xiala)).setImageResource(R.drawable.xiala);
                    return;
                }
                fragment.spacePanel.setVisibility(View.VISIBLE);
                ((ImageView) fragment.rootView.findViewById(R.id.space_xiala)).setImageResource(R.drawable.shangla);
                return;
            case R.id.style_panel:
                if (fragment.stylePanel.getVisibility() == View.VISIBLE) {
                    fragment.stylePanel.setVisibility(View.GONE);
                    ((ImageView) fragment.rootView.findViewById(R.id.style_xiala)).setImageResource(R.drawable.xiala);
                    return;
                }
                fragment.stylePanel.setVisibility(View.VISIBLE);
                ((ImageView) fragment.rootView.findViewById(R.id.style_xiala)).setImageResource(R.drawable.shangla);
                return;
            case R.id.style_layout:
                // Unlike space_layout, this keeps the current texts and applies them as they
                // stand.
                if (fragment.spaceFilterPanel.getVisibility() == View.VISIBLE) {
                    fragment.spaceFilterPanel.startAnimation(fragment.panelAnimation);
                    fragment.applyFilter();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
