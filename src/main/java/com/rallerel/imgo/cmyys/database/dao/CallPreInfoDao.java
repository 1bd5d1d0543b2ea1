/*
 * Maps CallPreInfo entities to and from rows of the CALL_PRE_INFO SQLite table for greenDAO, which
 * calls these hooks when it inserts, updates and queries. Four things must agree: the Property
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets.
 * Ordinal n is column n, bind index n + 1 and cursor column offset + n. The _id key may be null on
 * insert; SQLite then assigns a row id, which updateKeyAfterInsert writes back into the entity.
 * DaoMaster creates and drops the table, and DaoSession builds one instance per session from a
 * cloned config.
 */
package com.rallerel.imgo.cmyys.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallerel.imgo.cmyys.vo.home.CallPreInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "CALL_PRE_INFO".
 */
public class CallPreInfoDao extends AbstractDao<CallPreInfo, Long> {

    /**
     * Unquoted table name; createTable and dropTable spell the name out again in their SQL, so a
     * rename has to change all three.
     */
    public static final String TABLENAME = "CALL_PRE_INFO";

    /**
     * Properties of entity CallPreInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, entity field name, whether it is the primary
         * key, and column name. Only Id is the key, and it maps to the column "_id"; every other
         * column has the same name as its field. The ordinal is the column's position, read back
         * as cursor column offset + ordinal in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * userId, createTimes and status use primitive types and their columns are NOT NULL, so
         * they are always bound and read without a null check; every other non-key column is
         * nullable TEXT.
         */
        public final static Property UserId = new Property(1, int.class, "userId", false, "userId");
        public final static Property StarName = new Property(2, String.class, "starName", false, "starName");
        public final static Property StarId = new Property(3, String.class, "starId", false, "starId");
        public final static Property Content = new Property(4, String.class, "content", false, "content");
        public final static Property CreateTimes = new Property(5, long.class, "createTimes", false, "createTimes");
        public final static Property HeadUrl = new Property(6, String.class, "headUrl", false, "headUrl");
        public final static Property Status = new Property(7, int.class, "status", false, "status");
        public final static Property Message = new Property(8, String.class, "message", false, "message");
        /**
         * Nine image slots, 0 through 8, each have a URL column here and a matching path column
         * starting at ImagePath0. Slot k's URL has ordinal 9 + k and its path ordinal 18 + k, so
         * slot 3 uses ordinals 12 and 21.
         */
        public final static Property ImageUrl0 = new Property(9, String.class, "imageUrl0", false, "imageUrl0");
        public final static Property ImageUrl1 = new Property(10, String.class, "imageUrl1", false, "imageUrl1");
        public final static Property ImageUrl2 = new Property(11, String.class, "imageUrl2", false, "imageUrl2");
        public final static Property ImageUrl3 = new Property(12, String.class, "imageUrl3", false, "imageUrl3");
        public final static Property ImageUrl4 = new Property(13, String.class, "imageUrl4", false, "imageUrl4");
        public final static Property ImageUrl5 = new Property(14, String.class, "imageUrl5", false, "imageUrl5");
        public final static Property ImageUrl6 = new Property(15, String.class, "imageUrl6", false, "imageUrl6");
        public final static Property ImageUrl7 = new Property(16, String.class, "imageUrl7", false, "imageUrl7");
        public final static Property ImageUrl8 = new Property(17, String.class, "imageUrl8", false, "imageUrl8");
        public final static Property ImagePath0 = new Property(18, String.class, "imagePath0", false, "imagePath0");
        public final static Property ImagePath1 = new Property(19, String.class, "imagePath1", false, "imagePath1");
        public final static Property ImagePath2 = new Property(20, String.class, "imagePath2", false, "imagePath2");
        public final static Property ImagePath3 = new Property(21, String.class, "imagePath3", false, "imagePath3");
        public final static Property ImagePath4 = new Property(22, String.class, "imagePath4", false, "imagePath4");
        public final static Property ImagePath5 = new Property(23, String.class, "imagePath5", false, "imagePath5");
        public final static Property ImagePath6 = new Property(24, String.class, "imagePath6", false, "imagePath6");
        public final static Property ImagePath7 = new Property(25, String.class, "imagePath7", false, "imagePath7");
        public final static Property ImagePath8 = new Property(26, String.class, "imagePath8", false, "imagePath8");
        /**
         * commentReply and topicTitle are the last two columns; topicTitle's ordinal 28 makes 29
         * columns in all.
         */
        public final static Property CommentReply = new Property(27, String.class, "commentReply", false, "commentReply");
        public final static Property TopicTitle = new Property(28, String.class, "topicTitle", false, "topicTitle");
    }


    /**
     * Constructor without a session; DaoSession uses the two-argument form below, which ties the
     * DAO to that session.
     */
    public CallPreInfoDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }

    public CallPreInfoDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and leaves an
        // existing table alone. With false it fails if the table is already there;
        // OpenHelper.onCreate passes false on a fresh database.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // "_id" INTEGER PRIMARY KEY makes the key an alias of SQLite's row id, so a row inserted
        // with a NULL id gets an assigned value. The column order here must match the Property
        // ordinals and the bind indexes in both bindValues methods.
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_PRE_INFO\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"userId\" INTEGER NOT NULL ," + // 1: userId
                "\"starName\" TEXT," + // 2: starName
                "\"starId\" TEXT," + // 3: starId
                "\"content\" TEXT," + // 4: content
                "\"createTimes\" INTEGER NOT NULL ," + // 5: createTimes
                "\"headUrl\" TEXT," + // 6: headUrl
                "\"status\" INTEGER NOT NULL ," + // 7: status
                "\"message\" TEXT," + // 8: message
                "\"imageUrl0\" TEXT," + // 9: imageUrl0
                "\"imageUrl1\" TEXT," + // 10: imageUrl1
                "\"imageUrl2\" TEXT," + // 11: imageUrl2
                "\"imageUrl3\" TEXT," + // 12: imageUrl3
                "\"imageUrl4\" TEXT," + // 13: imageUrl4
                "\"imageUrl5\" TEXT," + // 14: imageUrl5
                "\"imageUrl6\" TEXT," + // 15: imageUrl6
                "\"imageUrl7\" TEXT," + // 16: imageUrl7
                "\"imageUrl8\" TEXT," + // 17: imageUrl8
                "\"imagePath0\" TEXT," + // 18: imagePath0
                "\"imagePath1\" TEXT," + // 19: imagePath1
                "\"imagePath2\" TEXT," + // 20: imagePath2
                "\"imagePath3\" TEXT," + // 21: imagePath3
                "\"imagePath4\" TEXT," + // 22: imagePath4
                "\"imagePath5\" TEXT," + // 23: imagePath5
                "\"imagePath6\" TEXT," + // 24: imagePath6
                "\"imagePath7\" TEXT," + // 25: imagePath7
                "\"imagePath8\" TEXT," + // 26: imagePath8
                "\"commentReply\" TEXT," + // 27: commentReply
                "\"topicTitle\" TEXT);"); // 28: topicTitle
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table does not fail; DevOpenHelper's
        // upgrade passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_PRE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CallPreInfo entity) {
        // The statement can be reused between rows, so earlier bindings are cleared first. Any
        // parameter the code below then skips because its field is null goes to SQLite as NULL
        // rather than as the previous row's value.
        stmt.clearBindings();

        // Bind indexes are 1-based, one above the Property ordinal: id has ordinal 0 and index 1.
        // A null id stays unbound, hence NULL, which lets SQLite choose the row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive fields have no null case, so they are bound unconditionally, matching their
        // NOT NULL columns.
        stmt.bindLong(2, entity.getUserId());

        String starName = entity.getStarName();
        if (starName != null) {
            stmt.bindString(3, starName);
        }

        String starId = entity.getStarId();
        if (starId != null) {
            stmt.bindString(4, starId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // createTimes at index 6 and status at index 8 are primitives like userId and are always
        // bound.
        stmt.bindLong(6, entity.getCreateTimes());

        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(7, headUrl);
        }
        stmt.bindLong(8, entity.getStatus());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        // Image URLs take indexes 10 to 18 and image paths 19 to 27. For example, imageUrl0 is
        // index 10 and imagePath0 is index 19.
        String imageUrl0 = entity.getImageUrl0();
        if (imageUrl0 != null) {
            stmt.bindString(10, imageUrl0);
        }

        String imageUrl1 = entity.getImageUrl1();
        if (imageUrl1 != null) {
            stmt.bindString(11, imageUrl1);
        }

        String imageUrl2 = entity.getImageUrl2();
        if (imageUrl2 != null) {
            stmt.bindString(12, imageUrl2);
        }

        String imageUrl3 = entity.getImageUrl3();
        if (imageUrl3 != null) {
            stmt.bindString(13, imageUrl3);
        }

        String imageUrl4 = entity.getImageUrl4();
        if (imageUrl4 != null) {
            stmt.bindString(14, imageUrl4);
        }

        String imageUrl5 = entity.getImageUrl5();
        if (imageUrl5 != null) {
            stmt.bindString(15, imageUrl5);
        }

        String imageUrl6 = entity.getImageUrl6();
        if (imageUrl6 != null) {
            stmt.bindString(16, imageUrl6);
        }

        String imageUrl7 = entity.getImageUrl7();
        if (imageUrl7 != null) {
            stmt.bindString(17, imageUrl7);
        }

        String imageUrl8 = entity.getImageUrl8();
        if (imageUrl8 != null) {
            stmt.bindString(18, imageUrl8);
        }

        String imagePath0 = entity.getImagePath0();
        if (imagePath0 != null) {
            stmt.bindString(19, imagePath0);
        }

        String imagePath1 = entity.getImagePath1();
        if (imagePath1 != null) {
            stmt.bindString(20, imagePath1);
        }

        String imagePath2 = entity.getImagePath2();
        if (imagePath2 != null) {
            stmt.bindString(21, imagePath2);
        }

        String imagePath3 = entity.getImagePath3();
        if (imagePath3 != null) {
            stmt.bindString(22, imagePath3);
        }

        String imagePath4 = entity.getImagePath4();
        if (imagePath4 != null) {
            stmt.bindString(23, imagePath4);
        }

        String imagePath5 = entity.getImagePath5();
        if (imagePath5 != null) {
            stmt.bindString(24, imagePath5);
        }

        String imagePath6 = entity.getImagePath6();
        if (imagePath6 != null) {
            stmt.bindString(25, imagePath6);
        }

        String imagePath7 = entity.getImagePath7();
        if (imagePath7 != null) {
            stmt.bindString(26, imagePath7);
        }

        String imagePath8 = entity.getImagePath8();
        if (imagePath8 != null) {
            stmt.bindString(27, imagePath8);
        }

        String commentReply = entity.getCommentReply();
        if (commentReply != null) {
            stmt.bindString(28, commentReply);
        }

        String topicTitle = entity.getTopicTitle();
        if (topicTitle != null) {
            // topicTitle at index 29 is the highest parameter, one per table column.
            stmt.bindString(29, topicTitle);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CallPreInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());

        String starName = entity.getStarName();
        if (starName != null) {
            stmt.bindString(3, starName);
        }

        String starId = entity.getStarId();
        if (starId != null) {
            stmt.bindString(4, starId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getCreateTimes());

        String headUrl = entity.getHeadUrl();
        if (headUrl != null) {
            stmt.bindString(7, headUrl);
        }
        stmt.bindLong(8, entity.getStatus());

        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(9, message);
        }

        String imageUrl0 = entity.getImageUrl0();
        if (imageUrl0 != null) {
            stmt.bindString(10, imageUrl0);
        }

        String imageUrl1 = entity.getImageUrl1();
        if (imageUrl1 != null) {
            stmt.bindString(11, imageUrl1);
        }

        String imageUrl2 = entity.getImageUrl2();
        if (imageUrl2 != null) {
            stmt.bindString(12, imageUrl2);
        }

        String imageUrl3 = entity.getImageUrl3();
        if (imageUrl3 != null) {
            stmt.bindString(13, imageUrl3);
        }

        String imageUrl4 = entity.getImageUrl4();
        if (imageUrl4 != null) {
            stmt.bindString(14, imageUrl4);
        }

        String imageUrl5 = entity.getImageUrl5();
        if (imageUrl5 != null) {
            stmt.bindString(15, imageUrl5);
        }

        String imageUrl6 = entity.getImageUrl6();
        if (imageUrl6 != null) {
            stmt.bindString(16, imageUrl6);
        }

        String imageUrl7 = entity.getImageUrl7();
        if (imageUrl7 != null) {
            stmt.bindString(17, imageUrl7);
        }

        String imageUrl8 = entity.getImageUrl8();
        if (imageUrl8 != null) {
            stmt.bindString(18, imageUrl8);
        }

        String imagePath0 = entity.getImagePath0();
        if (imagePath0 != null) {
            stmt.bindString(19, imagePath0);
        }

        String imagePath1 = entity.getImagePath1();
        if (imagePath1 != null) {
            stmt.bindString(20, imagePath1);
        }

        String imagePath2 = entity.getImagePath2();
        if (imagePath2 != null) {
            stmt.bindString(21, imagePath2);
        }

        String imagePath3 = entity.getImagePath3();
        if (imagePath3 != null) {
            stmt.bindString(22, imagePath3);
        }

        String imagePath4 = entity.getImagePath4();
        if (imagePath4 != null) {
            stmt.bindString(23, imagePath4);
        }

        String imagePath5 = entity.getImagePath5();
        if (imagePath5 != null) {
            stmt.bindString(24, imagePath5);
        }

        String imagePath6 = entity.getImagePath6();
        if (imagePath6 != null) {
            stmt.bindString(25, imagePath6);
        }

        String imagePath7 = entity.getImagePath7();
        if (imagePath7 != null) {
            stmt.bindString(26, imagePath7);
        }

        String imagePath8 = entity.getImagePath8();
        if (imagePath8 != null) {
            stmt.bindString(27, imagePath8);
        }

        String commentReply = entity.getCommentReply();
        if (commentReply != null) {
            stmt.bindString(28, commentReply);
        }

        String topicTitle = entity.getTopicTitle();
        if (topicTitle != null) {
            stmt.bindString(29, topicTitle);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CallPreInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one cursor row, reading column offset + n for Property ordinal
        // n. The offset is 0 when this table's columns start the row, and larger when other
        // columns come first. Nullable columns are checked with isNull so a SQL NULL comes back as
        // Java null. NOT NULL columns are read straight into primitives. The arguments follow the
        // constructor's parameter order, so the constructor and this list must change together.
        CallPreInfo entity = new CallPreInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // starName
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // starId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getLong(offset + 5), // createTimes
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // headUrl
                cursor.getInt(offset + 7), // status
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // message
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageUrl0
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // imageUrl1
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // imageUrl2
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageUrl3
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // imageUrl4
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imageUrl5
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imageUrl6
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // imageUrl7
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // imageUrl8
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // imagePath0
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // imagePath1
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // imagePath2
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // imagePath3
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // imagePath4
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // imagePath5
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // imagePath6
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // imagePath7
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // imagePath8
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // commentReply
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // topicTitle
        );
        return entity;
    }


    @Override
    public void readEntity(Cursor cursor, CallPreInfo entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same offsets as the
        // constructor form. A field whose column is NULL is set to null rather than left as it
        // was.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getInt(offset + 1));
        entity.setStarName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStarId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateTimes(cursor.getLong(offset + 5));
        entity.setHeadUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setStatus(cursor.getInt(offset + 7));
        entity.setMessage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageUrl0(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setImageUrl1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageUrl2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setImageUrl3(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setImageUrl4(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setImageUrl5(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageUrl6(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setImageUrl7(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setImageUrl8(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setImagePath0(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setImagePath1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setImagePath2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setImagePath3(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setImagePath4(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImagePath5(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setImagePath6(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setImagePath7(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setImagePath8(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setCommentReply(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setTopicTitle(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    @Override
    protected final Long updateKeyAfterInsert(CallPreInfo entity, long rowId) {
        // Receives the row id that SQLite returned for the insert. Since _id aliases the row id,
        // this is the entity's new key. For example, a row inserted with a null id and given row
        // id 42 afterwards has getId() equal to 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(CallPreInfo entity) {
        // A null entity yields a null key here; hasKey below calls getId on its argument directly
        // and so needs a non-null entity.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(CallPreInfo entity) {
        // True only when an id is set; false means the entity carries no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO run updates on these entities, matched by key.
        return true;
    }

}
