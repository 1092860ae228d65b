/*
 * Receives a popup pick: the parent group and the chosen child, or null for the child when the
 * parent has no children.
 */
package com.nd.tq.home.view.im;

import com.nd.tq.home.bean.GroupBean;

public interface GroupSelectListener {

    public void onSelected(GroupBean parent, GroupBean group);

}
