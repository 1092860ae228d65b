/*
 * Header screen for group settings. `_onCreate` takes gid from the intent, looks the group up in
 * global memory and attaches the member relations stored locally for the current user. When the
 * group is not in memory, the group comes either from a serialized search result or from a network
 * fetch on a worker thread. The fetch finishes on the UI thread by filling the header or closing
 * the screen. initComponent binds the header views, and initComponentValue fills the group name
 * and notice, hides the add button, shows a refresh button and sets the title.
 */
package com.nd.android.u.uap.ui.module;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.u.http.HttpException;
import com.nd.android.u.uap.bean.Group;
import com.nd.android.u.uap.bean.GroupRelation;
import com.nd.android.u.uap.data.GlobalVariable;
import com.nd.android.u.uap.db.DaoFactory;
import com.nd.android.u.uap.helper.utils.TextHelper;
import com.nd.android.u.uap.manager.ComFactory;
import com.nd.android.u.uap.ui.base.HeaderActivity;
import com.nd.android.u.uap.yqcz.R;

import org.json.JSONException;

import java.util.List;

public class GroupHeaderActivity extends HeaderActivity {
    protected static final String TAG = "GroupHeaderActivity";

    // 基础组件
    protected ImageView faceImg;
    protected TextView groupNameText;
    protected Button addGroupBtn;
    protected TextView groupNoticesHaederText;

    // 属性
    protected int classid;
    protected int deptid;
    protected long gid;
    protected Group group;

    @Override
    protected boolean _onCreate(Bundle savedInstanceState) {
        // When the base setup fails, nothing here runs and false is passed back.
        if (super._onCreate(savedInstanceState)) {
            Bundle bundle = getIntent().getExtras();
            // Without a gid extra, group stays null and gid stays 0, so the code falls through to
            // the search-or-fetch path below.
            if (bundle.containsKey("gid")) {
                gid = bundle.getLong("gid");
                group = GlobalVariable.getInstance().findGroupByGid(gid);

                if (group != null) {
                    // Only groups found in memory get this member list from the local database;
                    // groups from a search or a fetch keep whatever list they arrived with.
                    List<GroupRelation> groupmemberlist = DaoFactory.getInstance()
                            .getGroupRelationDao()
                            .searchGroupRelations(GlobalVariable.getInstance().getUid(), gid);
                    group.setGroupMemberList(groupmemberlist);
                }
            }

            if (group == null) {
                // When the group is not held in memory, a group search supplies the whole Group
                // object. Any other caller has it fetched over the network off the UI thread, and
                // the group is checked on the UI thread once the fetch is done.
                boolean bGroupsearch = bundle.getBoolean("bGroupsearch", false);
                // The flag defaults to false, so any caller that does not set it takes the network
                // path.
                if (bGroupsearch) {
                    group = (Group) bundle.getSerializable("searchGroupObject");
                } else {
                    new Thread() {
                        @Override
                        public void run() {
                            Group fetched = null;
                            // If either exception is thrown, fetched stays null, and the UI-thread
                            // step below then closes the activity.
                            try {
                                fetched = ComFactory.getInstance().getGroupCom()
                                        .getGroupInfo(String.valueOf(gid));
                            } catch (HttpException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // A final copy, so the anonymous Runnable can capture the result.
                            final Group result = fetched;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The field is written on the UI thread, the same thread that
                                    // reads it when filling the views.
                                    group = result;
                                    if (group == null) {
                                        finish();
                                    } else {
                                        // Fills the header again now that a group exists;
                                        // initComponentValue skips the name and notice when group
                                        // is null, so any earlier call left them unset.
                                        initComponentValue();
                                    }
                                }
                            });
                        }
                    }.start();
                    // Returns at once so the screen stays open while the fetch runs; the null
                    // check below is skipped for this path.
                    return true;
                }
            }

            // Reached on the in-memory and search paths; a search extra without a group object
            // closes the screen.
            if (group == null) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void initComponent() {
        super.initComponent();

        faceImg = (ImageView) findViewById(R.id.group_header_img_face);
        groupNameText = (TextView) findViewById(R.id.group_header_text_name);
        addGroupBtn = (Button) findViewById(R.id.group_header_img_addgroup);
        groupNoticesHaederText = (TextView) findViewById(R.id.group_header_text_notices);
    }

    @Override
    public void initComponentValue() {
        super.initComponentValue();
        // Guards only the name and notice; the button and title setup below runs even without a
        // group.
        if (group != null) {
            groupNameText.setText(TextHelper.getFliteStr(group.getGroupName()));
            groupNoticesHaederText.setText(TextHelper.getFliteStr(group.getNotice()));
        }

        addGroupBtn.setVisibility(View.GONE);
        // rightBtn and titleText come from HeaderActivity; initComponent must have bound them
        // before this runs.
        rightBtn.setText("刷新");
        rightBtn.setVisibility(View.VISIBLE);

        titleText.setText("群组设置");
    }
}
