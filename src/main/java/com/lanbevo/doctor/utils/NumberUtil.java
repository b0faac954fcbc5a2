/*
 * Parses a string as a long and returns def on null or malformed input.
 */
package com.lanbevo.doctor.utils;

public class NumberUtil {
    public static long parse2Long(String num, long def){
        try {
            return Long.parseLong(num);
        }catch (Exception e){}
        return def;
    }

}
