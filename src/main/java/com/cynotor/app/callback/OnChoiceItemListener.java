package com.cynotor.app.callback;

/**
 * 列表选择回调
 */
public interface OnChoiceItemListener {
    /**
     * @param type     列表类型
     * @param position 选中的位置
     */
    void choiceItem(int type, int position);
}
