/*
 * Stores an answer draft for a question in a content provider, with questionId as the key.
 * saveAnswerContent checks hasAnswerContent and then inserts a new row or calls
 * updateAnswerContent, so the rows it writes stay at most one per questionId. getAnswerContent
 * reads the first matching row back through fillAnswerContent. toContentValues and
 * fillAnswerContent are the two halves of the row format: four plain columns, plus
 * answerImageFile, a map flattened to "key=value, key=value" text and split apart again on read.
 * Every query, update and delete selects on "questionId = ?" and binds the id as an argument.
 */
package com.jalrevo.moerfinance.core.ask;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.jalrevo.moerfinance.ask.questiondetail.AnswerContentInReply;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

import java.util.HashMap;

public class AnswerContentDbHelper {

    private static final String TAG = "AnswerContentOperationHelper";
    /**
     * Every read and write in this class targets this one URI.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.jalrevo.moerfinance.provider/answerContent");

    /**
     * Returns 0 after an insert, because the insert's result Uri is dropped, and the provider's
     * updated-row count after an update. The value is therefore never a row id. The check and the
     * write run together under a lock on the class, so two saves in this process cannot both see
     * no row and both insert.
     */
    public static int saveAnswerContent(Context mContext, AnswerContentInReply answerContentInReply) {
        int id = 0;
        synchronized (AnswerContentDbHelper.class) {
            if (!hasAnswerContent(mContext, answerContentInReply.getQuestionId()))
                mContext.getContentResolver().insert(CONTENT_URI, toContentValues(answerContentInReply));
            else
                id = updateAnswerContent(mContext, answerContentInReply);
        }
        return id;
    }

    public static AnswerContentInReply getAnswerContent(Context context, String questionId) {
        // Only the first matching row is used. The result is null when the cursor is null or has
        // no rows.
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, "questionId" + EQUALS_PLACEHOLDER,
                new String[]{questionId}, null);
        AnswerContentInReply answerContentInReply = null;
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    answerContentInReply = new AnswerContentInReply();
                    fillAnswerContent(cursor, answerContentInReply);
                }
            } finally {
                cursor.close();
            }
        }
        return answerContentInReply;
    }

    /**
     * Fills the fields from the current cursor row and creates the object when null is passed. A
     * non-zero isShareToStudio short counts as true. A null or empty answerImageFile column leaves
     * the image map unset.
     */
    private static AnswerContentInReply fillAnswerContent(Cursor cursor, AnswerContentInReply answerContentInReply) {
        if (answerContentInReply == null) {
            answerContentInReply = new AnswerContentInReply();
        }
        answerContentInReply.setQuestionId(cursor.getString(cursor.getColumnIndex("questionId")));
        answerContentInReply.setAnswerContentDetail(cursor.getString(cursor.getColumnIndex("answerContentDetail")));
        answerContentInReply.setShareToStudio(cursor.getShort(cursor.getColumnIndex("isShareToStudio")) != 0);
        answerContentInReply.setAnswerContentTextSize(cursor.getInt(cursor.getColumnIndex("answerContentTextSize")));
        String str = cursor.getString(cursor.getColumnIndex("answerImageFile"));
        // Stored as the map's toString() without braces: "key=value, key=value"
        if (!TextUtils.isEmpty(str))
            try {
                HashMap<String, String> answerImageFile = new HashMap<>();
                // For example, "a.jpg=u1, b.jpg=u2" becomes {a.jpg=u1, b.jpg=u2}. A key or value
                // that contains ", " or "=" will not read back as it was written.
                for (String keyValueStr : str.split(", ")) {
                    String[] keyValuePair = keyValueStr.split("=");
                    // For "a=b=c" only "a" and "b" are kept. A pair with no "=" throws, the catch
                    // swallows it, and setAnswerImageFile is skipped for the whole row while the
                    // other fields stay filled.
                    answerImageFile.put(keyValuePair[0], keyValuePair[1]);
                }
                answerContentInReply.setAnswerImageFile(answerImageFile);
            } catch (Exception e) {
            }
        return answerContentInReply;
    }

    public static int updateAnswerContent(Context context, AnswerContentInReply answerContent) {
        return updateByQuestionId(context, toContentValues(answerContent), answerContent.getQuestionId());
    }

    /**
     * Returns how many rows the provider reports as changed; 0 means no row had this questionId.
     */
    private static int updateByQuestionId(Context context, ContentValues contentValues, String questionId) {
        return context.getContentResolver().update(CONTENT_URI, contentValues, "questionId" + EQUALS_PLACEHOLDER,
                new String[]{questionId});
    }

    public static void deleteAnswerContent(Context context, AnswerContentInReply answerContent) {
        deleteByQuestionId(context, answerContent.getQuestionId());
    }

    public static void deleteByQuestionId(Context mContext, String questionId) {
        mContext.getContentResolver().delete(CONTENT_URI, "questionId" + EQUALS_PLACEHOLDER,
                new String[]{questionId});
    }

    private static ContentValues toContentValues(AnswerContentInReply answerContentInReply) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("questionId", answerContentInReply.getQuestionId());
        contentValues.put("answerContentDetail", answerContentInReply.getAnswerContentDetail());
        contentValues.put("isShareToStudio", answerContentInReply.isShareToStudio());
        contentValues.put("answerContentTextSize", answerContentInReply.getAnswerContentTextSize());
        HashMap<String, String> answerImageFile = answerContentInReply.getAnswerImageFile();
        // HashMap.toString gives "{a=x, b=y}". Removing the last and the first character leaves
        // "a=x, b=y", and an empty map becomes "". getAnswerImageFile must not return null here.
        StringBuilder stringBuilder = new StringBuilder(answerImageFile.toString());
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        stringBuilder.deleteCharAt(0);
        // Only logs each pair and does not change the stored value.
        for (String s : stringBuilder.toString().split(", ")) {
            Logger.log(TAG, "toValuesContentValue() called with: s = [" + s + "]");
        }
        contentValues.put("answerImageFile", stringBuilder.toString());
        return contentValues;
    }

    public static boolean hasAnswerContent(Context mContext, String questionId) {
        boolean hasAnswerContent = false;
        Cursor cursor = mContext.getContentResolver().query(CONTENT_URI, null, "questionId" + EQUALS_PLACEHOLDER,
                new String[]{questionId}, null);
        if (cursor != null) {
            try {
                // moveToFirst is true when at least one row matched; a null cursor counts as no
                // row.
                hasAnswerContent = cursor.moveToFirst();
            } finally {
                cursor.close();
            }
        }
        return hasAnswerContent;
    }

    private static boolean parseBooleanOrDefault(String str, boolean defaultValue) {
        if (TextViewUtils.isEmptyOrNull(str))
            return defaultValue;
        // Boolean.valueOf is true only for "true" in any letter case, so other non-empty text
        // gives false rather than defaultValue.
        return Boolean.valueOf(str);
    }


    /**
     * Appended to a column name to form the selection, with the ? filled from the selection
     * arguments.
     */
    private static final String EQUALS_PLACEHOLDER = " = ?";
}
