// Stand-in for QQ Connect's UiError: the error of a failed QQ call.
package com.tencent.tauth;

public class UiError {
}
