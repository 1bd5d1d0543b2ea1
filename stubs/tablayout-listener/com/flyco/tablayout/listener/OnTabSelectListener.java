// Stand-in for the tab layout's OnTabSelectListener: a tab was picked, or the picked tab was picked again.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
