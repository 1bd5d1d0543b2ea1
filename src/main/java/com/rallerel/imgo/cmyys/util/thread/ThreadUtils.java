/*
 * Holds timeout values and a factory for cached thread pools whose idle-thread keep-alive is given
 * in seconds.
 */
package com.rallerel.imgo.cmyys.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    //线程池的超时时间:普通http请求超时时间
    public static long httpRequest = 60;
    //上传文件超时时间
    public static long uploadFileTimer = 60 *60;
    //下载单个图片超时时间
    public static long downloadImage = 2 *1000;
    //弹幕网络请求限制超时时间
    public static long danmuRequest = 3;
    //广播接收请求限制超时时间
    public static long totalBroadcastReceiverRequest = 6;
    //打榜网络请求限制超时时间
    public static long starStormRequest = 3;

    /**
     * 获得线程池，空闲线程存活时间以秒计
     */
    public static ExecutorService newCachedThreadPool(long timeout){

        // With core size 0 and a SynchronousQueue, each task submitted while no thread is idle
        // starts a new thread, without limit; idle threads end after timeout seconds, for example
        // 60 with httpRequest.
        return new ThreadPoolExecutor(0,Integer.MAX_VALUE,timeout, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>());
    }

}
