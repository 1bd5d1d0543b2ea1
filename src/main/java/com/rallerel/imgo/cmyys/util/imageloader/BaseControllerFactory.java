/*
 * Returns the shared ImageControllerImpl singleton as the IImageController that ImagePresenter
 * uses.
 */
package com.rallerel.imgo.cmyys.util.imageloader;

/**
 * 文件描述：
 *   请求数据Controller工厂类
 **/

public class BaseControllerFactory {

    public static IImageController getImageController() {
        return ImageControllerImpl.getInstance();
    }
}
