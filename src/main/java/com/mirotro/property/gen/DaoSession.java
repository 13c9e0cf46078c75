/*
 * Builds one DAO for each of the eight entities for a single session. Each DAO receives its own
 * clone of the master's config, with an identity scope of the requested type, so entity caches are
 * not shared between sessions. Each entity class is then registered with its DAO so the session's
 * generic methods can find it. The getters return the DAOs built in the constructor.
 */
package com.mirotro.property.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.mirotro.property.greendao.SysParamBean;
import com.mirotro.property.greendao.CallRecordBean;
import com.mirotro.property.greendao.MessageNumBean;
import com.mirotro.property.greendao.NotifyRepairBean;
import com.mirotro.property.greendao.NotifyComplaintBean;
import com.mirotro.property.greendao.NotifyChargeFeeBean;
import com.mirotro.property.greendao.NotifyHouseAuditBean;
import com.mirotro.property.greendao.NotifyOrderBean;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master configs, each holding this session's identity scope.
     */
    private final DaoConfig sysParamBeanDaoConfig;
    private final DaoConfig callRecordBeanDaoConfig;
    private final DaoConfig messageNumBeanDaoConfig;
    private final DaoConfig notifyRepairBeanDaoConfig;
    private final DaoConfig notifyComplaintBeanDaoConfig;
    private final DaoConfig notifyChargeFeeBeanDaoConfig;
    private final DaoConfig notifyHouseAuditBeanDaoConfig;
    private final DaoConfig notifyOrderBeanDaoConfig;

    /**
     * One DAO per entity, created once in the constructor.
     */
    private final SysParamBeanDao sysParamBeanDao;
    private final CallRecordBeanDao callRecordBeanDao;
    private final MessageNumBeanDao messageNumBeanDao;
    private final NotifyRepairBeanDao notifyRepairBeanDao;
    private final NotifyComplaintBeanDao notifyComplaintBeanDao;
    private final NotifyChargeFeeBeanDao notifyChargeFeeBeanDao;
    private final NotifyHouseAuditBeanDao notifyHouseAuditBeanDao;
    private final NotifyOrderBeanDao notifyOrderBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope on this session's copy instead of the master's shared
        // config. The class must be registered in DaoMaster, or get returns null and the clone
        // call throws.
        sysParamBeanDaoConfig = daoConfigMap.get(SysParamBeanDao.class).clone();
        sysParamBeanDaoConfig.initIdentityScope(type);

        callRecordBeanDaoConfig = daoConfigMap.get(CallRecordBeanDao.class).clone();
        callRecordBeanDaoConfig.initIdentityScope(type);

        messageNumBeanDaoConfig = daoConfigMap.get(MessageNumBeanDao.class).clone();
        messageNumBeanDaoConfig.initIdentityScope(type);

        notifyRepairBeanDaoConfig = daoConfigMap.get(NotifyRepairBeanDao.class).clone();
        notifyRepairBeanDaoConfig.initIdentityScope(type);

        notifyComplaintBeanDaoConfig = daoConfigMap.get(NotifyComplaintBeanDao.class).clone();
        notifyComplaintBeanDaoConfig.initIdentityScope(type);

        notifyChargeFeeBeanDaoConfig = daoConfigMap.get(NotifyChargeFeeBeanDao.class).clone();
        notifyChargeFeeBeanDaoConfig.initIdentityScope(type);

        notifyHouseAuditBeanDaoConfig = daoConfigMap.get(NotifyHouseAuditBeanDao.class).clone();
        notifyHouseAuditBeanDaoConfig.initIdentityScope(type);

        notifyOrderBeanDaoConfig = daoConfigMap.get(NotifyOrderBeanDao.class).clone();
        notifyOrderBeanDaoConfig.initIdentityScope(type);

        // The DAOs are created only after every config is ready, and each receives this session.
        sysParamBeanDao = new SysParamBeanDao(sysParamBeanDaoConfig, this);
        callRecordBeanDao = new CallRecordBeanDao(callRecordBeanDaoConfig, this);
        messageNumBeanDao = new MessageNumBeanDao(messageNumBeanDaoConfig, this);
        notifyRepairBeanDao = new NotifyRepairBeanDao(notifyRepairBeanDaoConfig, this);
        notifyComplaintBeanDao = new NotifyComplaintBeanDao(notifyComplaintBeanDaoConfig, this);
        notifyChargeFeeBeanDao = new NotifyChargeFeeBeanDao(notifyChargeFeeBeanDaoConfig, this);
        notifyHouseAuditBeanDao = new NotifyHouseAuditBeanDao(notifyHouseAuditBeanDaoConfig, this);
        notifyOrderBeanDao = new NotifyOrderBeanDao(notifyOrderBeanDaoConfig, this);

        // Maps each entity class to its DAO, so session-level calls that take an entity or an
        // entity class reach the right table.
        registerDao(SysParamBean.class, sysParamBeanDao);
        registerDao(CallRecordBean.class, callRecordBeanDao);
        registerDao(MessageNumBean.class, messageNumBeanDao);
        registerDao(NotifyRepairBean.class, notifyRepairBeanDao);
        registerDao(NotifyComplaintBean.class, notifyComplaintBeanDao);
        registerDao(NotifyChargeFeeBean.class, notifyChargeFeeBeanDao);
        registerDao(NotifyHouseAuditBean.class, notifyHouseAuditBeanDao);
        registerDao(NotifyOrderBean.class, notifyOrderBeanDao);
    }

    /**
     * Returns the same DAO instance on every call for the lifetime of this session.
     */
    public SysParamBeanDao getSysParamBeanDao() {
        return sysParamBeanDao;
    }

    public CallRecordBeanDao getCallRecordBeanDao() {
        return callRecordBeanDao;
    }

    public MessageNumBeanDao getMessageNumBeanDao() {
        return messageNumBeanDao;
    }

    public NotifyRepairBeanDao getNotifyRepairBeanDao() {
        return notifyRepairBeanDao;
    }

    public NotifyComplaintBeanDao getNotifyComplaintBeanDao() {
        return notifyComplaintBeanDao;
    }

    public NotifyChargeFeeBeanDao getNotifyChargeFeeBeanDao() {
        return notifyChargeFeeBeanDao;
    }

    public NotifyHouseAuditBeanDao getNotifyHouseAuditBeanDao() {
        return notifyHouseAuditBeanDao;
    }

    public NotifyOrderBeanDao getNotifyOrderBeanDao() {
        return notifyOrderBeanDao;
    }

}
