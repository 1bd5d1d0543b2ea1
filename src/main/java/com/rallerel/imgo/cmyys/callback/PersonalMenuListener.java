/*
 * Single callback that passes the clicked PersonalMenuInfo to the implementer.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.my.PersonalMenuInfo;

public interface PersonalMenuListener {
    void onMenuClick(PersonalMenuInfo menuInfo);
}
