/*
 * Accepts an 11-character string whose first character is "1". Only the length and the first
 * character are checked.
 */
package com.jalrevo.moerfinance.core.utils;

public class PhoneValidator {

    public static boolean isValidPhoneNumber(String phoneNumber){

        if(TextViewUtils.isEmptyOrNull(phoneNumber) || phoneNumber.length()!=11  || phoneNumber.indexOf("1") != 0){
            return false;
        }
         return true;
    }

}
