/*
 * Province entry for a region picker, whose name is the picker text; it nests cities, each holding
 * a plain list of area names with no codes.
 */
package com.cynotor.app.workbench.establish.model;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class RegionBean implements IPickerViewData {

    /**
     * name : 省份
     * city : [{"name":"北京市","area":["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县","延庆县"]}]
     */

    public String name;
    /**
     * Cities under this province; each Shi keeps its districts only as name strings.
     */
    public List<Shi> city;

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class Shi {
        /**
         * name : 北京市
         * area : ["东城区","西城区","崇文区","宣武区","朝阳区","丰台区","石景山区","海淀区","门头沟区","房山区","通州区","顺义区","昌平区","大兴区","平谷区","怀柔区","密云县","延庆县"]
         */

        public String name;
        public List<String> area;

    }
}
