/*
 * Shows at most three replies, each as one styled line of the form nickname, optional " 回复 " plus
 * replied-to name, a full-width colon, and the comment. getView builds the line in a
 * SpannableStringBuilder and places clickable and colour spans at offsets computed from the
 * lengths of those segments. Only the comment span acts on a click, passing the detailId given at
 * construction to the DetailListener. The name spans carry link colour but have empty click
 * handlers.
 */
package com.rallerel.imgo.cmyys.adapter2;

import android.app.Activity;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.NoLineClickSpan;
import com.rallerel.imgo.cmyys.util.StringUtil;
import com.rallerel.imgo.cmyys.vo.home.ReplyDtoBean;

import java.util.List;

public class FollowCommentAdapter extends BaseAdapter {
    private List<ReplyDtoBean> replies;
    private LayoutInflater inflater;
    /**
     * Same value for every row; it is what toDetail receives, not a per-reply id.
     */
    private int detailId;
    private DetailListener detailListener;


    public FollowCommentAdapter(Activity activity, List<ReplyDtoBean> replies, int detailId) {
        this.replies = replies;
        this.detailId = detailId;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // Caps the row count at three: a list of five replies shows three rows, and a list of two
        // shows two.
        return replies.size() < 3 ? replies.size() : 3;
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ReplyDtoBean replyDto = replies.get(position);
        CommentHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_follow_comment, parent, false);
            holder = new CommentHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }
        String nickName = "";
        String commentText = "";
        String replyCommentText = "";
        // Prefers the nickname and falls back to the user nickname, so nickName is non-null from
        // here on.
        if (replyDto.getNickName() != null) {
            nickName = replyDto.getNickName();
        } else {
            // This fallback can be null and is replaced by "" before the string below is built.
            nickName = replyDto.getUserNickName() != null ? replyDto.getUserNickName() : "";
        }
        if (!StringUtil.isEmpty(replyDto.getCommentText())) {
            // Turns HTML line breaks in the comment into real newlines before the text is measured
            // for spans.
            commentText = replyDto.getCommentText().replace("<br/>", "\n");
        }

        if (!StringUtil.isEmpty(replyDto.getReplyNickName())) {
            // The prefix " 回复 " is four characters (space, two characters, space), which is why
            // the reply-name span below starts at nickName.length()+4.
            replyCommentText = " 回复 "+replyDto.getReplyNickName();
        }
        // Segment lengths in this string drive every span offset below, so changing the separator
        // or colon requires changing those offsets too.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(nickName + replyCommentText + "：" + commentText);
        NoLineClickSpan nickNameSpan = new NoLineClickSpan(Color.parseColor("#3F72DE")) {
            @Override
            public void onClick(View widget) {
            }
        };
        NoLineClickSpan replyCommentSpan = new NoLineClickSpan(Color.parseColor("#3F72DE")) {
            @Override
            public void onClick(View widget) {
            }
        };
        // The only span with an action; it gets a different colour from the two name spans.
        NoLineClickSpan commentSpan = new NoLineClickSpan(Color.parseColor("#FF4E6075")) {
            @Override
            public void onClick(View widget) {
                detailListener.toDetail(detailId);
            }
        };

        if (nickName == null) {
            nickName = "";
        }
        // setSpan throws when an offset passes the text end. Such a failure is caught and logged,
        // leaving the text shown with whatever spans were already set.
        try {
            if (!StringUtil.isEmpty(replyDto.getReplyNickName())) {
                spannableString.setSpan(nickNameSpan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Example: nick "Al" and reply name "Bo" give "Al 回复 Bo：hi" (length 11). The nick
                // span is 0 to 2, the reply span is 6 to 8 covering "Bo", the colon sits at 8, and
                // the comment span is 9 to 11.
                spannableString.setSpan(replyCommentSpan, nickName.length()+4, nickName.length()+replyCommentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(commentSpan, nickName.length() + replyCommentText.length() + 1, nickName.length()+replyCommentText.length() +1+ commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(nickNameSpan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // With no reply name, replyCommentText is empty and adds zero. The colon sits at
                // nickName.length(), and the comment span runs from just after it to the end.
                spannableString.setSpan(commentSpan, nickName.length() + 1, replyCommentText.length() + nickName.length() + 1 + commentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        //设置一部字体颜色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#3F72DE"));
        ForegroundColorSpan foregroundColorReplySpan = new ForegroundColorSpan(Color.parseColor("#3F72DE"));
        try {
            if (!StringUtil.isEmpty(replyDto.getReplyNickName())) {
                spannableString.setSpan(foregroundColorSpan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(foregroundColorReplySpan, nickName.length()+4, nickName.length()+replyCommentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(foregroundColorSpan, 0, nickName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without LinkMovementMethod the TextView does not route touches to the clickable spans,
        // and the comment click would never fire.
        holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.contentText.setText(spannableString);
        return convertView;
    }

    public void setOnDetailListener(DetailListener detailListener) {
        this.detailListener = detailListener;
    }


    /**
     * Holds the single text view of a reply row.
     */
    class CommentHolder {
        private TextView contentText;

        public CommentHolder(View view) {
            contentText = (TextView) view.findViewById(R.id.tv_comment_content);
        }
    }

    public interface DetailListener {
        void toDetail(int hashid);
    }
}
