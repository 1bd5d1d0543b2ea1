// Stand-in for the old support library's StaggeredGridLayoutManager, named by the refresh layout library (see RecyclerView).
package android.support.v7.widget;

public abstract class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public abstract int[] findFirstCompletelyVisibleItemPositions(int[] into);

    public abstract int[] findLastCompletelyVisibleItemPositions(int[] into);
}
