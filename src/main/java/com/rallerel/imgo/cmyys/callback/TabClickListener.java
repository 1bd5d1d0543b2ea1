/*
 * Single callback whose int argument is the clicked tab's index.
 */
package com.rallerel.imgo.cmyys.callback;

/**
 * @description: 标题的点击监听
 */
public interface TabClickListener {

    void onTabClick(int index);
}
