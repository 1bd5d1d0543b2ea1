package com.rallerel.imgo.cmyys.util.imageloader;

import androidx.core.content.FileProvider;

/**
 * 文件描述：
 *   图片Provider
 **/
public class ImagePickerProvider extends FileProvider {
}
