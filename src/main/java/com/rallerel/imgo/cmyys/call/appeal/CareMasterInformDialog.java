/*
 * Shows a full-screen dialog for writing a report, with a counter out of 1000 characters, attached
 * photos and a chosen fan club. When the report is sent, it is passed as JSON to MangguoService. A
 * caller takes the shared instance from newInstance and must call setCallDialogFragment with an
 * Activity context before the dialog is shown. onCreateView then builds the screen in the order
 * initView, initEvent, initData. The refreshSelectStarInfo overloads let outside code swap the
 * photos, the chosen star or the follow list. Sending, or a confirmed close, dismisses the dialog
 * and clears the shared instance, so the next newInstance call builds a fresh one.
 */
package com.rallerel.imgo.cmyys.call.appeal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.adapter2.FollowAdapter;
import com.rallerel.imgo.cmyys.adapter2.SendAlbumAdapter;
import com.rallerel.imgo.cmyys.base.ImgoApplication;
import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.service.MangguoService;
import com.rallerel.imgo.cmyys.util.LayoutUtil;
import com.rallerel.imgo.cmyys.util.SharedPreferencesUtil;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.util.ToastUtil;
import com.rallerel.imgo.cmyys.util.imageloader.ImagePresenter;
import com.rallerel.imgo.cmyys.view.CircleImageView;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.StarInfo;
import com.rallerel.imgo.cmyys.vo.interaction.FollowStarInfo;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for its own buttons and as the follow adapter's listener, so a tap on
 * a followed club arrives in goToNewFansClubByFollow.
 */
@SuppressLint("ValidFragment")
public class CareMasterInformDialog extends DialogFragment implements View.OnClickListener,FollowAdapter.FansClubListener{

    /**
     * Set only by setCallDialogFragment. It is cast to Activity to start the picker, preview,
     * service and confirm dialog, so it must be an Activity and be set before the view is built.
     */
    private Context context;

    private View rootView;

    /**
     * Shared instance handed out by newInstance. Only the send path and the close paths reset it
     * to null; the dismiss override alone leaves it in place.
     */
    private static CareMasterInformDialog instance;

    private LinearLayout backLayout;        //返回按钮
    private TextView closeButton;           //关闭按钮
    private TextView topicNameText;         //我的粉丝会名称
    private TextView topicTypeText;         //发帖大类型  比如#最新评论#
    private TextView fansClubNameText;      //选择粉丝会按钮文字
    private LinearLayout selectPhotoLayout; //选择照片的layout
    private EditText contentEdit;           //输入内容
    private RecyclerView albumRecyclerView; //相册
    private CircleImageView fansClubAvatar; //粉丝会头像
    private LinearLayout fansClubLayout;    //去粉丝会的layout
    private TextView releaseButton;         //发布按钮
    private TextView limitNumText;          //限制评论字符
    private RecyclerView followRecyclerView;    //关注列表
    private FollowAdapter followAdapter;

    /**
     * Replaced by the list passed to setCallDialogFragment or refreshSelectStarInfo, so the send
     * path clears the caller's own list, not a copy.
     */
    private ArrayList<ImageItem> selectedImages = new ArrayList<>(); //选择照片的集合
    private List<String> imagePathList;
    private StarInfo starInfo;
    /**
     * When true, the fan club row and the follow list are hidden in initData, so the star given at
     * setup is the only target.
     */
    private boolean singleStarMode;

    private SendAlbumAdapter albumAdapter; //图片选择适配器
    private CallPreInfo preInfo;

    private List<FollowStarInfo> followList; //个人 关注 列表数据

    private String topicName = "";
    /**
     * Shared throttle timestamp. initView stamps it when the view is built, and onClick reads it,
     * so a close tap within 800 ms of building the view is ignored.
     */
    private long lastClickTime = 0;

    /**
     * Rebuilt on every preview tap so the preview screen receives only the photo items, never the
     * trailing add item.
     */
    private ArrayList<ImageItem> previewImages = new ArrayList<>();

    public CareMasterInformDialog(){
        new HashMap<>();
    }



    /**
     * 隐藏键盘
     * @param cxt
     */
    private void hideSoftKeyboard(Context cxt, View view){
        // A null view means there is nothing to take the window token from, so the call does
        // nothing.
        if (view==null) return;
        InputMethodManager imm = (InputMethodManager) cxt.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏软键盘
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }



    /**
     * Runs after initView, because every widget used here is looked up there.
     */
    private void initData() {

        topicNameText.setText("检举守护大使");

        // setCallDialogFragment may store a null list, so an empty one is created here before the
        // adapter gets it.
        if (selectedImages==null){
            selectedImages=new ArrayList<>();
        }
        imagePathList=new ArrayList<>();
        albumAdapter = new SendAlbumAdapter(context, selectedImages);
        // Three photos per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        albumRecyclerView.setLayoutManager(mLayoutManager);
        albumRecyclerView.setAdapter(albumAdapter);

        //设置点击事件
        closeButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        selectPhotoLayout.setOnClickListener(this);
        releaseButton.setOnClickListener(this);
        fansClubLayout.setOnClickListener(this);
        fansClubNameText.setOnClickListener(this);

        //点击相册预览图片
        albumAdapter.setOnItemClickListener(new SendAlbumAdapter.ItemClickListener() {
            @Override
            public void OnItemClickListener(int position) {
                Intent intent = new Intent(context, ImagePreviewDelActivity.class);
                previewImages.clear();
                //不显示“+”图片上的预览图片
                for (int x = 0; x < selectedImages.size() - 1; x++) {
                    previewImages.add(selectedImages.get(x));
                }
                intent.putExtra("extra_from_items", true);
                intent.putExtra("extra_image_items", previewImages);
                intent.putExtra("selected_image_position", position);
                ((Activity) context).startActivityForResult(intent, 1003);
            }

            @Override
            public void onFailRetry(ImageItem t) {
            }
        });
        if (singleStarMode){
            fansClubLayout.setVisibility(View.GONE);
            followRecyclerView.setVisibility(View.GONE);
            albumAdapter.notifyDataSetChanged();
        }else{
            fansClubLayout.setVisibility(View.VISIBLE);
            // singleStarMode is already false in this branch, so only a null follow list or one
            // with at most one entry reaches the star-name display.
            if (singleStarMode||(followList==null||followList.size()<=1)){
                // The star name is shown and the head image URL is loaded, but the avatar view is
                // kept hidden.
                if (starInfo != null) {
                    fansClubAvatar.setVisibility(View.GONE);
                    fansClubNameText.setText(starInfo.getStarName());
                    fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
                }
            }else {
                fansClubAvatar.setVisibility(View.GONE);
            }
        }


        // Example: a topicName of "rules" shows "# rules".
        topicTypeText.setText("# " + topicName);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: 12 typed characters show "(12/1000)".
                limitNumText.setText("(" + contentEdit.getText().toString().length()+"/1000)");

                try {
                    // Saves the draft under the star id in the "call_Conent" preferences. If
                    // starInfo is null, getStarId throws and the catch skips saving. On send,
                    // setText("") runs while starInfo is still set, which overwrites that star's
                    // draft with an empty string.
                    SharedPreferencesUtil.putStringSp(ImgoApplication.getContext(), "call_Conent", String.valueOf(starInfo.getStarId()), contentEdit.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }


    /**
     * Looks up all widgets and sets up the follow list before initEvent and initData use them.
     */
    private void initView(View view) {
        rootView = view;
        TextView uploadTipsText = (TextView) rootView.findViewById(R.id.tv_upload_tips);
        topicNameText = (TextView) rootView.findViewById(R.id.tv_my_name_topic);
        topicTypeText = (TextView) rootView.findViewById(R.id.tv_select_topic_type_content);
        closeButton = (TextView) rootView.findViewById(R.id.img_window_down);
        backLayout = (LinearLayout) rootView.findViewById(R.id.layout_good_back);
        contentEdit = (EditText) rootView.findViewById(R.id.edt_window_content);
        fansClubNameText = (TextView) rootView.findViewById(R.id.tv_window_fans_club);
        albumRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_album);
        selectPhotoLayout = (LinearLayout) rootView.findViewById(R.id.layout_select_photo);
        fansClubAvatar = (CircleImageView) rootView.findViewById(R.id.civ_window_fans_club);
        releaseButton = (TextView) rootView.findViewById(R.id.tv_home_window_release);
        fansClubLayout = (LinearLayout) rootView.findViewById(R.id.layout_window_fans_club);
        limitNumText = (TextView) rootView.findViewById(R.id.tv_limit_num);
        followRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView_follow_first_page);


        // Both branches show the follow list and hide the club name and avatar. They differ only
        // in the layout manager: a one-span horizontal grid when more than one club is followed,
        // otherwise a horizontal linear list.
        if (!singleStarMode&&(followList!=null&&followList.size()>1)){
            followRecyclerView.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            followAdapter = new FollowAdapter(getActivity(), followList);
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager linearLayoutManager = new GridLayoutManager(context, 1);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向
            followRecyclerView.setLayoutManager(linearLayoutManager);
            followRecyclerView.setAdapter(followAdapter);
        }else{
            followRecyclerView.setVisibility(View.VISIBLE);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
            followAdapter = new FollowAdapter(getActivity(), followList);
            followAdapter.setOnFansClubListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向
            followRecyclerView.setLayoutManager(linearLayoutManager);
            followRecyclerView.setAdapter(followAdapter);
            fansClubNameText.setVisibility(View.GONE);
            fansClubAvatar.setVisibility(View.GONE);
        }

        // The gap is 1650 ms. lastClickTime starts at 0, so the first build always passes; the
        // stamp also starts the 800 ms close throttle in onClick.
        if (System.currentTimeMillis() - lastClickTime > 5000 - 3350) {
            lastClickTime = System.currentTimeMillis();
            releaseButton.setEnabled(true);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_window_down:
            case R.id.layout_good_back:
                // Close and back taps less than 800 ms after the last stamp are ignored.
                if (System.currentTimeMillis() - lastClickTime > 3000 - 2200) {
                    lastClickTime = System.currentTimeMillis();
                    try {
                        hideSoftKeyboard(context, contentEdit);
                        // Precedence groups this as (photos present and not a single item with
                        // percent 120) or text present. Example: one item with percent 120 and an
                        // empty box closes at once, while any typed text asks for confirmation.
                        if (selectedImages != null && selectedImages.size() > 0 && !(selectedImages.size() == 1 && selectedImages.get(0).getPercent() == (float) 120) || ((contentEdit.getText().toString().length() > 0))) {
                            isConfirmClearCall();
                        } else {
                            dismiss();
                            instance = null;
                        }
                    } catch (Exception e) {
                        // If anything above throws, the dialog is closed anyway and the shared
                        // instance is cleared.
                        e.printStackTrace();
                        dismiss();
                        instance = null;
                    }
                }
                break;
            case R.id.layout_select_photo:
                //选择照片
                ImagePicker.getInstance().setSelectLimit(10 - selectedImages.size());
                //打开选择,本次允许选择的数量
                Intent intent = new Intent(context, ImageGridActivity.class);
                ((Activity) context).startActivityForResult(intent, 110);
                break;
            case R.id.tv_home_window_release:
                // Removes line breaks and tabs after trimming, so text made only of whitespace
                // counts as empty.
                String validContent = contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", "");
                if (StringUtil.isEmpty(validContent)) {
                    Toast.makeText(context, "检举内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (starInfo == null) {
                    Toast.makeText(context, "请先选择发表的粉丝会！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // preInfo is reused when it is set; otherwise a new CallPreInfo is built.
                CallPreInfo info = preInfo;
                if (info == null) {
                    info = new CallPreInfo();
                }
                // starInfo is set here (checked above); it is set to null after a send, so the
                // dialog has to be set up again before it is reused.
                info.setStarId(starInfo.getStarId());
                info.setCommentReply(starInfo.getReplyCommentId());
                info.setContent(contentEdit.getText().toString().trim().replace("\n", "").replace("\t", "").replace("\r", ""));
                // Every item in selectedImages is written into the info by its list index.
                for (int i = 0; i < selectedImages.size(); i++) {
                    info.setImagePath(i, selectedImages.get(i).path);//图片路径
                }
                info.setStatus(BaseConstant.STATUS_RELEASING);
                Intent intentService = new Intent((Activity) context, MangguoService.class);
                // The whole request goes to the service as a fastjson string under the
                // "SendFansClubInform" key; this dialog does no sending itself.
                intentService.putExtra("SendFansClubInform", JSON.toJSONString(info));
                ((Activity) context).startService(intentService);
                // Resets the form so a reused instance starts empty: photos, text, counter and
                // club label are all cleared before the dialog closes.
                imagePathList.clear();
                selectedImages.clear();
                contentEdit.setText("");
                albumAdapter.setImageList(selectedImages);
                fansClubAvatar.setVisibility(View.GONE);
                fansClubNameText.setText("+选择发表的粉丝会");
                ToastUtil.show(context, "已发送");
                hideSoftKeyboard(context, contentEdit);
                this.dismiss();
                starInfo = null;
                instance = null;
                break;
            default:
                break;
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A full-screen light theme with no action bar, applied before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is returned, while the dialog window is still being set up.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams attributes;
        window.getDecorView().setPadding(0, 0, 0, 0);
        attributes = window.getAttributes();
        // Fills the whole screen and uses the RightToLeftAnim window animation.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.CENTER;
        //设置动画
        attributes.windowAnimations = R.style.RightToLeftAnim;
        window.setAttributes(attributes);
        //设置屏幕背景
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        View view = inflater.inflate(R.layout.layout_care_master_inform, null);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        initView(view);
        // initView comes first because initEvent and initData read the widgets it assigns.
        initEvent();
        initData();

        return view;
    }


    /**
     * Returns the same object until a send or close path sets instance to null. Callers must still
     * run setCallDialogFragment, since nothing here resets its data.
     */
    public static CareMasterInformDialog newInstance() {
        if (instance == null) {
            instance = new CareMasterInformDialog();
        }
        return instance;
    }


    /**
     * Only hides the keyboard, so the dialog opens without it. This needs both context and
     * contentEdit to be set.
     */
    public void initEvent() {
        hideSoftKeyboard(context, contentEdit);
    }


    /**
     * Showing the keyboard needs contentEdit to have focus first, so focus is requested and the
     * view is made focusable before showSoftInput.
     */
    public void openInputKeyBoard(boolean open){
        if (open){
            contentEdit.requestFocus();
            contentEdit.setFocusable(true);
            contentEdit.setFocusableInTouchMode(true);
            contentEdit.performClick();
            InputMethodManager imm = (InputMethodManager)contentEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(contentEdit, 0);
        }else{
            hideSoftKeyboard(context, contentEdit);
        }
    }
    /**
     * 确认清空发表的内容
     */
    private void isConfirmClearCall() {
        // On "是" (right button) the photo list is emptied, the dialog is closed and the instance
        // cleared. On "否" (left button) only the confirm dialog closes and the draft stays.
        LayoutUtil.showConfirmDialog((Activity) context, "确定放弃发布吗?", "是", "否", new LayoutUtil.DialogCallBack() {
            @Override
            public void onLeftClick(Dialog dialog) {

                dialog.dismiss();
            }

            @SuppressLint("NewApi")
            @Override
            public void onRightClick(Dialog dialog) {
                if (!selectedImages.isEmpty())
                    selectedImages.clear();

                dialog.dismiss();
                dismiss();
                instance=null;
            }
        }, true);
    }
    @Override
    public void dismiss() {
        super.dismiss();
    }



    /**
     * Swaps in a new photo list. If the view is not built yet, only the field changes, and
     * initData passes the list to the adapter later.
     */
    public void refreshSelectStarInfo(ArrayList<ImageItem> selectedImages){
        this.selectedImages=selectedImages;
        if (albumAdapter==null)return;
        albumAdapter.setImageList(selectedImages);
    }

    /**
     * Needs the view to be built, since it writes to the club name and avatar widgets directly.
     */
    public void refreshSelectStarInfo(StarInfo starInfo){
        this.starInfo=starInfo;
        fansClubAvatar.setVisibility(View.GONE);
        fansClubNameText.setText(starInfo.getStarName());
        fansClubAvatar.setImageUrl(starInfo.getHeadUrl());
    }
    /**
     * The field is always updated. If followAdapter does not exist yet, the exception is caught
     * and only the field changes.
     */
    public void refreshSelectStarInfo(List<FollowStarInfo> fansClubList){
        this.followList=fansClubList;
        try{
            followAdapter.setFollowList(followList);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Must be called before the view is built: initView and initData read singleStarMode,
     * followList, starInfo and topicName to pick what to show.
     */
    public void setCallDialogFragment(Context context, StarInfo starInfo, boolean singleStarMode, ArrayList<ImageItem> selectedImages,List<FollowStarInfo> followList,String topicName ){
        this.context=context;
        this.starInfo=starInfo;
        this.singleStarMode = singleStarMode;
        this.selectedImages=selectedImages;
        this.topicName=topicName;
        this.followList=followList;
        ImagePresenter imagePresenter = new ImagePresenter();
    }

    public RecyclerView getRecyclerView_follow_first_page() {
        return followRecyclerView;
    }
    public FollowAdapter getmFirstPageCallUserFollowAdapter(){
        return followAdapter;
    }

    /**
     * Makes the tapped followed club the send target by copying its id (as a string), head image
     * and name into a new StarInfo. The club label text is not changed here.
     */
    @Override
    public void goToNewFansClubByFollow(int position) {
        StarInfo starInfo=new StarInfo();
        starInfo.setStarId(String.valueOf(followList.get(position).getStarId()));
        starInfo.setHeadUrl(followList.get(position).getStarImg());
        starInfo.setStarName(followList.get(position).getStarName());
        this.starInfo=starInfo;
    }
}
