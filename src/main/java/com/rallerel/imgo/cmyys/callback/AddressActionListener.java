/*
 * Callback that receives an AddressInfo when an address is selected, edited or deleted.
 */
package com.rallerel.imgo.cmyys.callback;

import com.rallerel.imgo.cmyys.vo.my.AddressInfo;

public interface AddressActionListener {
    void onAddressSelect(AddressInfo addressInfo);
    void onAddressEdit(AddressInfo addressInfo);
    void onAddressDelete(AddressInfo addressInfo);
}
