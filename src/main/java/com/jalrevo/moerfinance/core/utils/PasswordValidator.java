/*
 * Validates a password against rules checked in a fixed order and reports the first failure,
 * either as a toast or as text in a TextView. The rules are: not empty, 6 to 16 characters, no
 * character coded below 21 or above 126, and at least two of four character categories. Categories
 * are single bits, OR-ed over the whole password and then counted.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrevo.lib.R;

/**
 * 密码校验器。
 */
public class PasswordValidator {

    // 校验具有特殊符号。
    public static boolean containsSpecialCharacter(String word) {
        if (!TextViewUtils.isEmptyOrNull(word)) {
            for (char cha : word.toCharArray()) {
                if (isSpecialChar(cha)) {
                    return true;
                }
            }
        }
        return false;
    }

    // 校验密码，若校验失败，toast 显示具体信息。
    public static boolean validatePasswordWithToast(Context appContext, String password) {
        if (TextViewUtils.isEmptyOrNull(password)) {
            Toast.makeText(appContext, R.string.write_password,Toast.LENGTH_SHORT).show();
            return false;
        } else if(password.length() < 6 || password.length() > 16) {
            Toast.makeText(appContext, R.string.password_hint,Toast.LENGTH_SHORT).show();
            return false;
        } else if(containsSpecialCharacter(password)) {
            Toast.makeText(appContext,R.string.password_can_not_contain_special_character,Toast.LENGTH_SHORT).show();
            return false;
        } else if (countCharCategories(password) <= 1) {
            Toast.makeText(appContext,R.string.password_tips,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    // 校验密码，校验失败则将信息显示在 view 中。
    public static boolean validatePasswordWithView(TextView view, String password) {
        boolean isPasswordValid = false;
        if (TextViewUtils.isEmptyOrNull(password)) {
            view.setText(R.string.write_password);
            view.setVisibility(View.VISIBLE);
        } else if(password.length() < 6 || password.length() > 16) {
            view.setText(R.string.password_hint);
            view.setVisibility(View.VISIBLE);
        } else if(containsSpecialCharacter(password)) {
            view.setText(R.string.password_can_not_contain_special_character);
            view.setVisibility(View.VISIBLE);
        } else if (countCharCategories(password) <= 1) {
            view.setText(R.string.password_tips);
            view.setVisibility(View.VISIBLE);
        } else {
            // On success the view is hidden, so an earlier error message disappears.
            view.setVisibility(View.GONE);
            isPasswordValid = true;
        }
        return isPasswordValid;
    }

    /*
    * 第1到第4位 bit位是数字字符类型
    * */

    private final static int NUMBER_TYPE = 0x01;
    private final static int UPPER_CASE_TYPE = 0x02;
    private final static int LOWER_CASE_TYPE = 0x04;
    private final static int OTHER_TYPE = 0x08;

    /**
     * Returns exactly one of the four flags. Anything other than ASCII digits and letters, such as
     * '_' or '#', counts as other.
     */
    public static int getCharCategory(Character c){
        if(c >= '0' && c <= '9'){
            return NUMBER_TYPE;
        }else if(c >= 'A' && c <= 'Z'){
            return UPPER_CASE_TYPE;
        }else if(c >= 'a' && c <= 'z'){
            return LOWER_CASE_TYPE;
        }else{
            return OTHER_TYPE;
        }
    }

    private static int countBits(int byteValue){
        int num = 0;
        // Only the low four bits are counted, one per flag. For example, 0x05 (number plus
        // lowercase) gives 2.
        for(int i = 0;i < 4;i++){
            int flag = byteValue & 0x01;
            if(flag == 0x01) num++;
            byteValue = byteValue >>> 1;//无符号右移(高位补零！)
        }

        return num;
    }

    public static int countCharCategories(String word){
        // Words shorter than six report zero categories whatever they contain. A null word throws
        // here, so callers check for empty first.
        if(word.length()<6)return 0;
        int type = 0;
        for(int i = 0;i < word.length();i++){
            type = type | getCharCategory(word.charAt(i));
        }

        return countBits(type);
    }

    private static boolean isSpecialChar(char c) {
       // Codes below 21 or above 126 count as special, so non-ASCII text such as Chinese is
       // rejected. Space (32) and ASCII punctuation are allowed.
       return c < 21 || c > 126;
    }
}
