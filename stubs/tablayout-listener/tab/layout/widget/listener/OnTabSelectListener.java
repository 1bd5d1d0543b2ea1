// Stand-in for the tab layout's OnTabSelectListener: a tab was picked, or the picked tab was picked again.
package tab.layout.widget.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
