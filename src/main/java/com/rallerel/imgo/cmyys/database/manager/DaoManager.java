/*
 * Holds the app's greenDAO session and builds it from a named database file. init opens the
 * database for writing and creates the session. It then moves a call record left in a releasing
 * status to the matching failed status, once for the plain statuses and once for the topic ones.
 * CallManager and CallImageItemManager reach their DAOs through getSession, so they work only
 * after init has run.
 */
package com.rallerel.imgo.cmyys.database.manager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.dao.DaoMaster;
import com.rallerel.imgo.cmyys.database.dao.DaoSession;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;

public class DaoManager {

    private static DaoManager _instance;
    /**
     * Guards init so that opening the database and repairing statuses happen once. Calling
     * setInit(false) lets the next init call run them again.
     */
    private boolean isInit = false;
    private DaoSession daoSession;

    public static DaoManager getInstance() {
        if (_instance == null) {
            _instance = new DaoManager();
        }
        return _instance;
    }

    /**
     * 确保整个app只有一个Session
     *
     * @return daoSession
     */
    public DaoSession getSession() {
        // Returns null until init has run.
        return daoSession;
    }

    /**
     * 初始化数据库
     *
     * @param context 上下文
     * @param dbName  数据库名
     */
    public void init(Context context, String dbName) {
        // The session must be assigned before initData runs, because CallManager reaches the DAO
        // through getSession.
        if (!isInit) {
            // 创建数据库
            DaoMaster.DevOpenHelper devOpenHelper = new DaoMaster.DevOpenHelper(context, dbName);
            // 获取可写数据库
            SQLiteDatabase db = devOpenHelper.getWritableDatabase();
            // 获取数据库对象
            DaoMaster daoMaster = new DaoMaster(db);
            // 获取dao对象管理者
            daoSession = daoMaster.newSession();

            //添加初始化逻辑，把之前【呼叫中】的初始化为呼叫失败
            initData();
            initDataForTopic();
        }
        isInit = true;
    }

    public void initData() {
        // Looks up a single releasing record. unique() returns null when there is none and throws
        // if several records share the status.
        CallPreInfo callPreInfo = CallManager.getInstance()
                .queryCallByStatus(BaseConstant.STATUS_RELEASING);
        if (callPreInfo != null) {
            callPreInfo.setStatus(BaseConstant.STATUS_FAILED);
            CallManager.getInstance().updateCall(callPreInfo);
        }
    }

    public void initDataForTopic() {
        // Reads through queryCallByStatus and writes through updateCall, the same calls initData
        // uses, but with the topic statuses.
        CallPreInfo callPreInfo = CallManager.getInstance()
                .queryCallByStatus(BaseConstant.STATUS_RELEASING_FOR_TOPIC);
        if (callPreInfo != null) {
            callPreInfo.setStatus(BaseConstant.STATUS_FAILED_FOR_TOPIC);
            CallManager.getInstance().updateCall(callPreInfo);
        }
    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

}
