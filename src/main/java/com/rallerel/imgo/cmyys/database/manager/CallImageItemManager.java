/*
 * Gives single-instance access to stored ImageContentItem rows. Each method fetches
 * ImageContentItemDao from DaoManager's session and hands the work to greenDAO. DaoManager.init
 * must have run first, because the session it returns is only set there.
 */
package com.rallerel.imgo.cmyys.database.manager;

import com.rallerel.imgo.cmyys.database.dao.ImageContentItemDao;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;

import java.util.List;

public class CallImageItemManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static CallImageItemManager _instance;

    public static CallImageItemManager getInstance() {
        if (_instance == null) {
            _instance = new CallImageItemManager();
        }
        return _instance;
    }

    /**
     * Looked up on every call rather than cached, so it always uses the session DaoManager
     * currently holds.
     */
    private ImageContentItemDao getImageContentItemDao() {
        return DaoManager.getInstance().getSession().getImageContentItemDao();
    }

    /** 数据库-插入数据 **/
    public void insertCall(ImageContentItem item) {
        this.getImageContentItemDao().insert(item);
    }

    /** 数据库-删除数据 **/
    public void deleteSpeicalCall(ImageContentItem item) {
        // Does the same as deleteCall: the row is found through the item's id, so the item must
        // carry a key.
        this.getImageContentItemDao().delete(item);
    }

    /** 数据库-删除数据 **/
    public void deleteCall(ImageContentItem item) {
        this.getImageContentItemDao().delete(item);
    }

    /** 数据库-删除所有数据 **/
    public void deleteAllCall() {
        this.getImageContentItemDao().deleteAll();
    }

    /** 数据库-刷新数据 **/
    public void updateCall(ImageContentItem item) {
        this.getImageContentItemDao().update(item);
    }

    /** 数据库-查询指定数据信息 **/
    public ImageContentItem queryCallByStatus(int status) {
        // unique() returns null when no row matches and throws when more than one row has this
        // status.
        ImageContentItem item = this.getImageContentItemDao().queryBuilder()
                .where(ImageContentItemDao.Properties.Status.eq(status))
                .unique();
        return item;
    }

    /** 数据库-查询所有数据信息 **/
    public List<ImageContentItem> queryAllCall() {
        List<ImageContentItem> items = this.getImageContentItemDao().queryBuilder().list();
        return items;
    }

    /** 数据库-查询指定数据信息 **/
    public ImageContentItem queryCallById(int id) {
        ImageContentItem item = this.getImageContentItemDao().queryBuilder()
                .where(ImageContentItemDao.Properties.Id.eq(id))
                .unique();
        return item;
    }

    /** 数据库-查询所有待呼叫数据信息 **/
    public List<ImageContentItem> queryCallByWaiting() {
        // Returns an empty list when no row has status 1.
        List<ImageContentItem> items = this.getImageContentItemDao().queryBuilder()
                .where(ImageContentItemDao.Properties.Status.eq(1))
                .list();
        return items;
    }

    /** 数据库-查询所有双呼失败数据信息 **/
    public List<ImageContentItem> queryCallByFailed() {
        // Rows with status 3 come back with the largest createTimes first; for example, values
        // 100, 300 and 200 are returned as 300, 200, 100.
        List<ImageContentItem> items = this.getImageContentItemDao().queryBuilder()
                .where(ImageContentItemDao.Properties.Status.eq(3))
                .orderDesc(ImageContentItemDao.Properties.CreateTimes)
                .list();
        return items;
    }

}
