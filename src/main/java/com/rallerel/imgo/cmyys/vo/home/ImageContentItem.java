/*
 * Describes one local image file: its path, size, dimensions, MIME type and the time it was added,
 * plus upload progress and a failure flag. As a Parcelable it can be passed between Android
 * components. Identity is the pair of path (case ignored) and addTime, and hashCode uses addTime
 * alone so the two stay consistent. Only the file facts are written to a Parcel, so id, status,
 * starId, content, creation time, progress and the failure flag come back as their field defaults
 * after a round trip. The String getters turn null into an empty string.
 */
package com.rallerel.imgo.cmyys.vo.home;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageContentItem implements Parcelable {
    private Long     id;              // Id
    private long     createTimes = 0; // Date 创建时间
    private int      status      = 0; // Int  状态信息
    public  String   starId      = ""; // Text 明星id
    public  String   content     = ""; // Text 内容
    public  String   name        = ""; // Text 文件的名称
    public  String   path        = ""; // Text 文件的路径
    public  long     size;            // Long 文件的大小
    public  int      width;           // Int  文件的宽度
    public  int      height;          // Int  文件的高度
    public  String   mimeType    = ""; // 文件的mimieType
    public  long     addTime;         // 文件的添加的时间
    /**
     * percent and isFail live only in memory; writeToParcel skips them, so a parceled copy reports
     * 0 and false.
     */
    private float    percent;         // Float 文件上传的进度
    private boolean  isFail;          // Boolean 文件上传是否失败


    // 判断是否是相同的文件路径的时候， 需要判断文件的路径是否相同， 并且addTIme 是否相同
    @Override
    public boolean equals(Object o) {
        if (o instanceof ImageContentItem) {
            ImageContentItem item = (ImageContentItem) o;
            // Paths compare case-insensitively: "/a/B.jpg" and "/a/b.JPG" with the same addTime
            // are equal, while the same path with a different addTime is not.
            return path.equalsIgnoreCase(item.path) && addTime  == item.addTime;
        }
        // For any other type, null included, it falls back to Object identity, which gives false
        // because o is not this object.
        return super.equals(o);
    }

    // Items that are equal always share the same addTime, so hashing on it alone matches equals.
    @Override
    public int hashCode() {
        // Folds the 64-bit time into 32 bits by xoring the high half into the low half; for
        // example, 0x100000002 gives 1 ^ 2 = 3.
        return (int) (addTime ^ (addTime >>> 32));
    }

    public long getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public long getCreateTimes() {
        return createTimes;
    }

    public int getHeight() {
        return height;
    }

    public Long getId() {
        return id;
    }

    public boolean getIsFail() {
        return isFail;
    }

    public String getMimeType() {
        return mimeType == null ? "" : mimeType;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    public String getPath() {
        return path == null ? "" : path;
    }

    public float getPercent() {
        return percent;
    }

    public long getSize() {
        return size;
    }

    public String getStarId() {
        return starId == null ? "" : starId;
    }

    public int getStatus() {
        return status;
    }

    public int getWidth() {
        return width;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTimes(long createTimes) {
        this.createTimes = createTimes;
    }

    /**
     * setFail and setIsFail write the same field, and getIsFail and isFail read it, so either pair
     * can be used interchangeably.
     */
    public void setFail(boolean fail) {
        isFail = fail;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setStarId(String starId) {
        this.starId = starId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public static final Creator<ImageContentItem> CREATOR = new Creator<ImageContentItem>() {
        @Override
        public ImageContentItem createFromParcel(Parcel parcel) {
            return new ImageContentItem(parcel);
        }

        @Override
        public ImageContentItem[] newArray(int i) {
            return new ImageContentItem[i];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and primitives, with no file
        // descriptors.
        return 0;
    }

    // 只保存name, path, size, width, height, mimeType, addTime这几个参数
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order is part of the format: the Parcel constructor reads the same seven
        // values in exactly this sequence, so adding, removing or reordering a value here must be
        // mirrored there, or later values land in the wrong fields.
        parcel.writeString(name);
        parcel.writeString(path);
        parcel.writeLong(size);
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(mimeType);
        parcel.writeLong(addTime);
    }

    /**
     * Field initializers run before this body, so fields not read from the parcel keep their
     * declared defaults: an empty starId and content, a null id and a zero status.
     */
    protected ImageContentItem(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
    }

    /**
     * Leaves every field at its declared default: empty strings for the text fields, zero for the
     * numbers and a null id.
     */
    public ImageContentItem() {
    }

    public ImageContentItem(Long id, long createTimes, int status, String starId, String content, String name,
                            String path, long size, int width, int height, String mimeType, long addTime,
                            float percent, boolean isFail) {
        this.id = id;
        this.createTimes = createTimes;
        this.status = status;
        this.starId = starId;
        this.content = content;
        this.name = name;
        this.path = path;
        this.size = size;
        this.width = width;
        this.height = height;
        this.mimeType = mimeType;
        this.addTime = addTime;
        this.percent = percent;
        this.isFail = isFail;
    }

}
