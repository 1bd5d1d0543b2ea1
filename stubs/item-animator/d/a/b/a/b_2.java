// Stand-in for the item animator the app sets on its image grids: RecyclerView's default add/remove/move/change animations.
package d.a.b.a;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class b_2 extends DefaultItemAnimator {
}
