package com.rallerel.imgo.cmyys.database.dao;

import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;

import java.util.Map;

import org.greenrobot.greendao.c_2;
import org.greenrobot.greendao.h.d_2;
import org.greenrobot.greendao.i.a_2;

public class DaoSession extends c_2 {

    private final a_2 imageContentItemDaoConfig;
    private final a_2 callPreInfoDaoConfig;

    private final ImageContentItemDao imageContentItemDao;
    private final CallPreInfoDao callPreInfoDao;

    public DaoSession(org.greenrobot.greendao.g.a_2 db, d_2 type,
            Map<Class<? extends org.greenrobot.greendao.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // get returns null for a DAO class not registered in the DaoMaster constructor, and the
        // call fails here. The identity scope is set up on the object returned by clone, not on
        // the map's entry.
        imageContentItemDaoConfig = daoConfigMap.get(ImageContentItemDao.class).clone();
        imageContentItemDaoConfig.initIdentityScope(type);

        callPreInfoDaoConfig = daoConfigMap.get(CallPreInfoDao.class).clone();
        callPreInfoDaoConfig.initIdentityScope(type);

        imageContentItemDao = new ImageContentItemDao(imageContentItemDaoConfig, this);
        callPreInfoDao = new CallPreInfoDao(callPreInfoDaoConfig, this);

        registerDao(ImageContentItem.class, imageContentItemDao);
        registerDao(CallPreInfo.class, callPreInfoDao);
    }
    
    /**
     * This clears both identity scopes. Any DAO added to this session needs its own line here.
     */
    public void clear() {
        imageContentItemDaoConfig.clearIdentityScope();
        callPreInfoDaoConfig.clearIdentityScope();
    }

    public CallPreInfoDao getCallPreInfoDao() {
        return callPreInfoDao;
    }

    public ImageContentItemDao getImageContentItemDao() {
        return imageContentItemDao;
    }

}
