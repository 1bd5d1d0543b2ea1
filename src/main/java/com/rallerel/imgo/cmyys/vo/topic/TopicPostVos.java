/*
 * Pairs one TopicPostVo with its list of TopicCommentVo comments; its getters substitute an empty
 * list or a default post for null.
 */
package com.rallerel.imgo.cmyys.vo.topic;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情实体类，包含最上面的一条动态  以及评论详情列表
 */
public class TopicPostVos {

    /**
     * 评论信息列表
     */
    private List<TopicCommentVo> topicCommentVos;

    /**
     * 动态内容实体类
     */
    private TopicPostVo topicPostVo;

    public List<TopicCommentVo> getTopicCommentVos() {
        return topicCommentVos == null ? new ArrayList<TopicCommentVo>() : topicCommentVos;
    }

    /**
     * A null post yields a new TopicPostVo on each call that is not stored, so setters called on
     * it are lost.
     */
    public TopicPostVo getTopicPostVo() {
        return topicPostVo == null ? new TopicPostVo() : topicPostVo;
    }

    public void setTopicCommentVos(List<TopicCommentVo> topicCommentVos) {
        this.topicCommentVos = topicCommentVos;
    }

    public void setTopicPostVo(TopicPostVo topicPostVo) {
        this.topicPostVo = topicPostVo;
    }

}
