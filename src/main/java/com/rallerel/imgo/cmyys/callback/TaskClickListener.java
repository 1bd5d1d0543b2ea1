/*
 * Separate callbacks for ordinary and VIP task clicks, each passing the clicked item's position.
 */
package com.rallerel.imgo.cmyys.callback;

public interface TaskClickListener {
    void onTaskClick(int position);
    void onVipTaskClick(int position);
}
