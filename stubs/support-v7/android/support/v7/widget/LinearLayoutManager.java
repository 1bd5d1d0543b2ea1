// Stand-in for the old support library's LinearLayoutManager, named by the refresh layout library (see RecyclerView).
package android.support.v7.widget;

public abstract class LinearLayoutManager extends RecyclerView.LayoutManager {
    public abstract int findFirstCompletelyVisibleItemPosition();

    public abstract int findLastCompletelyVisibleItemPosition();
}
