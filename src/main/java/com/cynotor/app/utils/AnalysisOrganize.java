/*
 * Turns a list of department groups into an expandable tree and runs queries on that tree.
 * analysisData walks each group depth-first, copies the group's level onto its staff, and adds the
 * staff and then the child groups as sub-items; this changes the given beans in place and returns
 * the same objects. getPersonList gathers selectable staff from a mixed list of groups and people.
 * getStaff searches all groups for one staff id.
 */
package com.cynotor.app.utils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cynotor.app.model.GroupDataBean;
import com.cynotor.app.model.StaffBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AnalysisOrganize {
    /**
     * 获取组织架构树
     */
    public static ArrayList<MultiItemEntity> analysisData(List<GroupDataBean> dataBean) {
        ArrayList<MultiItemEntity> organizeList = new ArrayList<>();
        for (GroupDataBean dataBean1:dataBean) {
            GroupDataBean dataBean2 = getAnalysisData(dataBean1);
            organizeList.add(dataBean2);
        }
        return organizeList;
    }

    private static GroupDataBean getAnalysisData(GroupDataBean child) {
        // Staff are added before child groups, so in the tree a group's people come before its
        // subgroups.
        for (StaffBean person:child.getStaff()) {
            person.setLevel(child.getLevel());
            child.addSubItem(person);
        }
        for (GroupDataBean dataBean:child.getChild()) {
            GroupDataBean dataBean2 = getAnalysisData(dataBean);
            child.addSubItem(dataBean2);
        }
        return child;
    }

    // 条目类型 0: 部门, 1: 人员
    public static ArrayList<StaffBean> getPersonList (List<MultiItemEntity> data) {
        ArrayList<StaffBean> persons = new ArrayList<>();
        for (MultiItemEntity itemEntity:data) {
            if (itemEntity.getItemType() == 0) {
                GroupDataBean item = (GroupDataBean) itemEntity;
                ArrayList<StaffBean> childPersons = getPersonList2(item);
                // People already gathered are dropped before appending, so someone found in two
                // groups is kept once, at the first position. Equality is whatever
                // StaffBean.equals decides.
                childPersons.removeAll(persons);
                persons.addAll(childPersons);
            } else if (itemEntity.getItemType() == 1) {
                StaffBean item = (StaffBean) itemEntity;
                if (item.isClickable()) {
                    // Removing and then adding moves an already gathered person to the end: with
                    // [A, B] and a selectable A, the list becomes [B, A].
                    persons.remove(item);
                    persons.add(item);
                }
            }
        }
        return persons;
    }

    private static ArrayList<StaffBean> getPersonList2 (GroupDataBean item) {
        ArrayList<StaffBean> persons = new ArrayList<>();
        for (StaffBean person:item.getStaff()) {
            if (person.isClickable()) {
                persons.remove(person);
                persons.add(person);
            }
        }
        for (GroupDataBean dataBean:item.getChild()) {
            ArrayList<StaffBean> childPersons = getPersonList2(dataBean);
            childPersons.removeAll(persons);
            persons.addAll(childPersons);
        }

        return persons;
    }

    public static StaffBean getStaff(List<GroupDataBean> strings, String identify) {
        // The search overwrites the result on every match, so the last match in depth-first order
        // wins. An empty new StaffBean is returned when the id is not found.
        StaffBean staffBean = new StaffBean();
        for (GroupDataBean dataBean:strings) {
            staffBean = AnalysisOrganize.getStaff1(dataBean, staffBean, identify);
        }
        return staffBean;
    }

    private static StaffBean getStaff1(GroupDataBean child, StaffBean staffBean, String identify) {
        for (StaffBean person:child.getStaff()) {
            if (person.getId().equals(identify)) {
                staffBean = person;
            }
        }
        for (GroupDataBean dataBean:child.getChild()) {
            staffBean = getStaff1(dataBean, staffBean, identify);
        }
        return staffBean;
    }
}
