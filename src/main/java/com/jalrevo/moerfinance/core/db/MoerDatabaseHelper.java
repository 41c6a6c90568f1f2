package com.jalrevo.moerfinance.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MoerDatabaseHelper extends SQLiteOpenHelper {
    /**
     * 工作室表
     */
    public final static String studioTable = "studio_subcribe";
    /**
     * 留言表
     */
    public final static String leaveMessageTable = "leave_message";
    /**
     * 回答内容表
     */
    public final static String answerContentTable = "answer_content";

    /**
     * 消息表
     */
    public final static String messageInfoTable = "message_info";

    private final static String dbName = "moer.db"; // 数据库名
    /**
     * SQLiteOpenHelper calls onUpgrade with the stored number whenever it is lower than this. The
     * switch there has cases up to 11, so a database at any older version runs every step through
     * ensureMessageInfoTable.
     */
    private final static int dbVersion = 12; // 数据库版本

    public MoerDatabaseHelper(Context context) {
        super(context, dbName, null, dbVersion);
    }

    public MoerDatabaseHelper(Context context, String name) {
        // The name is used as a prefix, so name "abc" opens the file "abcmoer.db". Each prefix
        // gives a separate database file with the same schema and version.
        super(context, name + dbName, null, dbVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // createStudioTable also creates the leave message table, so all four tables exist after
        // these three calls.
        createStudioTable(db);
        createAnswerContentTable(db);
        createMessageInfoTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No case ends in break until 11. For example, oldVersion 8 runs addPrivateMessageColumns,
        // addIsReplyColumn, addPresenterAndRecommendColumns and ensureMessageInfoTable in that
        // order. Any other value hits default and changes nothing.
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                ensureLeaveMessageTable(db);
            case 4:
                ensureAnswerContentTable(db);
            case 5:
                upgradeLeaveMessageUserType(db);
            case 6:
            case 7:
                // 删除旧表，创建新表
                db.execSQL("DROP TABLE studio_subcribe;");
                // The DROP discards every stored studio row. The rebuild creates all current
                // studio columns, which is why the ALTER steps in cases 8 to 10 check for existing
                // columns before adding any. createStudioTable also creates the leave message
                // table if it is missing.
                createStudioTable(db);
            case 8:
                addPrivateMessageColumns(db);
            case 9:
                addIsReplyColumn(db);
            case 10:
                addPresenterAndRecommendColumns(db);
            case 11:
                // Uses CREATE IF NOT EXISTS, so a database that already has this table keeps it
                // unchanged.
                ensureMessageInfoTable(db);
                break;
            default:
                break;
        }

    }

    private void ensureMessageInfoTable(SQLiteDatabase db) {
        createMessageInfoTable(db);
    }

    private void createStudioTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes this a no-op on an existing table, and it adds no missing columns
        // there. A column added to this statement reaches older databases only through an ALTER
        // step in onUpgrade.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + studioTable + " (" +
                "studioId  VARCHAR(100) PRIMARY KEY, " + // 工作室id
                "studioShortId  VARCHAR(100), " + // 工作室短id
                "portraitUrl VARCHAR(100), " + // 工作室头像地址
                "name VARCHAR(100), " + // 工作室名称
                "description VARCHAR(100), " + // 简介
                "topic VARCHAR(100), " + // 话题
                "announcement VARCHAR(100), " + // 公告
                "hostId VARCHAR(100), " + // 频道主id
                "hostName VARCHAR(100), " + // 频道主名称
                "hostPortrait VARCHAR(100), " + // 频道主头像
                "expire VARCHAR(100), " + // 过期时间
                "expireTime VARCHAR(100), " + // 过期时间，1表示未过期，0表示过期
                "mute VARCHAR(100), " + // 禁言，1表示禁言
                "notDisturb VARCHAR(100), " + // 应用内勿扰，1表示勿扰
                "muteTime VARCHAR(100), " + // 禁言结束时间
                "role VARCHAR(100), " + // 角色，1代表群主，2代表管家，3代表普通会员，4代表游客
                "lastmessageContent VARCHAR(100), " + // 最后一条消息内容
                "lastmessageTime LONG, " + // 最后一条消息时间
                "lastmessageStatus VARCHAR(100), " + // 最后一条消息阅读状态
                "lastMessageType VARCHAR(100), " + // 最后一条消息类型
                "subscribe VARCHAR(100), " + // 是否关注，1表示关注
                "draft VARCHAR(100), " + // 草稿内容
                "show INTEGER default 0, " + // 是否显示该频道，即是否有消息记录   0  不显示  1 显示
                "unreadCount INTEGER default 0, " + // 未读消息数
                "top INTEGER default 0, " + // 是否置顶，1为置顶
                "lastEnterTime VARCHAR(100), " + // 上次进入频道时间
                "freeType VARCHAR(100), " + // 1表示免费手机端可见 0收费
                "isAt VARCHAR(100), " + // 是否被@过
                "showBarrage VARCHAR(100), " + // 是否显示弹幕
                "chatType VARCHAR(100) default 1, " + // 消息类型 普通文字和语音消息1 图文混合消息 2 列表消息3
                "userType VARCHAR(100), " + // 默认0，0代表正常的工作室；  10001代表跟随微信公众号创建的工作室
                "privateStudio VARCHAR(100), " + // 是否为私密工作室 默认为0  私密为1
                "recommendedKind VARCHAR(100), " + // 推荐类型
                "recommendedTitle VARCHAR(100), " + // 推荐内容(云顾问 聊天室)工作室内容
                "isPresenter INTEGER default 0, " + //  是否为主持人
                "isGuest INTEGER default 0, " + // 是否为嘉宾
                "isReply INTEGER default 0, " + // 是否是回复，  0 非回复   1 是回复
                "privateMessageCount INTEGER default 0, " +
                "sendPrivateStudioFlag INTEGER default 0, " +
                "sendPrivateCommunicationFlag INTEGER default 0, " +
                "sendPrivateTime LONG default 0 " +
                ")");
        // 创建留言表
        createLeaveMessageTable(db);
    }

    private void createLeaveMessageTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + leaveMessageTable + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "userId  VARCHAR(100), " + // 用户id
                "portraitUrl VARCHAR(100), " + // 用户头像地址
                "name VARCHAR(100), " + // 用户名称
                "description VARCHAR(100), " + // 简介
                "notDisturb VARCHAR(100), " + // 应用内勿扰，1表示勿扰
                "isBlack VARCHAR(100), " + // 是否黑名单，1表示被加入黑名单
                "followMe VARCHAR(100), " + // 是否正在关注我，1表示关注了我
                "followHim VARCHAR(100), " + // 是否被关注了，1代表关注了他
                "lastmessageContent VARCHAR(100), " + // 最后一条消息内容
                "lastmessageTime LONG, " + // 最后一条消息时间
                "lastmessageStatus VARCHAR(100), " + // 最后一条消息阅读状态
                "lastMessageType VARCHAR(100), " + // 最后一条消息类型
                "unreadCount INTEGER default 0, " + // 未读消息数
                "lastEnterTime VARCHAR(100), " + // 上次进入频道时间
                "userType VARCHAR(100) " + // 用户来源 null 默认是0 ， 如果是微信用户就是10001
                ")");
    }

    private void createAnswerContentTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + answerContentTable + "(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "questionId  VARCHAR(100), " + // 问题id
                "answerContentDetail NVARCHAR(4000), " + // 回答内容
                "isShareToStudio SHORT default 1, " + // 是否同意分享到工作室
                "answerContentTextSize INTEGER default 0, " + // 字体大小
                "answerImageFile NVARCHAR(1000)  " + // 图片路径字符串‘，’分割
                ")");
    }

    private void createMessageInfoTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + messageInfoTable + "(" +
                "messageId VARCHAR(100) PRIMARY KEY, " +
                "isListened SHORT default 1 " +
                ")");
    }

    private boolean hasColumns(SQLiteDatabase db, String table, String... columns) {
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    for (String column : columns) {
                        // Returns true as soon as any one of the given names matches, ignoring
                        // case; it does not need all of them. So one existing column out of a
                        // group is enough for the caller to skip the whole group.
                        if (column.equalsIgnoreCase(name)) {
                            return true;
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        return false;
    }

    private void ensureLeaveMessageTable(SQLiteDatabase db) {
        createLeaveMessageTable(db);
    }

    private void ensureAnswerContentTable(SQLiteDatabase db) {
        createAnswerContentTable(db);
    }

    private void upgradeLeaveMessageUserType(SQLiteDatabase db) {
        addLeaveUserTypeColumn(db);
    }

    private void addPrivateMessageColumns(SQLiteDatabase db) {
        // The four columns are checked and added as one group. If any of them exists, none of the
        // ALTERs run.
        if (hasColumns(db, studioTable,
                "privateMessageCount",
                "sendPrivateStudioFlag",
                "sendPrivateCommunicationFlag",
                "sendPrivateTime")) {
            return;
        }
        db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN privateMessageCount INTEGER default 0");
        db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN sendPrivateStudioFlag INTEGER default 0");
        db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN sendPrivateCommunicationFlag INTEGER default 0");
        db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN sendPrivateTime LONG default 0");
    }

    private void addIsReplyColumn(SQLiteDatabase db) {
        if (hasColumns(db, studioTable, "isReply")) {
            return;
        }
        db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN isReply INTEGER default 0");
    }

    private void addPresenterAndRecommendColumns(SQLiteDatabase db) {
        // Checked in two pairs: isPresenter and isGuest are added or skipped together, and so are
        // recommendedKind and recommendedTitle.
        if (!hasColumns(db, studioTable, "isPresenter", "isGuest")) {
            db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN isPresenter INTEGER default 0");
            db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN isGuest INTEGER default 0");
        }
        if (!hasColumns(db, studioTable, "recommendedKind", "recommendedTitle")) {
            db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN recommendedKind VARCHAR(100)");
            db.execSQL("ALTER TABLE " + studioTable + " ADD COLUMN recommendedTitle VARCHAR(100)");
        }
    }

    private void addLeaveUserTypeColumn(SQLiteDatabase db) {
        if (hasColumns(db, leaveMessageTable, "userType")) {
            return;
        }
         db.execSQL("ALTER TABLE " + leaveMessageTable + " ADD COLUMN userType VARCHAR(100)");
    }

    /**
     * 删除工作室表所有内容
     *
     * @return 状态
     */
    public int clearStudioTable() {
        // DELETE keeps the table and its schema, so the create call that follows finds the table
        // and does nothing.
        getWritableDatabase().execSQL("DELETE FROM " + studioTable + ";");
        // 创建新表
        createStudioTable(getWritableDatabase());
        // Always returns 0, whatever the number of deleted rows.
        return 0;
    }

    /**
     * 删除留言表所有内容
     *
     * @return 状态
     */
    public int clearLeaveMessageTable() {
        // The create call after this is createStudioTable, which also runs
        // createLeaveMessageTable, so both tables exist afterwards.
        getWritableDatabase().execSQL("DELETE FROM " + leaveMessageTable + ";");
        // 创建新表
        createStudioTable(getWritableDatabase());
        return 0;
    }

    /**
     * 删除回答内容表所有内容
     *
     * @return 状态
     */
    public int clearAnswerContentTable() {
        getWritableDatabase().execSQL("DELETE FROM " + answerContentTable + ";");
        // 创建新表
        createAnswerContentTable(getWritableDatabase());
        return 0;
    }
}
