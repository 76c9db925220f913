/*
 * Holds one DAO per entity table for a single session over a shared SQLiteDatabase. The
 * constructor copies each table's DaoConfig out of the master's map and gives the copy an identity
 * scope of the requested type. It then builds the DAO on that copy and registers the DAO under its
 * entity class, so entity-based calls on the session reach the right DAO. The getters hand out
 * those DAOs, and clear empties every identity scope so that later loads read from the database
 * again instead of returning cached objects.
 */
package com.evrotia.heart.work.db;

import android.database.sqlite.SQLiteDatabase;

import com.evrotia.heart.work.db.bean.Account;
import com.evrotia.heart.work.db.bean.Contact;
import com.evrotia.heart.work.db.bean.Favorite;
import com.evrotia.heart.work.db.bean.Follow;
import com.evrotia.heart.work.db.bean.InviteMsg;
import com.evrotia.heart.work.db.bean.Share;
import com.evrotia.heart.work.db.bean.SupGroup;
import com.evrotia.heart.work.db.dao.AccountDao;
import com.evrotia.heart.work.db.dao.ContactDao;
import com.evrotia.heart.work.db.dao.FavoriteDao;
import com.evrotia.heart.work.db.dao.FollowDao;
import com.evrotia.heart.work.db.dao.InviteMsgDao;
import com.evrotia.heart.work.db.dao.ShareDao;
import com.evrotia.heart.work.db.dao.SupGroupDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the master's configs; each one carries the identity scope that its DAO
     * caches entities in.
     */
    private final DaoConfig accountDaoConfig;
    private final DaoConfig contactDaoConfig;
    private final DaoConfig inviteMsgDaoConfig;
    private final DaoConfig supGroupDaoConfig;
    private final DaoConfig followDaoConfig;
    private final DaoConfig favoriteDaoConfig;
    private final DaoConfig shareDaoConfig;

    private final AccountDao accountDao;
    private final ContactDao contactDao;
    private final InviteMsgDao inviteMsgDao;
    private final SupGroupDao supGroupDao;
    private final FollowDao followDao;
    private final FavoriteDao favoriteDao;
    private final ShareDao shareDao;

    /**
     * daoConfigMap must contain an entry for every DAO class read below; a missing entry makes get
     * return null and clone throw a NullPointerException. The type argument sets the caching
     * policy for all seven configs.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Each session works on a clone, and initIdentityScope then gives that clone its own scope
        // of the requested type, so two sessions from the same master keep separate caches.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        contactDaoConfig = daoConfigMap.get(ContactDao.class).clone();
        contactDaoConfig.initIdentityScope(type);

        inviteMsgDaoConfig = daoConfigMap.get(InviteMsgDao.class).clone();
        inviteMsgDaoConfig.initIdentityScope(type);

        supGroupDaoConfig = daoConfigMap.get(SupGroupDao.class).clone();
        supGroupDaoConfig.initIdentityScope(type);

        followDaoConfig = daoConfigMap.get(FollowDao.class).clone();
        followDaoConfig.initIdentityScope(type);

        favoriteDaoConfig = daoConfigMap.get(FavoriteDao.class).clone();
        favoriteDaoConfig.initIdentityScope(type);

        shareDaoConfig = daoConfigMap.get(ShareDao.class).clone();
        shareDaoConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountDaoConfig, this);
        contactDao = new ContactDao(contactDaoConfig, this);
        inviteMsgDao = new InviteMsgDao(inviteMsgDaoConfig, this);
        supGroupDao = new SupGroupDao(supGroupDaoConfig, this);
        followDao = new FollowDao(followDaoConfig, this);
        favoriteDao = new FavoriteDao(favoriteDaoConfig, this);
        shareDao = new ShareDao(shareDaoConfig, this);

        // registerDao maps each entity class to its DAO, so the session's generic entity methods,
        // such as insert or load by class, can find it.
        registerDao(Account.class, accountDao);
        registerDao(Contact.class, contactDao);
        registerDao(InviteMsg.class, inviteMsgDao);
        registerDao(SupGroup.class, supGroupDao);
        registerDao(Follow.class, followDao);
        registerDao(Favorite.class, favoriteDao);
        registerDao(Share.class, shareDao);

    }

    /**
     * Empties the cached entities in all seven identity scopes without touching any table. After
     * rows change through raw db.update or db.delete calls, like those the helpers make, cached
     * objects can differ from the stored rows until this runs.
     */
    public void clear() {
        accountDaoConfig.getIdentityScope().clear();
        contactDaoConfig.getIdentityScope().clear();
        inviteMsgDaoConfig.getIdentityScope().clear();
        supGroupDaoConfig.getIdentityScope().clear();
        followDaoConfig.getIdentityScope().clear();
        favoriteDaoConfig.getIdentityScope().clear();
        shareDaoConfig.getIdentityScope().clear();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public ContactDao getContactDao() {
        return contactDao;
    }

    public InviteMsgDao getInviteMsgDao() {
        return inviteMsgDao;
    }

    public SupGroupDao getSupGroupDao() {
        return supGroupDao;
    }

    public FollowDao getFollowDao() {
        return followDao;
    }

    public FavoriteDao getFavoriteDao() {
        return favoriteDao;
    }

    public ShareDao getShareDao() {
        return shareDao;
    }
}
