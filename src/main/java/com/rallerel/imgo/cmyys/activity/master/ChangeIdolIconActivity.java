/*
 * Lets the user pick one replacement image for a star's avatar and hand it to a background
 * service. onViewCreate reads the star image path and id from the launching intent, binds the
 * views, shows the current image and then registers the click listeners. Tapping the head icon
 * opens the image picker with request code 110, and its result fills selectedImages, previews the
 * first path and checks the box. Tapping the checkbox packs the selection into a CallPreInfo,
 * sends it as JSON to MangguoService and empties the selection. A static instance field exposes
 * the live activity until onDestroy clears it.
 */
package com.rallerel.imgo.cmyys.activity.master;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.base.BaseActivity;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;

public class ChangeIdolIconActivity extends BaseActivity implements OnClickListener {
    /**
     * Set in onViewCreate and reset to null in onDestroy, so getInstance returns null before
     * creation and after destruction.
     */
    private static ChangeIdolIconActivity instance;

    public static final String TAG = "";
    private CircleImageView starImage;
    private ImagePresenter imagePresenter;
    private LinearLayout backLayout;
    private ImageView headIconView;
    private ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private CheckBox joinFansClubCheck;
    /**
     * Default id, replaced in onViewCreate by the starId extra, which is null when that extra is
     * absent.
     */
    private String starId = "0";
    private String imagePath = "";

    /**
     * Must run after initView, since each of these fields stays null until findViewById fills it.
     */
    private void cancelNetworkCheck() {
        backLayout.setOnClickListener(this);
        joinFansClubCheck.setOnClickListener(this);
        headIconView.setOnClickListener(this);
    }

    public static ChangeIdolIconActivity getInstance() {
        return instance;
    }
    private void initData() {
        imagePresenter=new ImagePresenter();
        // Shows the path taken from the starImg extra before any image has been picked.
        imagePresenter.displayImageWithGlide(ImgoApplication.getContext(),imagePath,starImage);
    }

    private void initView() {
        starImage=findViewById(R.id.ivStarImg);
        backLayout=findViewById(R.id.layout_good_back);
        joinFansClubCheck=findViewById(R.id.tv_fans_club_join);
        headIconView=findViewById(R.id.img_change_idoll_head_icon);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes count only with a matching request code: 1004 with 110, the code onClick
        // uses to launch the picker, and 1005 with 1003.
        if (resultCode == 1004) {
            //添加图片返回
            if (data != null && requestCode == 110) {
                // Appends rather than replaces, but onClick empties the list before launching the
                // picker, so the first item is the one just picked.
                selectedImages.addAll((ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items"));

                imagePath = selectedImages.get(0).path;
                imagePresenter.displayImageWithGlide(ImgoApplication.getContext(), imagePath, starImage);
                joinFansClubCheck.setChecked(true);
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                selectedImages.clear();
                selectedImages.addAll((ArrayList<ImageItem>)data.getSerializableExtra("extra_image_items"));

                // Clearing the path and unchecking the box restores the state from before any
                // pick, while selectedImages keeps the returned items.
                imagePath = "";
                joinFansClubCheck.setChecked(false);
                imagePresenter.displayImageWithGlide(ImgoApplication.getContext(),imagePath, starImage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_good_back:
                finish();
                break;
            case R.id.img_change_idoll_head_icon:
                // Emptying the list first makes the limit below 1 - 0 = 1, so the picker allows a
                // single image.
                selectedImages.clear();
                ImagePicker imagePicker = ImagePicker.getInstance();

                imagePicker.setSelectLimit(1-selectedImages.size());
                startActivityForResult(new Intent(this,ImageGridActivity.class), 110);
                break;
            case R.id.tv_fans_club_join:
                // The checkbox has already toggled itself when this runs, so it is forced back off
                // when there is nothing to send.
                if (selectedImages.size() == 0) {
                    joinFansClubCheck.setChecked(false);
                    ToastUtil.show(ChangeIdolIconActivity.this, "请选择图片更换头像");
                    return;
                }
                CallPreInfo callPreInfo =new CallPreInfo();
                callPreInfo.setStarId(starId);
                for (int i=0;i<selectedImages.size();i++) {
                    // Each image goes to the slot matching its list index, and with a limit of 1
                    // that is index 0.
                    callPreInfo.setImagePath(i,selectedImages.get(i).path);
                }

                callPreInfo.setStatus(BaseConstant.STATUS_RELEASING);
                Intent intent=new Intent(this,MangguoService.class);
                // The JSON payload is stored under this activity's class name as the extra key.
                intent.putExtra("ChangeIdolIconActivity", JSON.toJSONString(callPreInfo));
                startService(intent);
                // Clearing afterwards means a second tap without a new pick falls into the
                // empty-selection branch above.
                selectedImages.clear();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instance=null;
    }

    @Override
    public void onViewCreate(Bundle savedInstanceState, View container) {
        container.setTag(TAG);
        hideStatusBar();
        setContentView(R.layout.activity_idoll_change_icon);
        instance=this;
        // The extras are read before initView and initData so that the first preview and later
        // uploads use them.
        try{
            imagePath=getIntent().getStringExtra("starImg");
            starId=getIntent().getStringExtra("starId");
        }catch (Exception e){
            e.printStackTrace();
        }

        initView();
        initData();
        cancelNetworkCheck();
    }


}
