/*
 * Lists personal-page menu entries in a RecyclerView, each with an icon, a title and an optional
 * red dot. The adapter itself is the click listener for every row: binding stores the row position
 * in the click area's tag, and onClick reads it back, notifies the PersonalMenuListener if one is
 * set, then navigates with ToPageUtil using the entry's target type and URL. setMenuInfoList swaps
 * the list and redraws all rows.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.callback.PersonalMenuListener;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToPageUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.vo.my.PersonalMenuInfo;

import java.util.List;

public class PersonalMenuAdapter extends RecyclerView.Adapter<PersonalMenuAdapter.PersonalMenuViewHolder> implements View.OnClickListener {

    private Activity activity;
    private List<PersonalMenuInfo> menuList;

    private PersonalMenuListener listener;
    private ImagePresenter imagePresenter;

    public PersonalMenuAdapter(List<PersonalMenuInfo> list, Activity activity) {
        this.menuList = list;
        this.activity = activity;

        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return menuList.size();
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the latest bind, so the list must not change between
        // bind and tap without a refresh, or the index can point at another entry or past the end.
        int position = (int) v.getTag();
        PersonalMenuInfo menuInfo = menuList.get(position);

        if (listener != null) {
            listener.onMenuClick(menuInfo);
        }

        // Navigation runs after the listener and whether or not one is set, with an empty string
        // and "PersonalFragment" as the last two arguments.
        ToPageUtil.goToNew(activity, menuInfo.getToType(), menuInfo.getToUrl(), "", "PersonalFragment");
    }

    public void setMenuInfoList(List<PersonalMenuInfo> list) {
        menuList = list;
        notifyDataSetChanged();
    }

    public void setOnPersonalMenuListener(PersonalMenuListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(PersonalMenuViewHolder viewHolder, int position) {
        PersonalMenuInfo item = menuList.get(position);

        imagePresenter.displayImageWithGlide(activity, item.getImgUrl(), viewHolder.icon);

        // An empty title leaves the TextView unchanged, so a recycled row keeps the previous
        // entry's title.
        if (!StringUtil.isEmpty(item.getTitle())) {
            viewHolder.titleText.setText(item.getTitle());
        }

        if (item.isShowDot()) {
            viewHolder.redDot.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redDot.setVisibility(View.GONE);
        }

        viewHolder.clickArea.setTag(position);
        // One listener instance serves all rows, which is why the position has to travel in the
        // tag.
        viewHolder.clickArea.setOnClickListener(this);
    }


    @Override
    public PersonalMenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_personal_menu, viewGroup, false);
        return new PersonalMenuViewHolder(view);
    }


    class PersonalMenuViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView titleText;
        private LinearLayout clickArea;
        private View redDot;

        public PersonalMenuViewHolder(View view) {
            super(view);

            icon = (ImageView) view.findViewById(R.id.img_personal_avatar);
            titleText = (TextView) view.findViewById(R.id.tv_personal_text);
            clickArea = (LinearLayout) view.findViewById(R.id.layout_root);
            redDot = view.findViewById(R.id.view_red_dot);
        }

    }


}
