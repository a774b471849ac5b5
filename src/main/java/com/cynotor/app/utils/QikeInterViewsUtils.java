/*
 * Checks playback timing and stores per-video playback progress through InterViewsSPUtils, keyed
 * by video id. The "vodPlayerLast" key tracks the id that was saved most recently, and it is
 * cleared when that video's progress is deleted.
 */
package com.cynotor.app.utils;

import android.content.Context;

public class QikeInterViewsUtils {

    public static boolean checkPlayTimeNotInsufficient(long moveTime, long upTime) {
        // Returns true when either time is non-positive or the gap is at most 30000, e.g. 1000 and
        // 25000 give true.
        return !checkPlayTime(moveTime, upTime);
    }

    // true 表示两个时间都有效且间隔超过 30 秒
    public static boolean checkPlayTime(long moveTime, long upTime) {
        if (moveTime > 0 && upTime > 0) {
            // A gap of exactly 30000 fails this check.
            if (upTime - moveTime > 30000) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param mContext
     * @param keyId    视频唯一的标识 id，以其为 KEY 将当前进度存入 SP
     * @param preP     当前值 进度
     */
    public static void setProgressSPDate(Context mContext, String keyId, int preP) {
        if (!CheckUtils.isEmpty(keyId)) {
            InterViewsSPUtils.setSharePre(mContext, keyId, preP);//以ID为 KEY 为主
            InterViewsSPUtils.setSharePre(mContext, "vodPlayerLast", keyId);//记录最后播放的 ID
        }
    }

    public static int getProgressSPData(Context mContext, String keyId) {
        if (!CheckUtils.isEmpty(keyId)) {
            if (InterViewsSPUtils.contains(mContext, keyId)) {
                return InterViewsSPUtils.getIntSharePre(mContext, keyId);
            }
        }
        // An empty id and a missing entry both return 0, the same as a stored progress of 0.
        return 0;
    }

    public static void deleteProgressSPData(Context mContext, String keyId) {
        if (!CheckUtils.isEmpty(keyId)) {
            InterViewsSPUtils.clearSharePreKey(mContext, keyId);
            String lastKey = InterViewsSPUtils.getStrSharePre(mContext, "vodPlayerLast");
            if (!CheckUtils.isNull(lastKey)) {
                // The last-played marker is removed only when it names the deleted id, so the
                // marker for any other video is kept.
                if (keyId.equals(lastKey)) {
                    InterViewsSPUtils.clearSharePreKey(mContext, "vodPlayerLast");
                }
            }
        }
    }
}
