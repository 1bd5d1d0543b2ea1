/*
 * Holds one DAO per entity for a single session. Each DAO is built from its own clone of the
 * DaoConfig that DaoMaster registered, scoped with the identity type chosen for the session.
 * clear() empties both entity caches without touching the database.
 */
package com.rallerel.imgo.cmyys.database.dao;

import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;
import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;

import java.util.Map;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig imageContentItemDaoConfig;
    private final DaoConfig callPreInfoDaoConfig;

    private final ImageContentItemDao imageContentItemDao;
    private final CallPreInfoDao callPreInfoDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type,
            Map<Class<? extends org.greenrobot.greendao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from that of other sessions built
        // from the same map.
        imageContentItemDaoConfig = daoConfigMap.get(ImageContentItemDao.class).clone();
        imageContentItemDaoConfig.initIdentityScope(type);

        callPreInfoDaoConfig = daoConfigMap.get(CallPreInfoDao.class).clone();
        callPreInfoDaoConfig.initIdentityScope(type);

        // The DAOs are created only after their configs are scoped. Each is then registered under
        // its entity class so generic session calls can find it.
        imageContentItemDao = new ImageContentItemDao(imageContentItemDaoConfig, this);
        callPreInfoDao = new CallPreInfoDao(callPreInfoDaoConfig, this);

        registerDao(ImageContentItem.class, imageContentItemDao);
        registerDao(CallPreInfo.class, callPreInfoDao);
    }
    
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
