/*
 * Supplies the text to copy to the clipboard for a comment, with one overload for each of two
 * comment bean types.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.topic.TopicMainDetailVo;
import com.rallerel.imgo.cmyys.vo.topic.comment.TopicDetailCommentDetail;

public interface ClipTextProvider {
    String clipBoard(TopicMainDetailVo.TopicCommentVosListBean commentInfo);

    String clipBoard(TopicDetailCommentDetail.TopicCommentVosBean.TopicCommentVoBean commentInfo);
}
