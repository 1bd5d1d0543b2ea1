/*
 * Shows participant avatars in a RecyclerView, one round image per UserFeedImgVo, each loaded
 * through a single ImagePresenter with Glide and drawn with a border of width 3. setUserList swaps
 * the list and redraws all rows.
 */
package com.rallerel.imgo.cmyys.adapter4;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.RoundImageView;
import com.rallerel.imgo.cmyys.vo.welfare.UserFeedImgVo;

import java.util.ArrayList;
import java.util.List;

public class PartakeUserAdapter extends RecyclerView.Adapter<PartakeUserAdapter.PartakeUserViewHolder> {
    /**
     * The constructor replaces this empty list with its argument, which must therefore not be
     * null.
     */
    private List<UserFeedImgVo> imgList = new ArrayList<>();
    private Context context;
    private ImagePresenter imagePresenter;

    public PartakeUserAdapter(Context context, List<UserFeedImgVo> imgList) {
        this.context = context;
        this.imgList = imgList;
        imagePresenter = new ImagePresenter();
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public void setUserList(List<UserFeedImgVo> imgList){
        this.imgList = imgList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PartakeUserViewHolder holder, int position) {
        UserFeedImgVo vo = imgList.get(position);
        // The null-safe "".equals call comes first. If the image is null or empty, the avatar
        // keeps whatever the layout or an earlier bind put there.
        if (!"".equals(vo.getImg()) && vo.getImg() != null){
            holder.avatar.setBorder(Color.parseColor("#FD64D1"),3);
            imagePresenter.displayImageWithGlide(context,vo.getImg(), holder.avatar);
        }
    }

    @Override
    @NonNull
    public PartakeUserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflateView = LayoutInflater.from(context).inflate(R.layout.item_partake_user,parent,false);
        return new PartakeUserViewHolder(inflateView);
    }

    class PartakeUserViewHolder extends RecyclerView.ViewHolder{
        private RoundImageView avatar;

        public PartakeUserViewHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.civ_user_avatar);
        }
    }
}
