/*
 * Static helpers shared across the app: null-tolerant setters for TextView and ProgressBar, string
 * joining and slicing, chat gift-marker handling, playback-progress storage, cache-path lookup and
 * small view-styling routines. Gift handling recognises four fixed suffix markers. Each marker
 * maps, by position, to a display name, an icon and an animation resource, and the spannable
 * builders place the icon over the last character of the rewritten message. Playback progress is
 * stored through SPUtils in two independent schemes. One packs every video into a single string
 * under VOD_PLAYER_PROGRESS as id-position pairs joined by underscores; the other stores an int
 * under each id key plus the most recent id under VOD_PLAYER_LAST. The methods keep no state of
 * their own beyond these preference entries, so each scheme must be written, read and deleted
 * through its own matching set of methods.
 */
package com.cynotor.app.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cynotor.app.R;
import com.cynotor.app.model.ResUserInfo;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 通用工具类
 */
public class CynoTorUtils {

    /**
     * Log tag for the diagnostic messages written by the progress-list, meta-data and path
     * helpers.
     */
    private static final String TAG = "CynoTorUtils";

    /**
     * 存储播放进度的 SP Key
     */
    private static final String VOD_PLAYER_PROGRESS = "vodPlayerProgress";

    /**
     * 最后播放 ID 的 SP Key
     */
    private static final String VOD_PLAYER_LAST = "vodPlayerLast";

    /**
     * 礼物消息结尾标记
     */
    private static final String GIFT_REGEX_01 = "A1!9@#$1~A1";
    /**
     * Markers 01 through 04 map by position to indexes 0 to 3 of the ConstantValue gift name and
     * icon arrays.
     */
    private static final String GIFT_REGEX_02 = "A2!9@#$2~A2";
    private static final String GIFT_REGEX_03 = "A3!9@#$3~A3";
    private static final String GIFT_REGEX_04 = "A4!9@#$4~A4";

    /**
     * 设置 TextView
     *
     * @param tv      TextView
     * @param content 显示数据
     */
    public static void showText(TextView tv, String content) {
        if (tv != null) {
            // A null view is ignored, and content that CheckUtils.isEmpty flags is shown as an
            // empty string rather than passed through.
            tv.setText(CheckUtils.isEmpty(content) ? "" : content);
        }
    }

    /**
     * 设置 ProgressBar
     *
     * @param seekBar  ProgressBar
     * @param progress 进度
     */
    public static void showProgressBar(ProgressBar seekBar, String progress) {
        if (seekBar != null) {
            // Defaults to 0, which is what the bar shows when progress is null or not a decimal
            // integer. Integer.parseInt throws NumberFormatException in both cases, and the catch
            // only logs it.
            int value = 0;
            try {
                value = Integer.parseInt(progress);
            } catch (NumberFormatException e) {
                Log.i(TAG, "showProgressBar: " + progress);
            }
            seekBar.setProgress(value);
        }
    }

    /**
     * 设置 TextView
     *
     * @param tv      TextView
     * @param content 显示数据
     */
    public static void showTextbold(Context activity, TextView tv, String content) {
        if (tv != null) {
            // Wraps the text in ThinBoldSpan's default styled string, using empty text when
            // CheckUtils.isEmpty flags the content.
            tv.setText(ThinBoldSpan.getDeafultSpanString(activity, CheckUtils.isEmpty(content) ? "" : content));
        }
    }

    /**
     * 设置 TextView
     *
     * @param tv      TextView
     * @param content 显示数据
     * @param def     默认数据
     */
    public static void showText(TextView tv, String content, String def) {
        // When CheckUtils.isNull flags def there is no fallback to offer, so the two-argument
        // overload applies and empty content shows as blank; otherwise empty content is replaced
        // by def.
        if (CheckUtils.isNull(def)) {
            showText(tv, content);
        } else {
            if (tv != null) {
                tv.setText(CheckUtils.isEmpty(content) ? def : content);
            }
        }
    }

    /**
     * 将字符串数组拼接成字符串
     *
     * @param array 字符串
     * @return String
     */
    public static String jointString(String... array) {
        // Empty input yields an empty string rather than null.
        if (CheckUtils.isEmpty(array)) {
            return "";
        }
        StringBuilder content = new StringBuilder();
        // isNeed skips the separator before the first element, so items are joined by single
        // spaces with no leading or trailing space, e.g. ("a", "b", "c") gives "a b c"; a null
        // element is appended as the text "null".
        boolean isNeed = false;
        for (String arr : array) {
            if (isNeed) {
                content.append(" ");
            } else {
                isNeed = true;
            }
            content.append(arr);
        }
        return content.toString();
    }

    /**
     * 存储直播、点播进度
     *
     * @param context 上下文
     * @param vodId   直播、点播视频ID
     * @param currentPosition 存储进度
     */
    public static void setSPDate(Context context, String vodId, String currentPosition) {
        // Both the id and the position are required; if either is missing the stored list is left
        // untouched.
        if (CheckUtils.isEmpty(vodId) || CheckUtils.isEmpty(currentPosition)) {
            return;
        }
        // Each record has the form id-position, and records are joined with underscores, e.g.
        // "12-300_15-40". Ids and positions are expected to contain neither separator, since
        // parsing splits on both.
        String vodData = vodId + "-" + currentPosition;
        String result;
        // First write: the key is absent, so this single record becomes the whole stored value.
        if (!SPUtils.contains(context, VOD_PLAYER_PROGRESS)) {
            result = vodData;
            SPUtils.setSharePre(context, VOD_PLAYER_PROGRESS, result);
        } else {
            String strSharePre = SPUtils.getStrSharePre(context, VOD_PLAYER_PROGRESS);
            Log.i(TAG, "setSPDate: " + strSharePre);
            StringBuilder stringBuilder = new StringBuilder();
            // A key that is present but holds a value CheckUtils.isNull flags is treated like an
            // absent key and overwritten.
            if (CheckUtils.isNull(strSharePre)) {
                result = vodData;
                SPUtils.setSharePre(context, VOD_PLAYER_PROGRESS, result);
            } else {
                // An underscore means at least two records are stored, so each one is split and
                // compared by id.
                if (strSharePre.contains("_")) {
                    boolean isContain = false;
                    String[] split = strSharePre.split("_");
                    Log.i(TAG, "setSPDate01: " + split.length);
                    // Only the first record with a matching id has its position replaced; the loop
                    // stops there.
                    for (int i = 0; i < split.length; i++) {
                        String[] datas = split[i].split("-");
                        if (datas[0].equals(vodId)) {
                            isContain = true;
                            datas[1] = currentPosition;
                            split[i] = datas[0] + "-" + datas[1];
                            break;
                        }
                    }
                    Log.i(TAG, "setSPDate02: " + split.length);
                    // Rebuilds the list in its original order, with underscores only between
                    // records. Example: stored "12-300_15-40", vodId "15" and position "90" give
                    // "12-300_15-90".
                    for (int i = 0; i < split.length; i++) {
                        if (i == split.length - 1) {
                            stringBuilder.append(split[i]);
                        } else {
                            stringBuilder.append(split[i]).append("_");
                        }
                    }
                    // An unmatched id is appended at the end, e.g. vodId "20" with position "5"
                    // turns "12-300_15-40" into "12-300_15-40_20-5".
                    if (!isContain) {
                        stringBuilder.append("_").append(vodData);
                    }
                    strSharePre = stringBuilder.toString();
                    Log.i(TAG, "setSPDate strValue: " + strSharePre);
                } else {
                    // With a single stored record, its position is overwritten if the id matches.
                    // Otherwise the new record is appended after an underscore, turning "12-300"
                    // into "12-300_15-40".
                    String[] split = strSharePre.split("-");
                    if (split[0].equals(vodId)) {
                        split[1] = currentPosition;
                        strSharePre = split[0] + "-" + split[1];
                    } else {
                        strSharePre = strSharePre + "_" + vodData;
                    }
                }
                // The rewritten list replaces the whole stored value in one write.
                SPUtils.setSharePre(context, VOD_PLAYER_PROGRESS, strSharePre);
            }
        }
    }

    /**
     * 删除 SP 指定数据
     *
     * @param context 上下文
     * @param vodId   直播、点播视频ID
     */
    public static void deleteSPData(Context context, String vodId) {
        // Nothing is removed when no id is given, no list has been stored, or the stored value is
        // flagged by CheckUtils.isNull.
        if (CheckUtils.isEmpty(vodId)) {
            return;
        }
        if (!SPUtils.contains(context, VOD_PLAYER_PROGRESS)) {
            return;
        }
        String strSharePre = SPUtils.getStrSharePre(context, VOD_PLAYER_PROGRESS);
        StringBuilder stringBuilder = new StringBuilder();
        if (CheckUtils.isNull(strSharePre)) {
            return;
        } else {
            if (strSharePre.contains("_")) {
                String[] split = strSharePre.split("_");
                Log.i(TAG, "checkSPData01: " + split.length);
                // Each record whose id matches is passed to delete, which shortens split. The loop
                // bound rereads split.length, so iteration continues over the shortened array from
                // the next index.
                for (int i = 0; i < split.length; i++) {
                    String[] datas = split[i].split("-");
                    if (datas[0].equals(vodId)) {
                        split = delete(i, split);
                        Log.i(TAG, "checkSPData02: " + split.length);
                    }
                }
                // Joins the remaining records back with underscores and writes them over the old
                // value.
                for (int i = 0; i < split.length; i++) {
                    if (i == split.length - 1) {
                        stringBuilder.append(split[i]);
                    } else {
                        stringBuilder.append(split[i]).append("_");
                    }
                }
                strSharePre = stringBuilder.toString();
                SPUtils.setSharePre(context, VOD_PLAYER_PROGRESS, strSharePre);
            } else {
                // With a single record, the key itself is cleared when the id matches; a
                // non-matching id leaves it as it is.
                String[] split = strSharePre.split("-");
                if (split[0].equals(vodId)) {
                    SPUtils.clearSharePreKey(context, VOD_PLAYER_PROGRESS);
                }
            }
        }
    }

    /**
     * Returns an array one element shorter with the element at index removed. The inner loop
     * writes each later element into slot index in turn, so that slot ends up holding the former
     * last element, and Arrays.copyOf then drops the last slot. Example: [a, b, c, d] with index 1
     * becomes [a, d, c]. The input array is modified in place before the copy, and an index
     * outside the array returns it unchanged.
     */
    private static String[] delete(int index, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (i == index) {
                for (int j = i; j < array.length - 1; j++) {
                    array[i] = array[j + 1];
                }
                array = Arrays.copyOf(array, array.length - 1);
            }
        }
        return array;
    }

    /**
     * 获取 SP 数据
     *
     * @param context   上下文
     * @param vodId     直播、点播ID
     * @return int
     */
    public static int getSPData(Context context, String vodId) {
        // Returns 0 when the id is empty, nothing is stored, or no record matches, so callers
        // cannot tell a saved position of 0 from a missing record.
        int result = 0;
        if (CheckUtils.isEmpty(vodId)) {
            return result;
        }
        if (!SPUtils.contains(context, VOD_PLAYER_PROGRESS)) {
            return result;
        }
        String strSharePre = SPUtils.getStrSharePre(context, VOD_PLAYER_PROGRESS);
        if (CheckUtils.isNull(strSharePre)) {
            return result;
        } else {
            Log.i(TAG, "getSPData: " + strSharePre);
            if (strSharePre.contains("_")) {
                String[] split = strSharePre.split("_");
                // Takes the first record whose id matches. Integer.parseInt throws
                // NumberFormatException if that record's position text is not a decimal int.
                for (String aSplit : split) {
                    String[] datas = aSplit.split("-");
                    if (datas[0].equals(vodId)) {
                        result = Integer.parseInt(datas[1]);
                        break;
                    }
                }
            } else {
                // A value without underscores holds one record, which is read only if its id
                // matches.
                String[] split = strSharePre.split("-");
                if (split[0].equals(vodId)) {
                    result = Integer.parseInt(split[1]);
                }
            }
        }
        return result;
    }

    /**
     * 根据 Name获取 Meta-Data
     *
     * @param context 上下文
     * @param name    Name
     * @return String
     */
    public static String getAppMetaData(Context context, String name) {
        // Returns null for a null context or empty name. It also returns null when the manifest
        // has no meta-data, the key is absent, or the package lookup fails.
        if (context == null || TextUtils.isEmpty(name)) {
            return null;
        }
        String appName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // The GET_META_DATA flag is needed for ApplicationInfo.metaData to be filled in;
                // without it the field stays null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the entry holds a non-string value,
                        // such as a number declared in the manifest.
                        appName = applicationInfo.metaData.getString(name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 是否包含礼物信息
     *
     * @param content 聊天内容
     * @return boolean
     */
    public static boolean isGiftMessage(String content) {
        // Content flagged by CheckUtils.isNull is never treated as a gift message.
        if (CheckUtils.isNull(content)) {
            return false;
        }
        // Only a marker at the very end counts; a marker elsewhere in the text is ignored.
        return content.endsWith(GIFT_REGEX_01) ||
                content.endsWith(GIFT_REGEX_02) ||
                content.endsWith(GIFT_REGEX_03) ||
                content.endsWith(GIFT_REGEX_04);
    }

    /**
     * 替换礼物数据
     *
     * @param content 聊天内容
     * @return String
     */
    public static String replaceStr(String content) {
        // Content that CheckUtils.isNull flags, or that has no trailing marker, is returned
        // unchanged.
        if (!CheckUtils.isNull(content)) {
            if (content.endsWith(GIFT_REGEX_01)) {
                // String.replace substitutes every occurrence of the marker, not only the trailing
                // one, with the display name at the same index.
                content = content.replace(GIFT_REGEX_01, ConstantValue.DEFAULT_GIFT_SHOW_NAME[0]);
            } else if (content.endsWith(GIFT_REGEX_02)) {
                content = content.replace(GIFT_REGEX_02, ConstantValue.DEFAULT_GIFT_SHOW_NAME[1]);
            } else if (content.endsWith(GIFT_REGEX_03)) {
                content = content.replace(GIFT_REGEX_03, ConstantValue.DEFAULT_GIFT_SHOW_NAME[2]);
            } else if (content.endsWith(GIFT_REGEX_04)) {
                content = content.replace(GIFT_REGEX_04, ConstantValue.DEFAULT_GIFT_SHOW_NAME[3]);
            }
        }
        return content;
    }

    /**
     * 根据 Content 获取 Drawable
     *
     * @param context 上下文
     * @param content 聊天内容
     * @return Drawable
     */
    public static Drawable getGiftDrawable(Context context, String content) {
        // Returns null when content is flagged by CheckUtils.isNull or carries no known marker.
        Drawable drawable = null;
        if (!CheckUtils.isNull(content)) {
            if (content.endsWith(GIFT_REGEX_01)) {
                drawable = context.getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[0]);
                // Bounds are set to the drawable's minimum size because ImageSpan measures and
                // draws using the drawable's bounds, which are empty for a freshly loaded
                // resource.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else if (content.endsWith(GIFT_REGEX_02)) {
                drawable = context.getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[1]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else if (content.endsWith(GIFT_REGEX_03)) {
                drawable = context.getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[2]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            } else if (content.endsWith(GIFT_REGEX_04)) {
                drawable = context.getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[3]);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            }
        }
        return drawable;
    }

    /**
     * 根据 Content 获取 GIF
     *
     * @param content 聊天内容
     * @return Integer:ResId
     */
    public static Integer getGiftGifResId(String content) {
        // Markers 01 and 02 map directly to the car and flower drawables, and 03 and 04 map to
        // DEFAULT_GIFT_GIF entries 2 and 3. Anything else, including text without a marker, maps
        // to entry 0. Content must be non-null, since endsWith is called on it directly.
        return content.endsWith(GIFT_REGEX_01) ? R.drawable.gift_car :
                content.endsWith(GIFT_REGEX_02) ? R.drawable.gift_flower :
                        content.endsWith(GIFT_REGEX_03) ? ConstantValue.DEFAULT_GIFT_GIF[2] :
                                content.endsWith(GIFT_REGEX_04) ? ConstantValue.DEFAULT_GIFT_GIF[3] :
                                        ConstantValue.DEFAULT_GIFT_GIF[0];
    }

    /**
     * 创建 SpannableString
     *
     * @param giftDrawable 礼物 Drawable
     * @param content      聊天内容
     * @return SpannableString
     */
    public static SpannableString createSpannable(Drawable giftDrawable, String content) {
        SpannableString spannableString = new SpannableString(content);
        ImageSpan span = new ImageSpan(giftDrawable);
        // The image span covers only the last character, so the drawable is drawn in place of that
        // character. Content must be non-empty, because an empty string gives a start index of -1
        // and setSpan throws.
        spannableString.setSpan(span, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 检查数据不为空
     *
     * @param et EditText
     * @return boolean
     */
    public static boolean checkDataNotNull(TextView et) {
        // Returns true when the view exists and its text is empty; a null view or any non-empty
        // text gives false.
        return et != null && CheckUtils.isEmpty(et.getText().toString());
    }

    /**
     * 检查数据长度
     *
     * @param et     EditText
     * @param length 长度
     * @return boolean
     */
    public static boolean checkDataLength(TextView et, int length) {
        // Returns true when the view exists and its text is either empty or not exactly length
        // characters long. For example, with length 11 a 10-character entry gives true and an
        // 11-character one gives false; a null view gives false.
        return et != null && (CheckUtils.isEmpty(et.getText().toString()) || et.getText().toString().length() != length);
    }

    /**
     * 创建带图片 SpannableString
     *
     * @param context 上下文
     * @param content 内容
     * @return SpannableString
     */
    public static SpannableString createSpannableString(Context context, String content) {
        // Each branch rewrites the marker into its display name and then anchors the matching icon
        // over the final character, which is the last character of that display name when the
        // marker sat at the end.
        if (content.endsWith(GIFT_REGEX_01)) {
            content = content.replace(GIFT_REGEX_01, ConstantValue.DEFAULT_GIFT_SHOW_NAME[0]);
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[0]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString(content);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (content.endsWith(GIFT_REGEX_02)) {
            content = content.replace(GIFT_REGEX_02, ConstantValue.DEFAULT_GIFT_SHOW_NAME[1]);
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[1]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString(content);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else if (content.endsWith(GIFT_REGEX_03)) {
            content = content.replace(GIFT_REGEX_03, ConstantValue.DEFAULT_GIFT_SHOW_NAME[2]);
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[2]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString(content);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            // This branch runs for any content not ending in markers 01 to 03, including text with
            // no marker at all. Such text is left as it is by replace but still gets icon 3 over
            // its last character.
            content = content.replace(GIFT_REGEX_04, ConstantValue.DEFAULT_GIFT_SHOW_NAME[3]);
            Drawable drawable = context.getApplicationContext().getResources().getDrawable(ConstantValue.DEFAULT_GIFT_ICON_RESOURCE[3]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            SpannableString spannableString = new SpannableString(content);
            ImageSpan span = new ImageSpan(drawable);
            spannableString.setSpan(span, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

    /**
     * 判断播放时间
     *
     * @param nowTime  现在时间
     * @param endTime  结束时间
     * @return boolean
     */
    public static boolean checkPlayTime(long nowTime, long endTime) {
        // Both times must be positive, and the result is true only when endTime is strictly later.
        // For example, 1000 and 1500 give true, while equal values give false.
        if (nowTime > 0 && endTime > 0) {
            return endTime - nowTime > 0;
        } else {
            return false;
        }
    }

    /**
     * 存储直播、点播进度
     *
     * @param context 上下文
     * @param id      直播、点播ID
     * @param progress 存储进度
     */
    public static void setProgressSPDate(Context context, String id, int progress, String collection) {
        if (CheckUtils.isEmpty(id)) {
            return;
        }
        // In this second scheme the int progress is stored under the id itself as the key, and the
        // id is saved under VOD_PLAYER_LAST as the most recently stored item.
        SPUtils.setSharePre(context, id, progress);
        SPUtils.setSharePre(context, VOD_PLAYER_LAST, id);
    }

    /**
     * 获取 SP 数据
     *
     * @param context 上下文
     * @param id      直播、点播ID
     * @return int
     */
    public static int getProgressSPData(Context context, String id) {
        int result = 0;
        if (CheckUtils.isEmpty(id)) {
            return result;
        }
        // An id that was never saved reads as 0.
        if (SPUtils.contains(context, id)) {
            result = SPUtils.getIntSharePre(context, id);
        }
        return result;
    }

    /**
     * 删除 SP 指定数据
     *
     * @param context 上下文
     * @param id      直播、点播ID
     */
    public static void deleteProgressSPData(Context context, String id) {
        if (CheckUtils.isEmpty(id)) {
            return;
        }
        // Removes the id's own entry first. It then clears VOD_PLAYER_LAST only if that entry
        // still points at this id, so a different last item stays recorded.
        SPUtils.clearSharePreKey(context, id);
        String lastID = SPUtils.getStrSharePre(context, VOD_PLAYER_LAST);
        if (CheckUtils.isEmpty(lastID) || CheckUtils.isNull(lastID)) {
            return;
        }
        if (id.equals(lastID)) {
            SPUtils.clearSharePreKey(context, VOD_PLAYER_LAST);
        }
    }

    /**
     * 获取 APK 下载地址
     *
     * @param context 上下文
     * @return String
     */
    public static String getApkDownloadUrl(Context context) {
        String path = "";
        // Returns a directory path, not a URL. The app's internal cache is used only when external
        // storage is both not mounted and removable; otherwise the external cache is tried first.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && Environment.isExternalStorageRemovable()) {
            path = context.getCacheDir().getAbsolutePath();
            Log.i(TAG, "build path: " + path);
        } else {
            try {
                // getExternalCacheDir can return null, in which case this call throws, the catch
                // logs it, and path stays empty.
                path = context.getExternalCacheDir().getAbsolutePath();
                Log.i(TAG, "build path: " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If no path was found, it falls back to the shared public Downloads directory.
            if (TextUtils.isEmpty(path)) {
                path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                Log.i(TAG, "build path: " + path);
            }
        }
        return path;
    }

    /**
     * 删除 APK
     *
     * @param path 路径
     */
    public static void deleteDir(String path) {
        // Wraps the path in a File and clears its contents recursively.
        File dir = new File(path);
        deleteDir(dir);
    }

    /**
     * Deletes every file under dir at every depth but leaves dir and its subdirectories in place;
     * a null, missing or non-directory argument does nothing. Results of File.delete are ignored,
     * so a file that cannot be removed is simply skipped.
     */
    private static void deleteDir(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;

        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete();
            else if (file.isDirectory())
                deleteDir(file);
        }
    }

    /**
     * 将 List<String> 转换成 String
     *
     * @param list List<String>
     * @return String
     */
    public static String listToString(List<String> list) {
        // An empty list yields an empty string.
        if (CheckUtils.isEmpty(list)) {
            return "";
        }
        StringBuffer result = new StringBuffer();
        // flag suppresses the comma before the first item, so ["a", "b", "c"] becomes "a,b,c" with
        // no spaces.
        boolean flag = false;
        for (String s : list) {
            if (flag) {
                result.append(",");
            } else {
                flag = true;
            }
            result.append(s);
        }
        return result.toString();
    }

    /**
     * 取两个字符串中间的字符串内容
     * 注意: 目标字符串必须以"左字符串+[目标字符串]+右字符串"组成
     *
     * @param msg   目标字符串
     * @param left  左字符串
     * @param right 右字符串
     * @return 左右字符串之间的内容
     */
    public static String substring(String msg, String left, String right) {
        // Uses the first occurrence of each delimiter. Example: "x[ab]y" with "[" and "]" gives
        // indices 1 and 4 and the slice "[ab"; dropping left.length() characters then leaves "ab".
        int startIndex = msg.indexOf(left);
        int endIndex = msg.indexOf(right);
        if (startIndex >= 0 && endIndex >= 0) {
            // If right occurs before left, the indices and the delimiters are swapped. The text
            // between them is still returned, minus whichever delimiter came first.
            if (startIndex > endIndex) {
                int temp = startIndex;
                startIndex = endIndex;
                endIndex = temp;
                String t = left;
                left = right;
                right = t;
            }
            return msg.substring(startIndex, endIndex).substring(left.length());
        }
        // If either delimiter is missing the result is an empty string; msg itself must be
        // non-null.
        return "";
    }

    /**
     * 两个字符串 是否存在包含关系.
     *
     * @param map 字符串
     * @param tag 被包含的字符串
     * @return boolean
     */
    public static boolean containsString(String map, String tag) {
        // Both strings must pass CheckUtils.isNotNull before the substring test runs.
        return CheckUtils.isNotNull(map) && CheckUtils.isNotNull(tag) && map.contains(tag);
    }

    /**
     * Returns 0 instead of calling size() when CheckUtils.isNotEmpty rejects the list.
     */
    public static int getArrayListSize(List list){
        return CheckUtils.isNotEmpty(list) ? list.size() : 0;
    }

    /**
     * 设置编辑模式的点击事件描述 (选中)
     *
     * @param select
     * @param context
     */
    public static void setTextSelectDrawable(final TextView select, Context context) {
        final Drawable sel = ContextCompat.getDrawable(context, R.drawable.is_select);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its minimum
        // size first; otherwise the icon would not show.
        sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
        // The selected state shows the cancel label beside the selected icon.
        // setTextUncheckedDrawable is the counterpart that restores the select-all label and the
        // unchecked icon.
        select.setText("取消");
        select.setCompoundDrawables(sel, null, null, null);
    }

    /**
     * 设置编辑模式的点击事件描述 (未选中)
     *
     * @param select
     * @param context
     */
    public static void setTextUncheckedDrawable(final TextView select, Context context) {
        final Drawable sel = ContextCompat.getDrawable(context, R.drawable.is_unchecked);
        sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
        select.setText("全选");
        select.setCompoundDrawables(sel, null, null, null);
    }

    /**
     * Counterpart to setTextCancelStyle: shows the spaced cancel label in gray text on the
     * cancel-shape background. It uses the view's own context, so select must be non-null.
     */
    public static void setTextSelectStyle(TextView select) {
        select.setText("取 消");
        select.setTextColor(select.getContext().getResources().getColor(R.color.text_gray));
        select.setBackground(select.getContext().getResources().getDrawable(R.drawable.shape_chooser_cancel));
    }

    /**
     * Restores the spaced select-all label in white on the check-shape background; callers switch
     * between this method and setTextSelectStyle.
     */
    public static void setTextCancelStyle(TextView select) {
        select.setText("全 选");
        select.setTextColor(select.getContext().getResources().getColor(R.color.white));
        select.setBackground(select.getContext().getResources().getDrawable(R.drawable.shape_chooser_check));
    }

    /**
     * 判断用户人脸识别状态是否为 "0"
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean checkUserFaceAuthStatus(Context context) {
        ResUserInfo.UserInfo userInfo = ResUserInfo.UserInfo.getUserInfo(context.getApplicationContext());
        // True only when the stored user info exists and its face auth status is exactly the
        // string "0"; any other value, or no stored user, gives false.
        return CheckUtils.isNotEmpty(userInfo) && CheckUtils.isNotEmpty(userInfo.getFace_auth_status()) && "0".equals(userInfo.getFace_auth_status());
    }

    /**
     * 设置 TextView 左侧 Drawable
     *
     * @param context
     */
    public static void setTextLeftDrawable(Context context, TextView tv,int resId) {
        // A null context or view leaves the view unchanged, and a drawable that does not resolve
        // is skipped rather than set.
        if (context == null || tv == null) {
            return;
        }
        final Drawable sel = ContextCompat.getDrawable(context, resId);
        if(sel != null){
        sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
        tv.setCompoundDrawables(sel, null, null, null);
        }
    }

    /**
     * 设置 TextView 右侧 Drawable
     *
     * @param tv
     */
    public static void setTextRightDrawable(TextView tv,int resId) {
        // Takes the context from tv itself and clears the other three compound slots, so any left
        // drawable set earlier is removed.
        final Drawable sel = ContextCompat.getDrawable(tv.getContext(), resId);
        sel.setBounds(0, 0, sel.getMinimumWidth(), sel.getMinimumHeight());
        tv.setCompoundDrawables(null, null, sel, null);
    }
    /**
     * 传入int值 得到int结果
     * @param temp1 被除数
     * @param temp2 除数
     * @return 百分比进度
     */
    public static int getProgress(String temp1,String temp2){
        // Both strings must parse as decimal ints, or NumberFormatException reaches the caller.
        int a = Integer.parseInt(temp1);
        int b = Integer.parseInt(temp2);
        int result = 0;
        // Returns a percentage computed in float and truncated toward zero: "3" of "4" gives 75,
        // and "1" of "3" gives 33. A zero or negative value on either side gives 0, which also
        // avoids dividing by zero.
        if (a > 0 && b > 0){
            float progress = 100 * ( (float)a / b);
            result = (int)progress;
        }
        return result;
    }
}
