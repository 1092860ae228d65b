/*
 * Receives list picker choices and writes the value into the fragment's text view chosen by
 * column: 1 sets the job, 2 the income and 3 the education; any other column is ignored.
 */
package com.nd.tq.home.activity.seekingdesign;

import com.nd.tq.home.widget.dialog.ListSelectCallback;

class UserInfoPickListener implements ListSelectCallback {
    final UserInfoFragment fragment;
    UserInfoPickListener(UserInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onListItemSelected(int position, String value, int col) {
        switch (col) {
            case 1:
                fragment.jobView.setText(value);
                break;
            case 2:
                fragment.incomeView.setText(value);
                break;
            case 3:
                fragment.educationView.setText(value);
                break;
        }
    }
}
