/*
 * Maps ImageContentItem objects to rows of the IMAGE_CONTENT_ITEM SQLite table through greenDAO's
 * AbstractDao, which calls these hooks during insert, update, load and delete. Properties,
 * createTable, both bindValues overloads and both readEntity methods share one column order. A
 * property's ordinal is its cursor offset, and the ordinal plus one is its statement bind index.
 * The primary key is a nullable Long stored in _id. When it is null on insert, SQLite assigns a
 * row id, and updateKeyAfterInsert copies that id back onto the entity.
 */
package com.rallerel.imgo.cmyys.database.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.rallerel.imgo.cmyys.vo.home.ImageContentItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ImageContentItemDao extends AbstractDao<ImageContentItem, Long> {

    // 录下存在数据库的表名
    public static final String TABLENAME = "IMAGE_CONTENT_ITEM";

    // 配置一下所存在表中每一个字段
    public static class Properties {
        /**
         * Ordinals 0 to 13 follow the column order of the CREATE TABLE statement. The fourth
         * argument marks Id as the primary key, and its column name _id does not follow the
         * upper-case naming used by the other columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateTimes = new Property(1, long.class, "createTimes", false, "CREATE_TIMES");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property StarId = new Property(3, String.class, "starId", false, "STAR_ID");
        public final static Property Content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Path = new Property(6, String.class, "path", false, "PATH");
        public final static Property Size = new Property(7, long.class, "size", false, "SIZE");
        public final static Property Width = new Property(8, int.class, "width", false, "WIDTH");
        public final static Property Height = new Property(9, int.class, "height", false, "HEIGHT");
        public final static Property MimeType = new Property(10, String.class, "mimeType", false, "MIME_TYPE");
        public final static Property AddTime = new Property(11, long.class, "addTime", false, "ADD_TIME");
        public final static Property Percent = new Property(12, float.class, "percent", false, "PERCENT");
        /**
         * Stored as an INTEGER holding 0 or 1, since SQLite has no boolean column type.
         */
        public final static Property IsFail = new Property(13, boolean.class, "isFail", false, "IS_FAIL");
    }

    public ImageContentItemDao(DaoConfig config) {
        super(config);
    }

    public ImageContentItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 用来新建表
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(constraint).append("\"IMAGE_CONTENT_ITEM\" (");
        // _id declared as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting NULL here makes
        // SQLite pick the next free id.
        sb.append("\"_id\" INTEGER PRIMARY KEY ,");
        // Columns backed by Java primitives are NOT NULL, while String columns allow NULL, which
        // matches the null checks in bindValues.
        sb.append("\"CREATE_TIMES\" INTEGER NOT NULL ,");
        sb.append("\"STATUS\" INTEGER NOT NULL ,");
        sb.append("\"STAR_ID\" TEXT,");
        sb.append("\"CONTENT\" TEXT,");
        sb.append("\"NAME\" TEXT,");
        sb.append("\"PATH\" TEXT,");
        sb.append("\"SIZE\" INTEGER NOT NULL ,");
        sb.append("\"WIDTH\" INTEGER NOT NULL ,");
        sb.append("\"HEIGHT\" INTEGER NOT NULL ,");
        sb.append("\"MIME_TYPE\" TEXT,");
        sb.append("\"ADD_TIME\" INTEGER NOT NULL ,");
        sb.append("\"PERCENT\" REAL NOT NULL ,");
        sb.append("\"IS_FAIL\" INTEGER NOT NULL );");
        // create table.
        db.execSQL(sb.toString());
    }

    /**
     * 用来删表
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so that dropping a missing table does not raise
        // an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_CONTENT_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageContentItem entity) {
        // The statement may be reused for many entities. Clearing it first means any column
        // skipped below because its value is null is sent as NULL, not as the previous entity's
        // value.
        stmt.clearBindings();

        // A null id is left unbound, so it stays NULL and SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTimes());
        stmt.bindLong(3, entity.getStatus());

        // Each bind index is the property ordinal plus one: for example, STAR_ID has ordinal 3 and
        // is bound at index 4.
        String starId = entity.getStarId();
        if (starId != null) {
            stmt.bindString(4, starId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(11, mimeType);
        }
        stmt.bindLong(12, entity.getAddTime());
        // The float percent is widened to double for the REAL column.
        stmt.bindDouble(13, entity.getPercent());
        // Booleans are written as 1 or 0, and readEntity turns any non-zero value back into true.
        stmt.bindLong(14, entity.getIsFail() ? 1L : 0L);
    }

    @Override
    public ImageContentItem readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 for a plain
        // query. Column i is read at offset plus i, so name is read at offset + 5. Nullable
        // columns are checked with isNull first so they come back as null rather than 0 or an
        // empty value.
        ImageContentItem entity = new ImageContentItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // createTimes
            cursor.getInt(offset + 2), // status
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // starId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // path
            cursor.getLong(offset + 7), // size
            cursor.getInt(offset + 8), // width
            cursor.getInt(offset + 9), // height
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // mimeType
            cursor.getLong(offset + 11), // addTime
            cursor.getFloat(offset + 12), // percent
            cursor.getShort(offset + 13) != 0 // isFail
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageContentItem entity, int offset) {
        // Fills an existing entity in place instead of constructing a new one, using the same
        // offsets and null handling as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateTimes(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setStarId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPath(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.getLong(offset + 7));
        entity.setWidth(cursor.getInt(offset + 8));
        entity.setHeight(cursor.getInt(offset + 9));
        entity.setMimeType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAddTime(cursor.getLong(offset + 11));
        entity.setPercent(cursor.getFloat(offset + 12));
        entity.setIsFail(cursor.getShort(offset + 13) != 0);

    }

    @Override
    protected final Long updateKeyAfterInsert(ImageContentItem entity, long rowId) {
        // rowId is the id of the inserted row. Writing it back lets later update and delete calls
        // find the row; for example, an entity inserted with a null id that lands in row 7 now
        // holds 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageContentItem entity) {
        // Returns null both for a null entity and for an entity that has not been given an id yet.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageContentItem entity) {
        // Unlike getKey, this does not check for null, so entity must be non-null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run UPDATE statements for this entity type.
        return true;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's range, the same position readEntity uses for
        // id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageContentItem entity) {
        // Binds the same values as the DatabaseStatement overload, but to Android's
        // SQLiteStatement. Both overloads must keep the same index order, or one path will write
        // values into the wrong columns.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCreateTimes());
        stmt.bindLong(3, entity.getStatus());

        String starId = entity.getStarId();
        if (starId != null) {
            stmt.bindString(4, starId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(7, path);
        }
        stmt.bindLong(8, entity.getSize());
        stmt.bindLong(9, entity.getWidth());
        stmt.bindLong(10, entity.getHeight());

        String mimeType = entity.getMimeType();
        if (mimeType != null) {
            stmt.bindString(11, mimeType);
        }
        stmt.bindLong(12, entity.getAddTime());
        stmt.bindDouble(13, entity.getPercent());
        stmt.bindLong(14, entity.getIsFail() ? 1L : 0L);
    }
}
