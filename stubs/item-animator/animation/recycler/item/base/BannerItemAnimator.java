// Stand-in for the item animator of the welfare banner list: RecyclerView's default add/remove/move/change animations.
package animation.recycler.item.base;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class BannerItemAnimator extends DefaultItemAnimator {
}
