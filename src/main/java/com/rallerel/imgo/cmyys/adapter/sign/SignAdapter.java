/*
 * Binds day-by-day sign-in entries into cells, each drawn in one of three styles: already signed,
 * signed today, or not yet signed. The background image is looked up by name from the style and
 * the cell's position. The fragment line shows only when a count is present. Cells from the
 * seventh on hide their reward details. A tap reports the cell's position to
 * OnSignItemClickListener.
 */
package com.rallerel.imgo.cmyys.adapter.sign;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.ResourceUtils;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.vo.sign.UserSignInfo;

import java.util.List;

/**
 * @Description : 签到adapter
 */
public class SignAdapter extends RecyclerView.Adapter<SignAdapter.SignViewHolder> {

    private Activity activity;
    private List<UserSignInfo> signInfoList;

    /**
     * Null until setOnSignListener is called; taps are ignored while it is null.
     */
    private OnSignItemClickListener signListener;

    public SignAdapter(Activity activity, List<UserSignInfo> signInfoList) {
        this.signInfoList = signInfoList;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // signInfoList must be non-null, since size() is called on it directly.
        return signInfoList.size();
    }

    public void setOnSignListener(OnSignItemClickListener signListener) {
        this.signListener = signListener;
    }

    /**
     * 设置签到数据
     *
     * @param signInfoList
     */
    public void setUserSignInfoList(List<UserSignInfo> signInfoList) {
        this.signInfoList = signInfoList;
        // Stores the new list reference and redraws every cell.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(SignViewHolder holder, final int position) {
        UserSignInfo signInfo = signInfoList.get(position);
        // isSignIn is checked first, so a day flagged both as signed and as the current day takes
        // the signed style.
        if (signInfo.getIsSignIn() == 1) {
            //已签到
            holder.hotImage.setImageResource(R.mipmap.icon_sign_item_hot_gray);
            holder.fragmentImage.setImageResource(R.mipmap.icon_sign_item_fragment_gray);
            holder.integralText.setTextColor(Color.parseColor("#D5D6D8"));
            holder.fragmentText.setTextColor(Color.parseColor("#D5D6D8"));
            holder.integralHint1.setTextColor(Color.parseColor("#D5D6D8"));
            holder.integralHint2.setTextColor(Color.parseColor("#D5D6D8"));
            // The background name is a style word plus position + 1: one for signed, three for
            // today, two for not yet signed. For example, the first cell, when signed, asks for
            // icon_sign_item_one1.
            holder.backgroundImage.setImageResource(ResourceUtils.getMipmapResource(activity, "icon_sign_item_one" + (position + 1)));
        } else if (signInfo.getIsCurrentSignIn() == 1) {
            //当天签到
            holder.hotImage.setImageResource(R.mipmap.icon_sign_item_hot_white);
            holder.fragmentImage.setImageResource(R.mipmap.icon_sign_item_fragment_white);
            holder.integralText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.fragmentText.setTextColor(Color.parseColor("#FFFFFF"));
            holder.integralHint1.setTextColor(Color.parseColor("#FFFFFF"));
            holder.integralHint2.setTextColor(Color.parseColor("#FFFFFF"));
            holder.backgroundImage.setImageResource(ResourceUtils.getMipmapResource(activity, "icon_sign_item_three" + (position + 1)));
        } else {
            //未签到
            holder.hotImage.setImageResource(R.mipmap.icon_sign_item_hot_pink);
            holder.fragmentImage.setImageResource(R.mipmap.icon_sign_item_fragment_pink);
            holder.integralText.setTextColor(Color.parseColor("#FD6AD3"));
            holder.fragmentText.setTextColor(Color.parseColor("#FD6AD3"));
            holder.integralHint1.setTextColor(Color.parseColor("#FD6AD3"));
            holder.integralHint2.setTextColor(Color.parseColor("#FD6AD3"));
            holder.backgroundImage.setImageResource(ResourceUtils.getMipmapResource(activity, "icon_sign_item_two" + (position + 1)));
        }

        // Whether the count counts as empty is decided by StringUtil.isEmpty; a non-empty count is
        // shown as given.
        if (!StringUtil.isEmpty(signInfo.getFragmentCount())) {
            holder.fragmentLayout.setVisibility(View.VISIBLE);
            holder.fragmentText.setText(signInfo.getFragmentCount());
        } else {
            holder.fragmentLayout.setVisibility(View.GONE);
        }

        // Only positions 0 to 5, the first six cells, show the reward icons and texts; every later
        // cell hides all six of these views.
        if (position < 6) {
            holder.hotImage.setVisibility(View.VISIBLE);
            holder.fragmentImage.setVisibility(View.VISIBLE);
            holder.integralText.setVisibility(View.VISIBLE);
            holder.fragmentText.setVisibility(View.VISIBLE);
            holder.integralHint1.setVisibility(View.VISIBLE);
            holder.integralHint2.setVisibility(View.VISIBLE);

            // The pattern is a negated character class, and replaceAll deletes every character it
            // matches. The digits 0 to 9 are not matched, so they remain in the shown count.
            // getPopularityCount must be non-null here.
            String reg = "[^(\\\\u4e00-\\\\u9fa5)]";
            holder.integralText.setText(signInfo.getPopularityCount().replaceAll(reg, ""));
        } else {
            holder.hotImage.setVisibility(View.GONE);
            holder.fragmentImage.setVisibility(View.GONE);
            holder.integralText.setVisibility(View.GONE);
            holder.fragmentText.setVisibility(View.GONE);
            holder.integralHint1.setVisibility(View.GONE);
            holder.integralHint2.setVisibility(View.GONE);
        }
        holder.rootLayout.setOnClickListener(view -> {
            if (signListener != null) {
                // Reports the position captured when this cell was bound, not one read from the
                // holder at tap time.
                signListener.onItemClick(position);
            }
        });
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_sign, parent, false);
        return new SignViewHolder(v);
    }

    /**
     * Finds each cell's views once per holder, so binding only sets images, colors, text and
     * visibility.
     */
    class SignViewHolder extends RecyclerView.ViewHolder {

        private ImageView backgroundImage;
        private LinearLayout integralLayout;
        private ImageView hotImage;
        private TextView integralText;
        private LinearLayout fragmentLayout;
        private ImageView fragmentImage;
        private TextView fragmentText;
        private TextView integralHint1;
        private TextView integralHint2;
        private RelativeLayout rootLayout;

        public SignViewHolder(View itemView) {
            super(itemView);
            backgroundImage = (ImageView) itemView.findViewById(R.id.img_sign_background);
            integralLayout = (LinearLayout) itemView.findViewById(R.id.layout_sign_integral);
            hotImage = (ImageView) itemView.findViewById(R.id.img_sign_hot);
            integralText = (TextView) itemView.findViewById(R.id.tv_sign_integral_text);
            fragmentLayout = (LinearLayout) itemView.findViewById(R.id.layout_sign_fragment);
            fragmentImage = (ImageView) itemView.findViewById(R.id.img_sign_fragment);
            fragmentText = (TextView) itemView.findViewById(R.id.tv_sign_fragment_text);
            rootLayout = (RelativeLayout) itemView.findViewById(R.id.layout_sign_root);
            integralHint1 = (TextView) itemView.findViewById(R.id.tv_sign_integral_text_hint1);
            integralHint2 = (TextView) itemView.findViewById(R.id.tv_sign_integral_text_hint2);
        }
    }

    public interface OnSignItemClickListener {
        /**
         * position is the adapter index from the bind, counting from 0.
         */
        void onItemClick(int position);
    }


}
