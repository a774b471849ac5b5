package com.cynotor.app.utils;

import android.content.Context;
import android.text.TextUtils;

import com.cynotor.app.cache.ACache;

public class ConstantTools {
    public static String TOKEN="token";
    public static String ROOMID="roomid";
    public static String USER_SIG="usersig";
    /**
     * 设置布尔配置
     * @param context
     * @param key
     * @param flag
     */
    public static void putAcaCheConfig(Context context, String key, boolean flag) {
        ACache aCache = ACache.get(context);
        aCache.put(key, flag);
    }

    /**
     * 获取布尔配置，默认为true
     * @param context
     * @param key
     * @return
     */
    public static boolean getAcaCheConfig(Context context, String key) {
        ACache aCache = ACache.get(context);
        return aCache.getAsObject(key) == null ? true : (boolean) aCache.getAsObject(key);
    }

    /**
     * 获取布尔配置
     * @param context
     * @param key
     * @return
     */
    public static boolean getAcaCheConfig(Context context, String key, boolean defult) {
        ACache aCache = ACache.get(context);
        return aCache.getAsObject(key) == null ? defult : (boolean) aCache.getAsObject(key);
    }

    /**
     * 设置字符串配置
     * @param context
     * @param key
     * @param flag
     */
    public static void putAcaCheConfigString(Context context, String key, String flag) {
        ACache aCache = ACache.get(context);
        aCache.put(key, flag);
    }

    /**
     * 获取字符串配置
     * @param context
     * @param key
     * @return
     */
    public static String getAcaCheConfigString(Context context, String key, String def) {
        ACache aCache = ACache.get(context);
        String cache = aCache.getAsString(key);
        return !TextUtils.isEmpty(cache) ? cache : def;
    }


    public static void putAcaCheConfigInt(Context context, String key, int flag) {
        ACache aCache = ACache.get(context);
        aCache.put(key, flag);
    }

    /**
     * 获取整数配置
     * @param context
     * @param key
     * @return
     */
    public static int getAcaCheConfigInt(Context context, String key, int defult) {
        ACache aCache = ACache.get(context);
        Object cache = aCache.getAsObject(key);
        return cache != null ? (int) aCache.getAsObject(key) : defult;
    }

    /**
     * 获取regId
     * @param mContext
     * @return
     */
    public static String getAcacheRegId(Context mContext) {
        ACache aCache = ACache.get(mContext);
        String regId = aCache.getAsString("regId");
        if (regId == null) {
            regId = "";
        }
        return regId;
    }

    /**
     * 设置数据缓存 任意对象
     *
     * @param object
     * @param mContext
     * @param flag
     * @param <T>
     */
    public static <T> void putAcaChe(T object, Context mContext, String flag) {
        //获取ACache
        ACache aCache = ACache.get(mContext);
        //把对象存入Cache中
        if (object != null) {
            try {
                String json = JsonUtils.objectToString(object);
                aCache.put(flag, json);
            } catch (Exception ex) {

            }

        }
    }

    /**
     * 设置数据缓存 字符串
     *
     * @param object
     * @param mContext
     * @param flag
     */
    public static <T> void putAcaChe(Context mContext, String object,String flag) {
        //获取ACache
        ACache aCache = ACache.get(mContext);
        //把字符串存入Cache中
            aCache.put(flag, object);
    }
    /**
     * 获取缓存数据 任意对象
     *
     * @param object
     * @param mContext
     * @param flag
     * @param <T>
     * @return
     */
    public static <T> T getAcaChe(T object, Context mContext, String flag) {
        //获取ACache
        ACache aCache = ACache.get(mContext);
        //从Cache中获取保存缓存
        String json = aCache.getAsString(flag);
        //判断json值
        if (json != null && !"".equals(json)) {
            object = JsonUtils.stringToObject(json, object.getClass());
            return object;
        } else {
            return null;
        }
    }
    /**
     * 获取缓存数据 string
     *
     * @param mContext
     * @param flag
     * @return
     */
    public static String getAcaChe(Context mContext, String flag) {
        //获取ACache
        ACache aCache = ACache.get(mContext);
        //从Cache中获取保存缓存
        String json = aCache.getAsString(flag);
        //判断json值
        if (json != null && !"".equals(json)) {
            return json;
        } else {
            return null;
        }
    }
    /**
     * 删除缓存
     *
     * @param mContext
     * @param flag
     */
    public static void clearAcaChe(Context mContext, String flag) {
        //获取ACache
        ACache aCache = ACache.get(mContext);
        aCache.remove(flag);
    }
}
