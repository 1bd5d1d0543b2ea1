/*
 * Wraps CallPreInfoDao reads and writes for CallPreInfo records, fetching the DAO from
 * DaoManager's current session on each call. Methods come in pairs, a plain one and a ForTopic
 * one. The insert, delete and update pairs run the identical DAO operation, so picking one over
 * the other does not change what is stored. The query pairs differ only in which BaseConstant
 * status they filter on. DaoManager.init relies on queryCallByStatus and updateCall to repair
 * records at startup.
 */
package com.rallerel.imgo.cmyys.database.manager;

import com.rallerel.imgo.cmyys.database.BaseConstant;
import com.rallerel.imgo.cmyys.database.dao.CallPreInfoDao;
import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;

import java.util.List;

public class CallManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CallManager _instance;

    public static CallManager getInstance() {
        if (_instance == null) {
            _instance = new CallManager();
        }
        return _instance;
    }

    private CallPreInfoDao getCallPreInfoDao() {
        return DaoManager.getInstance().getSession().getCallPreInfoDao();
    }

    /** 数据库-插入数据 **/
    public void insertCall(CallPreInfo info) {
        // Does exactly what insertCallForTopic does, and the status the record carries is set by
        // the caller.
        this.getCallPreInfoDao().insert(info);
    }

    /** 数据库-插入数据 **/
    public void insertCallForTopic(CallPreInfo info) {
        this.getCallPreInfoDao().insert(info);
    }

    /** 数据库-删除数据 **/
    public void deleteCall(CallPreInfo info) {
        // delete finds the row through the record's key, so the record must already hold an id.
        this.getCallPreInfoDao().delete(info);
    }

    /** 数据库-删除数据 **/
    public void deleteCallForTopic(CallPreInfo info) {
        this.getCallPreInfoDao().delete(info);
    }

    /** 数据库-刷新数据 **/
    public void updateCall(CallPreInfo info) {
        this.getCallPreInfoDao().update(info);
    }

    /** 数据库-刷新数据 **/
    public void updateCallForTopic(CallPreInfo info) {
        this.getCallPreInfoDao().update(info);
    }

    /** 数据库-查询指定数据信息 **/
    public CallPreInfo queryCallByStatus(int status) {
        // unique() returns null for no match and throws if several rows share the status, so this
        // relies on at most one record holding a given status.
        CallPreInfo item = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(status))
                .unique();
        return item;
    }

    /** 数据库-查询指定数据信息 **/
    public CallPreInfo queryCallByStatusForTopic(int status) {
        CallPreInfo item = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(status))
                .unique();
        return item;
    }

    /** 数据库-查询所有数据信息 **/
    public List<CallPreInfo> queryAllCall() {
        // Returns every record regardless of status, and queryAllCallForTopic runs the same query.
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder().list();
        return items;
    }

    /** 数据库-查询所有数据信息 **/
    public List<CallPreInfo> queryAllCallForTopic() {
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder().list();
        return items;
    }

    /** 数据库-查询指定数据信息 **/
    public CallPreInfo queryCallById(int id) {
        // The int id is compared against the Id property, and a missing id yields null.
        CallPreInfo item = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Id.eq(id))
                .unique();
        return item;
    }

    /** 数据库-查询指定数据信息 **/
    public CallPreInfo queryCallByIdForTopic(int id) {
        CallPreInfo item = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Id.eq(id))
                .unique();
        return item;
    }

    /** 数据库-查询所有待呼叫数据信息 **/
    public List<CallPreInfo> queryCallByWaiting() {
        // The plain and topic waiting lists are kept apart only by their different status
        // constants.
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(BaseConstant.STATUS_WAItNG))
                .list();
        return items;
    }

    /** 数据库-查询所有待呼叫数据信息 **/
    public List<CallPreInfo> queryCallByWaitingForTopic() {
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(BaseConstant.STATUS_WAItNG_FOR_TOPIC))
                .list();
        return items;
    }

    /** 数据库-查询所有双呼失败数据信息 **/
    public List<CallPreInfo> queryCallByFailed() {
        // Failed records come back ordered by CreateTimes descending, newest first.
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(BaseConstant.STATUS_FAILED))
                .orderDesc(CallPreInfoDao.Properties.CreateTimes)
                .list();
        return items;
    }

    /** 数据库-查询所有双呼失败数据信息 **/
    public List<CallPreInfo> queryCallByFailedForTopic() {
        // Uses the same ordering as queryCallByFailed, but filters on the topic failure status.
        List<CallPreInfo> items = this.getCallPreInfoDao().queryBuilder()
                .where(CallPreInfoDao.Properties.Status.eq(BaseConstant.STATUS_FAILED_FOR_TOPIC))
                .orderDesc(CallPreInfoDao.Properties.CreateTimes)
                .list();
        return items;
    }
}
