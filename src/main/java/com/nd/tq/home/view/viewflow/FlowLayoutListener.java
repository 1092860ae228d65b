package com.nd.tq.home.view.viewflow;

/**
 * Adds margins and view flow binding to the item click callback.
 */
public interface FlowLayoutListener extends FlowItemClickListener {
	/**
	 * @param left
	 *            the left margin
	 * @param top
	 *            the top
	 * @param right
	 *            the right margin
	 * @param bottom
	 *            the bottom margin
	 */
	void setMargins(int left, int top, int right, int bottom);

	/**
	 * Sets the view flow.
	 * 
	 * @param viewFlow
	 *            the new view flow
	 */
	void setViewFlow(ViewFlow viewFlow);
}
