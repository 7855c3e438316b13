/*
 * Holds one DAO per table, each built on its own copy of the config DaoMaster registered, so each
 * session's identity caches belong to it alone. The constructor clones each config, sets the
 * requested identity scope, creates the DAO and registers it under its entity class, which lets
 * the generic session calls (insert, load, update by entity) find the right DAO. clear() empties
 * those caches without touching any row in the database.
 */
package com.fy.information.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.fy.information.bean.CacheBean;
import com.fy.information.bean.CompanyBean;
import com.fy.information.bean.StockItem;
import com.fy.information.bean.Information;
import com.fy.information.bean.ThumbState;
import com.fy.information.bean.ViewedMessageEntity;

import com.fy.information.greendao.gen.CacheBeanDao;
import com.fy.information.greendao.gen.CompanyBeanDao;
import com.fy.information.greendao.gen.FreeStockDao;
import com.fy.information.greendao.gen.InformationDao;
import com.fy.information.greendao.gen.ThumbStateDao;
import com.fy.information.greendao.gen.ViewedMessageEntityDao;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 * Written in the form greenDAO 3.2.2 generates. FreeStockDao stores StockItem entities.
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session config copies; their identity scopes hold the entities this session has loaded.
     */
    private final DaoConfig cacheBeanDaoConfig;
    private final DaoConfig companyBeanDaoConfig;
    private final DaoConfig freeStockDaoConfig;
    private final DaoConfig informationDaoConfig;
    private final DaoConfig thumbStateDaoConfig;
    private final DaoConfig viewedMessageEntityDaoConfig;

    private final CacheBeanDao cacheBeanDao;
    private final CompanyBeanDao companyBeanDao;
    private final FreeStockDao freeStockDao;
    private final InformationDao informationDao;
    private final ThumbStateDao thumbStateDao;
    private final ViewedMessageEntityDao viewedMessageEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning leaves the master's config untouched, so every newSession starts with an empty
        // identity scope of its own type instead of sharing cached objects with other sessions.
        cacheBeanDaoConfig = daoConfigMap.get(CacheBeanDao.class).clone();
        cacheBeanDaoConfig.initIdentityScope(type);

        companyBeanDaoConfig = daoConfigMap.get(CompanyBeanDao.class).clone();
        companyBeanDaoConfig.initIdentityScope(type);

        freeStockDaoConfig = daoConfigMap.get(FreeStockDao.class).clone();
        freeStockDaoConfig.initIdentityScope(type);

        informationDaoConfig = daoConfigMap.get(InformationDao.class).clone();
        informationDaoConfig.initIdentityScope(type);

        thumbStateDaoConfig = daoConfigMap.get(ThumbStateDao.class).clone();
        thumbStateDaoConfig.initIdentityScope(type);

        viewedMessageEntityDaoConfig = daoConfigMap.get(ViewedMessageEntityDao.class).clone();
        viewedMessageEntityDaoConfig.initIdentityScope(type);

        // Each DAO gets this session, so it works with this session's configs and caches.
        cacheBeanDao = new CacheBeanDao(cacheBeanDaoConfig, this);
        companyBeanDao = new CompanyBeanDao(companyBeanDaoConfig, this);
        freeStockDao = new FreeStockDao(freeStockDaoConfig, this);
        informationDao = new InformationDao(informationDaoConfig, this);
        thumbStateDao = new ThumbStateDao(thumbStateDaoConfig, this);
        viewedMessageEntityDao = new ViewedMessageEntityDao(viewedMessageEntityDaoConfig, this);

        registerDao(CacheBean.class, cacheBeanDao);
        registerDao(CompanyBean.class, companyBeanDao);
        // StockItem is paired with freeStockDao, so a session call on a StockItem goes to the
        // FREE_STOCK table.
        registerDao(StockItem.class, freeStockDao);
        registerDao(Information.class, informationDao);
        registerDao(ThumbState.class, thumbStateDao);
        registerDao(ViewedMessageEntity.class, viewedMessageEntityDao);
    }
    
    /**
     * Only in-memory caches are dropped; the next load reads new objects from the database, and
     * objects held from before are no longer the ones the session returns for the same key.
     */
    public void clear() {
        cacheBeanDaoConfig.clearIdentityScope();
        companyBeanDaoConfig.clearIdentityScope();
        freeStockDaoConfig.clearIdentityScope();
        informationDaoConfig.clearIdentityScope();
        thumbStateDaoConfig.clearIdentityScope();
        viewedMessageEntityDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the whole life of the session.
     */
    public CacheBeanDao getCacheBeanDao() {
        return cacheBeanDao;
    }

    public CompanyBeanDao getCompanyBeanDao() {
        return companyBeanDao;
    }

    public FreeStockDao getFreeStockDao() {
        return freeStockDao;
    }

    public InformationDao getInformationDao() {
        return informationDao;
    }

    public ThumbStateDao getThumbStateDao() {
        return thumbStateDao;
    }

    public ViewedMessageEntityDao getViewedMessageEntityDao() {
        return viewedMessageEntityDao;
    }

}
