/*
 * Province-level entry for a three-level region picker. It nests cities (AreaLists), which in turn
 * nest districts (AreaList). Every level carries a name, a code and a level string. Only the top
 * level implements IPickerViewData, and it returns its name as the picker text.
 */
package com.cynotor.app.workbench.establish.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class CytiBean implements IPickerViewData {

    public String name;
    public String code;
    public String level;
    /**
     * Cities of this province, each of which holds its own district list.
     */
    public List<AreaLists> areaList;

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * City level, such as 北京市 with code 110000, holding its districts.
     */
    public static class AreaLists {
        /**
         * name : 北京市
         * code : 110000
         * areaList : [{"name":"东城区","code":"110101"},{"name":"西城区","code":"110102"},{"name":"朝阳区","code":"110105"},{"name":"丰台区","code":"110106"},{"name":"石景山区","code":"110107"},{"name":"海淀区","code":"110108"},{"name":"门头沟区","code":"110109"},{"name":"房山区","code":"110111"},{"name":"通州区","code":"110112"},{"name":"顺义区","code":"110113"},{"name":"昌平区","code":"110114"},{"name":"大兴区","code":"110115"},{"name":"怀柔区","code":"110116"},{"name":"平谷区","code":"110117"},{"name":"密云区","code":"110118"},{"name":"延庆区","code":"110119"}]
         */

        public String name;
        public String code;
        public String level;
        public List<AreaList> areaList;

        /**
         * Leaf district level, such as 东城区 with code 110101, with no further nesting.
         */
        public static class AreaList {
            /**
             * name : 东城区
             * code : 110101
             */

            public String name;
            public String code;
            public String level;
        }
    }
}
