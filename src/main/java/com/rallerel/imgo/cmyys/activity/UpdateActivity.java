/*
 * Forces an app update by downloading a new package and opening it. onCreate reads the download
 * URL and file name from the launching intent, binds the progress views, and starts a worker
 * thread. The thread streams the HTTP response into FileUtils.updateFile and posts progress in 5%
 * steps to progressHandler, which updates the bar and percentage text on the main thread. When the
 * download ends, a second handler shows a toast, opens the file on success and finishes the
 * activity. Back presses are ignored while this runs.
 */
package com.rallerel.imgo.cmyys.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.cmyys.R;
import com.rallerel.imgo.cmyys.util.FileUtils;
import com.rallerel.imgo.cmyys.util.ToastUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

//强制更新Activity
public class UpdateActivity extends Activity {

    private String appUrl;
    private ProgressBar progressBar;
    private TextView progressText;
    private String appName;
    private Context context;


    /**
     * Created during activity construction on the main thread, so its messages are handled there
     * and may touch the views; what 0 carries a percentage under the key updateCount.
     */
    final Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                int count = msg.getData().getInt("updateCount");
                Log.i("强制更新---",""+count);
                progressBar.setProgress(count);
                progressText.setText(count + "%");
            }
        }
    };

    /**
     * 创建子线程来下载远程文件到本地。
     */
    public void createThread() {
        // Built on the calling (main) thread so the result is handled there; finish() runs after
        // either outcome.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0: // 下载失败
                        ToastUtil.show(context, "下载失败");
                        break;
                    case 1: // 下载完成
                        ToastUtil.show(context, "下载成功，开始安装");
                        FileUtils.openFile(getApplicationContext(),appName);
                }
                finish();
            }
        };
        // One message is shared, and exactly one branch below sends it.
        final Message message = new Message();
        Thread r = new Thread(new Runnable() {
            public void run() {
                try {
                    long downloadSize = downloadUpdateFile(appUrl,
                            FileUtils.updateFile.toString());
                    // An empty response body (0 bytes) counts as a failure, like an exception.
                    if (downloadSize > 0) { // 下载成功
                        message.what = 1;
                        handler.sendMessage(message);
                    } else { // 下载失败
                        message.what = 0;
                        handler.sendMessage(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // 下载出错
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }
        });
        r.start();
    }

    /**
     * 从远程url下载文件到本地。
     *
     * @param urlStr 目标地址
     * @param path   存储路径
     * @return long 文件大小
     * @throws Exception
     */
    public long downloadUpdateFile(String urlStr, String path) throws Exception {
        int count = 0;
        HttpURLConnection con = null;
        InputStream is = null;
        int state = -1;
        // 目标URL
        URL url = new URL(urlStr);
        // HttpURLConnection
        con = (HttpURLConnection) url.openConnection();
        // 设置连接超时时间为10000ms
        con.setConnectTimeout(10000);
        // 设置读取超时时间为10000ms
        con.setReadTimeout(10000);
        // 获取远程连接的内容长度
        int urlConLength = con.getContentLength();
        // Only 404 is rejected here; any other status goes on to getInputStream.
        state = con.getResponseCode();
        if (state == 404) {
            throw new Exception("fail!");
        }
        OutputStream fileOutputStream = null;
        try {
            // 获取输入流
            is = con.getInputStream();
            fileOutputStream = new FileOutputStream(path, false);
            int length = 0;
            byte[] read = new byte[1024];
            int increase = 0;
            int tempNumber = 0;
            while ((length = is.read(read)) != -1) {
                fileOutputStream.write(read, 0, length);
                count += length;
                // 下载进度达到下一个5%时，发送消息给进度条
                if (tempNumber == 0
                        || (urlConLength > 0 && ((count * 100L) / urlConLength) >= tempNumber)) {
                    // Example with urlConLength 200000: the first read reports 0 and sets the next
                    // step to 5; once count reaches 10000 bytes it reports 5, and so on. Only one
                    // step is sent per read, so a large jump catches up over later reads. If the
                    // length is unknown (-1), only the 0% report is sent.
                    increase = tempNumber;
                    tempNumber += 5;
                    Message message = new Message();
                    message.what = 0;
                    Bundle bundle = new Bundle();
                    Log.i("强制更新",""+tempNumber);
                    bundle.putInt("updateCount", increase);
                    message.setData(bundle);
                    progressHandler.sendMessage(message);
                }
            }
        } finally {
            // Runs even when a read or write throws, so the connection and both streams are
            // released.
            if (con != null) {
                con.disconnect();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            if (is != null) {
                is.close();
            }
        }
        // The number of bytes actually written, not the advertised content length.
        return count;
    }


    /**
     * Left empty without calling super, so the back key cannot leave the update screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        context = this;
        Intent intent = this.getIntent();
        if (intent != null) {
            // Both extras are read under the keys app_name and app_url.
            appName = intent.getStringExtra("app_name");
            appUrl = intent.getStringExtra("app_url");
        } else {
            this.finish();
        }
        FileUtils.createFile(appName);
        progressBar = (ProgressBar) findViewById(R.id.update_progressBar);
        progressText = (TextView) findViewById(R.id.update_tv);
        // Started only after the views are bound, because progressHandler dereferences progressBar
        // and progressText.
        createThread();
    }
}
